/*
 * Reports recorded routes through Analytics.event and marks each reported ROUTE row with
 * sended_to_analytics = 1 so it is not sent twice. sendLastRoute works in two steps across calls:
 * a STOP action caches the parameters of an unsent route in static fields. A later SAVE or DELETE
 * then sends them as route_recorded or route_discarded and clears the cache. logAllRoutes instead
 * sends every unsent route at once, on a database the caller supplies. Event parameters come from
 * the ROUTE row plus aggregate altitudes over its POINTS rows.
 */
package com.mivinia.speedtracker.util;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.mivinia.database.Database;
import com.mivinia.libs.analytics.Analytics;
import com.mivinia.speedtracker.tracking.TrackingServiceController;

import java.util.HashMap;
import java.util.Map;

public class AnalyticsUtils {
    /**
     * Cache shared between the STOP call and the following SAVE or DELETE call; both fields null
     * means nothing is pending.
     */
    private static Map<String, String> tmpParameters;
    private static Integer tmpRouteId;

    private AnalyticsUtils() {
    }

    public static void sendLastRoute(Context context, TrackingServiceController.ServiceAction whatDo) {
        // Each call opens a writable database from a new Database helper and closes it at the end.
        // Any other action, or a SAVE or DELETE with nothing cached, does nothing.
        SQLiteDatabase db = new Database(context).getWritableDatabase();
        if (whatDo == TrackingServiceController.ServiceAction.STOP) {
            createTmpParameters(db);
        } else if (tmpParameters != null && tmpRouteId != null) {
            if (whatDo == TrackingServiceController.ServiceAction.SAVE) {
                sendAndMarkRoute("route_recorded", db, tmpParameters, tmpRouteId);
                tmpParameters = null;
                tmpRouteId = null;
            } else if (whatDo == TrackingServiceController.ServiceAction.DELETE) {
                sendAndMarkRoute("route_discarded", db, tmpParameters, tmpRouteId);
                tmpParameters = null;
                tmpRouteId = null;
            }
        }
        db.close();
    }

    private static void createTmpParameters(SQLiteDatabase db) {

        Cursor c = db.rawQuery("SELECT _id FROM ROUTE WHERE sended_to_analytics = 0;", new String[]{});
        if (c.moveToFirst()) {
            // Every unsent row overwrites the cache, so with several unsent routes only the last
            // row returned is kept. With none, any earlier cache is left as it was.
            do {
                tmpRouteId = c.getInt(0);
                tmpParameters = getMapWithFirebaseParametersForRoute(db, tmpRouteId);
            } while (c.moveToNext());
        }
        c.close();
    }

    private static void sendAndMarkRoute(String eventName, SQLiteDatabase db, Map<String, String> parameters, long routeId) {
        sendToFirebase(eventName, parameters);
        markRouteAsSent(db, routeId);
    }

    /**
     * Uses the caller's database without closing it. Each route is sent as route_recorded and
     * marked sent before the next one is read.
     */
    public static void logAllRoutes(SQLiteDatabase db) {
        Cursor c = db.rawQuery("SELECT _id FROM ROUTE WHERE sended_to_analytics = 0;", new String[]{});
        if (c.moveToFirst()) {
            do {
                long routeId = c.getInt(0);
                Map<String, String> parameters = getMapWithFirebaseParametersForRoute(db, routeId);
                sendToFirebase(parameters);
                markRouteAsSent(db, routeId);
            } while (c.moveToNext());
        }
        c.close();
    }

    private static Map<String, String> getMapWithFirebaseParametersForRoute(SQLiteDatabase db, long routeId) {

        Long creationTime = null;
        Integer distance = null;
        Float maxSpeed = null;
        String name = null;
        Integer timeStop = null;
        Integer timeMove = null;

        Cursor c = db.rawQuery("SELECT * FROM ROUTE WHERE _id = ?;", new String[]{String.valueOf(routeId)});
        // If the route row is missing, these fields stay null and their keys are left out of the
        // map.
        if (c.moveToFirst()) {

            creationTime = c.getLong(c.getColumnIndex("start_time"));
            distance = c.getInt(c.getColumnIndex("dis_total"));
            maxSpeed = c.getFloat(c.getColumnIndex("speed_max"));
            name = c.getString(c.getColumnIndex("name"));
            timeMove = c.getInt(c.getColumnIndex("time_move"));
            timeStop = c.getInt(c.getColumnIndex("time_stop"));

        }
        c.close();
        Float elevationMax = getElevationMaxOrMin(db, routeId, true);
        Float elevationMin = getElevationMaxOrMin(db, routeId, false);
        // in seconds
        Integer travelledTime = timeMove == null ? null : timeMove / 1000;
        Integer stoppedTime = timeStop == null ? null : timeStop / 1000;

        Map<String, String> parameters = new HashMap<>();
        if (creationTime != null) {
            parameters.put("creationTime", String.valueOf(creationTime));
        }
        if (distance != null) {
            parameters.put("distance", String.valueOf(distance));
        }
        if (maxSpeed != null) {
            parameters.put("maxSpeed", String.valueOf(maxSpeed));
        }
        if (elevationMax != null) {
            parameters.put("maxElevation", String.valueOf(elevationMax));
        }
        if (elevationMin != null) {
            parameters.put("minElevation", String.valueOf(elevationMin));
        }
        if (!TextUtils.isEmpty(name)) {
            parameters.put("name", name);
        }
        if (stoppedTime != null) {
            parameters.put("stoppedTime", String.valueOf(stoppedTime));
        }
        if (travelledTime != null) {
            parameters.put("travelledTime", String.valueOf(travelledTime));
        }

        return parameters;
    }

    private static Float getElevationMaxOrMin(SQLiteDatabase db, long routeId, boolean max) {
        float result = 0;

        String func = max ? "max(altitude)" : "min(altitude)";
        Cursor c = db.rawQuery("SELECT " + func + " FROM POINTS WHERE id_route = ?;",
                new String[]{String.valueOf(routeId)});


        if (c.moveToFirst()) {
            // An unaliased aggregate column is named after its expression text, so func also
            // serves as the column name. The method never returns null, so both elevation keys
            // always appear in the parameters.
            result = c.getFloat(c.getColumnIndex(func));

        }
        c.close();
        return result;
    }

    private static void sendToFirebase(String eventName, Map<String, String> parameters) {
        Analytics.event(eventName, parameters);
    }

    /**
     * This single-argument overload, used by logAllRoutes, always sends the route_recorded event
     * name.
     */
    private static void sendToFirebase(Map<String, String> parameters) {
        Analytics.event("route_recorded", parameters);
    }

    private static void markRouteAsSent(SQLiteDatabase db, long routeId) {
        db.execSQL("UPDATE ROUTE SET sended_to_analytics = 1 WHERE _id=" + routeId + ";");
    }

    private static void print(String eventName, Map<String, String> parameters) {
        Log.w("HMfilter", "######################");
        Log.w("HMfilter", "eventName: " + eventName);
        for (String s : parameters.keySet()) {
            Log.w("HMfilter", s + ": " + parameters.get(s));
        }
        Log.w("HMfilter", "######################");
    }
}
