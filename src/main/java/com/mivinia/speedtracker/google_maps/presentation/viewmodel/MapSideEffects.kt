/*
 * Declares an empty class with no members, state or behaviour.
 */
package com.mivinia.speedtracker.google_maps.presentation.viewmodel

class MapSideEffects
