/*
 * Maps a grid index to a key by applying key to that item.
 */
package com.mivinia.speedtracker.trip_log.presentation.screens.triplogscreen

class ItemKeyLookup(
    private val key: (Any?) -> Any,
    private val items: List<Any?>
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
