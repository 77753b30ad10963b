/*
 * Checks runtime permissions from any Context and finds the Activity behind a chain of wrapped
 * contexts.
 */
package com.mivinia.speedtracker.utils

import android.Manifest.permission.ACCESS_COARSE_LOCATION
import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.Manifest.permission.POST_NOTIFICATIONS
import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.pm.PackageManager
import android.os.Build

import androidx.core.content.ContextCompat

/**
 * True only when both fine and coarse location are granted.
 */
fun Context.isLocationPermissionsGranted(): Boolean = checkSelfPermissions(locationPermissions())

fun locationPermissions(): List<String> = listOf(
    ACCESS_FINE_LOCATION,
    ACCESS_COARSE_LOCATION
)

/**
 * Empty below Android 13, which has no runtime notification permission, so checkSelfPermissions
 * reports it as granted.
 */
fun notificationPermissions(): List<String> = buildList {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        add(POST_NOTIFICATIONS)
    }
}

/**
 * An empty list counts as granted; otherwise every entry must be granted.
 */
fun Context.checkSelfPermissions(permissions: List<String>): Boolean =
    if (permissions.isEmpty()) {
        true
    } else {
        permissions.all { isPermissionGranted(permission = it) }
    }

fun Context.isPermissionGranted(permission: String): Boolean =
    ContextCompat.checkSelfPermission(
        this,
        permission
    ) == PackageManager.PERMISSION_GRANTED

/**
 * The Activity this context is, or wraps through ContextWrappers; null when there is none.
 */
fun Context.findActivity(): Activity? = when (this) {
    is Activity -> this
    is ContextWrapper -> baseContext.findActivity()
    else -> null
}
