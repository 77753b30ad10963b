/*
 * Holds the eight display strings of a trip screen and moves them between components in two ways:
 * as JSON through kotlinx.serialization, or as a Parcel through Android's Parcelable contract. The
 * Parcel path needs writeToParcel and createFromParcel to agree on field order.
 */
package com.mivinia.speedtracker.trip.viewmodel

import android.os.Parcel
import android.os.Parcelable

import kotlinx.serialization.Serializable

@Serializable
data class TripViewStateDataModel(
  val elapsedTime: String,
  val travelTime: String,
  val stoppedTime: String,
  val distance: String,
  val maxSpeed: String,
  val averageSpeed: String,
  val name: String,
  val defaultTripName: String
) : Parcelable {

  override fun describeContents(): Int = 0

  /**
   * Writes fields in declaration order, and createFromParcel reads them back in that same order,
   * so reordering either side alone would swap values between fields.
   */
  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(
      elapsedTime
    )
    dest.writeString(travelTime)
    dest.writeString(stoppedTime)
    dest.writeString(distance)
    dest.writeString(maxSpeed)
    dest.writeString(averageSpeed)
    dest.writeString(name)
    dest.writeString(defaultTripName)
  }

  companion object {
    /**
     * Every field is empty text, a starting state used before any trip values are known.
     */
    fun initial(): TripViewStateDataModel = TripViewStateDataModel(
      elapsedTime = "",
      travelTime = "",
      stoppedTime = "",
      distance = "",
      maxSpeed = "",
      averageSpeed = "",
      name = "",
      defaultTripName = ""
    )

    @JvmField
    val CREATOR: Parcelable.Creator<TripViewStateDataModel> = object : Parcelable.Creator<TripViewStateDataModel> {
      override fun createFromParcel(source: Parcel): TripViewStateDataModel {
        // Each readString result is forced non-null with !!, so a parcel holding a null in any
        // slot throws here instead of producing a model.
        return TripViewStateDataModel(
          elapsedTime = source.readString()!!,
          travelTime = source.readString()!!,
          stoppedTime = source.readString()!!,
          distance = source.readString()!!,
          maxSpeed = source.readString()!!,
          averageSpeed = source.readString()!!,
          name = source.readString()!!,
          defaultTripName = source.readString()!!
        )
      }

      override fun newArray(size: Int): Array<TripViewStateDataModel?>  = arrayOfNulls(size)
    }
  }
}
