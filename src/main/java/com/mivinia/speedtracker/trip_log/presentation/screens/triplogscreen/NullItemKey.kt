/*
 * Returns null for every item, whatever the item is.
 */
package com.mivinia.speedtracker.trip_log.presentation.screens.triplogscreen

object NullItemKey : Function1<Any?, Void?> {
    override fun invoke(item: Any?): Void? = null
}
