/*
 * Maps a compass bearing in degrees to one of eight directions, then to either a string or a
 * drawable resource ID. Both public methods call the same private sector lookup, so a given
 * bearing always yields a matching name and icon.
 */
package com.mivinia.speedtracker.util;

import com.mivinia.speedtracker.R;

/**
 * Conversion of angle into sides of the world.
 */
public final class SidesOfTheWorld {

    /**
     * Sectors are 45 degrees wide, with boundaries at 22, 67, 112, 157, 202, 247, 292 and 337 and
     * the lower bound inclusive. NORTH is the starting value, so it covers 337 up to 360 and
     * everything below 22. It also covers negative bearings, NaN, infinities and bearings of 360
     * or more, since nothing wraps them: 90 gives EAST, while 350 and 400 give NORTH.
     */
    private static SideOfTheWorld GetSideOfTheWorld(float bearing) {
        SideOfTheWorld sideOfTheWorld = SideOfTheWorld.NORTH;
        if (!Float.isInfinite(bearing) && !Float.isNaN(bearing)) {
            if (bearing >= 22 && bearing < 67) {
                sideOfTheWorld = SideOfTheWorld.NORTH_EAST;
            } else if (bearing >= 67 && bearing < 112) {
                sideOfTheWorld = SideOfTheWorld.EAST;
            } else if (bearing >= 112 && bearing < 157) {
                sideOfTheWorld = SideOfTheWorld.SOUTH_EAST;
            } else if (bearing >= 157 && bearing < 202) {
                sideOfTheWorld = SideOfTheWorld.SOUTH;
            } else if (bearing >= 202 && bearing < 247) {
                sideOfTheWorld = SideOfTheWorld.SOUTH_WEST;
            } else if (bearing >= 247 && bearing < 292) {
                sideOfTheWorld = SideOfTheWorld.WEST;
            } else if (bearing >= 292 && bearing < 337) {
                sideOfTheWorld = SideOfTheWorld.NORTH_WEST;
            }
        }
        return sideOfTheWorld;
    }

    /**
     * Getting description of angle into sides of the world
     *
     * @param bearing angle in degrees
     * @return String resource constant
     */
    public static final int GetName(float bearing) {
        // The lookup returns one of the eight constants, and default is grouped with NORTH, so any
        // unmatched case still yields the north resource.
        switch (GetSideOfTheWorld(bearing)) {

            case NORTH_EAST:
                return R.string.CompassDirections__NE;
            case EAST:
                return R.string.CompassDirections__E;
            case SOUTH_EAST:
                return R.string.CompassDirections__SE;
            case SOUTH:
                return R.string.CompassDirections__S;
            case SOUTH_WEST:
                return R.string.CompassDirections__SW;
            case WEST:
                return R.string.CompassDirections__W;
            case NORTH_WEST:
                return R.string.CompassDirections__NW;
            default:
            case NORTH:
                return R.string.CompassDirections__N;
        }
    }

    /**
     * Part of displaying sides of the world
     *
     * @param bearing angle in degrees
     * @return drawable resource constant with side of the world text format
     */
    public static int GetTextImage(float bearing) {
        // Uses the same sector lookup as GetName and returns the matching direction image.
        switch (GetSideOfTheWorld(bearing)) {

            case NORTH_EAST:
                return R.drawable.ic_worldside_north_east;
            case EAST:
                return R.drawable.ic_worldside_east;
            case SOUTH_EAST:
                return R.drawable.ic_worldside_south_east;
            case SOUTH:
                return R.drawable.ic_worldside_south;
            case SOUTH_WEST:
                return R.drawable.ic_worldside_south_west;
            case WEST:
                return R.drawable.ic_worldside_west;
            case NORTH_WEST:
                return R.drawable.ic_worldside_north_west;
            default:
            case NORTH:
                return R.drawable.ic_worldside_north;
        }
    }

    private enum SideOfTheWorld {
        NORTH,
        NORTH_EAST,
        EAST,
        SOUTH_EAST,
        SOUTH,
        SOUTH_WEST,
        WEST,
        NORTH_WEST,
    }
}
