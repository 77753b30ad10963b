/*
 * Turns coordinates and headings into display text. A bearing in degrees is sorted into a
 * LocationDirection sector, either directly or by way of SphericalUtil for the bearing toward a
 * point, and getHeadingName maps the sector to a localized name. Reverse geocoding goes through
 * fetchAddressFromLocation, which yields null on failure, and convertLatLngToLocation formats the
 * resulting address, while convertToDms builds a degrees-minutes-seconds string.
 */
package com.mivinia.speedtracker.utils

import android.content.Context
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.os.Build
import com.mivinia.speedtracker.R
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.SphericalUtil
import java.io.IOException
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import timber.log.Timber

/**
 * The eight compass directions a heading is sorted into, and UNKNOWN before one is found.
 */
enum class LocationDirection { N, NE, E, SE, S, SW, W, NW, UNKNOWN }

/**
 * Converts a float degree value to a LocationDirection enum value.
 * Parameters: degrees - A float value representing the direction in degrees.
 * Returns: A LocationDirection enum value corresponding to the given degree value.
 */
fun getLocationDirection(degrees: Float): LocationDirection {
    // Infinite or NaN headings are reported as north; NaN would also reach north below, since
    // every comparison with it is false.
    return if (degrees.isInfinite() || degrees.isNaN()) {
        LocationDirection.N
    } else {
        when {
            // Each sector spans 45 degrees starting at 22, so 100 gives E and 300 gives NW;
            // anything under 22 or from 337 up, including negative values and values past 360,
            // falls to N.
            degrees >= 22 && degrees < 67 -> LocationDirection.NE
            degrees >= 67 && degrees < 112 -> LocationDirection.E
            degrees >= 112 && degrees < 157 -> LocationDirection.SE
            degrees >= 157 && degrees < 202 -> LocationDirection.S
            degrees >= 202 && degrees < 247 -> LocationDirection.SW
            degrees >= 247 && degrees < 292 -> LocationDirection.W
            degrees >= 292 && degrees < 337 -> LocationDirection.NW
            else -> LocationDirection.N
        }
    }
}

/**
 * HEADING NAME
 * Localized compass direction name for the given heading in degrees
 */
fun getHeadingName(degrees: Float, context: Context): String {
    val compassDirection: LocationDirection = getLocationDirection(degrees)
    // UNKNOWN, which getLocationDirection never returns, is the only value reaching the else
    // branch.
    return when (compassDirection) {
        LocationDirection.SE -> context.getString(R.string.CompassDirections__SE)
        LocationDirection.NE -> context.getString(R.string.CompassDirections__NE)
        LocationDirection.S  -> context.getString(R.string.CompassDirections__S)
        LocationDirection.SW -> context.getString(R.string.CompassDirections__SW)
        LocationDirection.E  -> context.getString(R.string.CompassDirections__E)
        LocationDirection.NW -> context.getString(R.string.CompassDirections__NW)
        LocationDirection.W  -> context.getString(R.string.CompassDirections__W)
        LocationDirection.N  -> context.getString(R.string.CompassDirections__N)
        else -> context.getString(R.string.CompassDirections__N_A)
    }
}

/**
 * Compute location heading
 */
fun computeHeading(latlng1: LatLng): String {
    // The bearing is measured from the point at latitude 0, longitude 0 toward latlng1.
    val latlng0: LatLng = LatLng(0.00, 0.00)
    var compassDirection = LocationDirection.UNKNOWN
    val heading = SphericalUtil.computeHeading(latlng0, latlng1)

    // SphericalUtil reports headings from -180 to 180, so sectors are split 22.5 degrees either
    // side of each compass point; -100 lands in W and 30 in NE.
    when {
        (heading >= 0 && heading < 22.5) || (heading < 0 && heading >= -22.5) -> compassDirection = LocationDirection.N
        heading >= 22.5 && heading < (90 - 22.5) -> compassDirection = LocationDirection.NE
        heading >= (90 - 22.5) && heading < (90 + 22.5) -> compassDirection = LocationDirection.E
        heading >= (90 + 22.5) && heading < (180 - 22.5) -> compassDirection = LocationDirection.SE
        // South straddles the ±180 seam, hence the or; being checked before SW, it also claims
        // exactly -157.5.
        heading >= (180 - 22.5) || heading <= (-180 + 22.5) -> compassDirection = LocationDirection.S
        heading >= (-180 + 22.5) && heading < (-90 - 22.5) -> compassDirection = LocationDirection.SW
        heading >= (-90 - 22.5) && heading < (-90 + 22.5) -> compassDirection = LocationDirection.W
        heading >= (-90 + 22.5) && heading < -22.5 -> compassDirection = LocationDirection.NW
    }
    // Returns the enum name such as "NE", not a localized string; UNKNOWN is kept if no branch
    // matches.
    return compassDirection.name
}

/**
 * Converting Lat/Lng Coordinates to Human Readable Locations
 */
suspend fun convertLatLngToLocation(geoCoder: Geocoder, lat: Double, lng: Double): String {
    val address = fetchAddressFromLocation(geoCoder, lat, lng)
    // Missing address parts become empty strings, so an address without a street still yields text
    // like ",Paris 75001, France".
    val result = address?.let {
        val street = it.thoroughfare.orEmpty()
        val city = it.locality.orEmpty()
        val country = it.countryName.orEmpty()
        val zip = it.postalCode.orEmpty()
        "$street,$city $zip, $country"
    }

    // A failed or empty lookup gives an empty string rather than null.
    return result.orEmpty()
}

/**
 * Convert Decimal Coordinates to DMS Coordinates
 */
fun convertToDms(latitude: Double, longitude: Double, context: Context): String {
    val latLngLocation = StringBuilder()

    // The hemisphere word carries the sign, so only the absolute value is converted below.
    if (latitude < 0.0) {
        latLngLocation.append(context.getString(R.string.south)).append(" ")
    } else {
        latLngLocation.append(context.getString(R.string.north)).append(" ")
    }

    // Use this to format the latitude to show the latitude in
    // degrees minutes seconds.
    val direction = Math.abs(latitude)
    // FORMAT_SECONDS yields degrees, minutes and seconds joined by colons, so 33.5 splits into
    // parts for 33, 30 and 0.
    val dms = Location.convert(direction, Location.FORMAT_SECONDS).split(":")

    latLngLocation.append(dms[0])
    latLngLocation.append("\u00B0")
    latLngLocation.append(dms[1])
    latLngLocation.append("\'")
    latLngLocation.append(dms[2])
    latLngLocation.append("\" ")

    // We will now convert the longitude into degrees,
    // minutes seconds.
    if (longitude < 0.0) {
        // Longitude hemispheres are written as fixed letters rather than localized strings.
        latLngLocation.append("W ")
    } else {
        latLngLocation.append("E ")
    }
    val directionLong = Math.abs(longitude)
    val dmsLong = Location.convert(directionLong, Location.FORMAT_SECONDS).split(":")

    latLngLocation.append(dmsLong[0])
    latLngLocation.append("\u00B0")
    latLngLocation.append(dmsLong[1])
    latLngLocation.append("\'")
    latLngLocation.append(dmsLong[2])
    latLngLocation.append("\"")

    return latLngLocation.toString()
}

/**
 * Reverse geocodes the coordinates to the first matching address, or null
 */
@Suppress("UNREACHABLE_CODE")
private suspend fun fetchAddressFromLocation(geocoder: Geocoder, lat: Double, lng: Double): Address? {
    return try {
        // Before Android 13 the blocking lookup is used; from 13 on, the listener overload is
        // used.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            geocoder.getFromLocation(lat, lng, 1)?.firstOrNull()
        } else {
            // Suspends until the listener resumes it with the first address or null.
            suspendCoroutine { continuation ->
                geocoder.getFromLocation(lat, lng, 1, object : Geocoder.GeocodeListener {
                    override fun onGeocode(addresses: MutableList<Address>) {
                        continuation.resume(addresses.firstOrNull())
                    }

                    override fun onError(errorMessage: String?) {
                        super.onError(errorMessage)
                        Timber.d(errorMessage)
                        // Resuming with null on error keeps the caller from staying suspended.
                        continuation.resume(null)
                    }
                })
            }
        }
    } catch (illegalArgumentException: IllegalArgumentException) {
        // Invalid coordinates and network or service failures are logged and reported as no
        // address.
        Timber.d(illegalArgumentException)
        return null
    } catch (ioException: IOException) {
        Timber.d(ioException)
        return null
    }
}
