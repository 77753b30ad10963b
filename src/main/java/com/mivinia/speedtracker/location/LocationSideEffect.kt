/*
 * Empty class used as the side-effect type of LocationViewModel's Orbit container.
 */
package com.mivinia.speedtracker.location

class LocationSideEffect
