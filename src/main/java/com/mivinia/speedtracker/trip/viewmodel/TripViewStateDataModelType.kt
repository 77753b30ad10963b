/*
 * Lets Navigation carry a TripViewStateDataModel as an argument: inside a Bundle it is stored as a
 * Parcelable, and inside a route string it is stored as JSON.
 */
package com.mivinia.speedtracker.trip.viewmodel

import android.net.Uri
import android.os.Bundle

import androidx.core.os.BundleCompat
import androidx.navigation.NavType

import kotlinx.serialization.json.Json

/**
 * Passing false marks this argument type as non-nullable.
 */
class TripViewStateDataModelType : NavType<TripViewStateDataModel>(false) {
  override fun put(bundle: Bundle, key: String, value: TripViewStateDataModel) =
    bundle.putParcelable(key, value)
  override fun get(bundle: Bundle, key: String): TripViewStateDataModel? =
      BundleCompat.getParcelable(bundle, key, TripViewStateDataModel::class.java)
  override fun parseValue(value: String): TripViewStateDataModel =
      Json.decodeFromString(TripViewStateDataModel.serializer(), value)
  /**
   * Uri.encode escapes JSON characters such as quotes and braces so the value can sit inside a
   * route string.
   */
  override fun serializeAsValue(value: TripViewStateDataModel): String =
      Uri.encode(Json.encodeToString(TripViewStateDataModel.serializer(), value))
}
