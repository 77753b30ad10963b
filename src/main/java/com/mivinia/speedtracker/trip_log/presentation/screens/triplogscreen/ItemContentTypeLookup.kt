/*
 * Maps a grid index to a content type by applying contentType to that item.
 */
package com.mivinia.speedtracker.trip_log.presentation.screens.triplogscreen

class ItemContentTypeLookup(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
