/*
 * Stores GPS fixes in the POINTS table, one row per fix keyed by route id, and reads cursor rows
 * back as numbers, strings or Location objects. The schema and every query use the shared columns
 * array, so its order fixes both the table layout and the accessor indexes. Speeds and altitudes
 * are stored as passed in; getSpeed and the max helpers scale them through Converter on read,
 * while getSpeedDefault and convertLocation do not. Helpers that return a number close their
 * cursor, and those that return a Cursor leave closing to the caller.
 */
package com.mivinia.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;
import android.location.LocationManager;

import com.mivinia.gpstracker.Converter;

public class DataPoint {

    protected static String TABLE = "POINTS";
    private static String count = "count";

    /**
     * A bound at or below this value is ignored by the area filter in getPoints, so -1000 means no
     * limit on that side.
     */
    private static double NoneValues = -1000;
    /**
     * Order matters: accessors read fixed indexes (0 time, 1 route id, 2 latitude, 3 longitude, 4
     * altitude, 5 speed, 6 bearing), and cerateTable declares the columns in this order.
     */
    private static String[] columns = {"time", "id_route", "latitude", "longitude", "altitude", "speed", "bearing"};

    public static long getTime(Cursor cur) {
        return cur.getLong(cur.getColumnIndex(columns[0]));
    }

    public static double getLatitude(Cursor cur) {
        return cur.getDouble(cur.getColumnIndex(columns[2]));
    }

    public static double getLongitude(Cursor cur) {
        return cur.getDouble(cur.getColumnIndex(columns[3]));
    }

    public static double getAltitude(Cursor cur) {
        return cur.getDouble(cur.getColumnIndex(columns[4]));
    }

    /**
     * Returns the stored speed scaled by Converter.KSpeed; getSpeedDefault gives the stored value.
     */
    public static float getSpeed(Cursor cur) {
        return getSpeedDefault(cur) * Converter.KSpeed;
    }

    public static float getBearing(Cursor cur) {
        return cur.getFloat(cur.getColumnIndex(columns[6]));
    }

    /**
     * Walks every column of the current row by index, so it works for any projection, including
     * the aggregate queries.
     */
    public static String toString(Cursor cur) {
        StringBuffer _toString = new StringBuffer("Point{");
        int countStr = cur.getColumnCount();
        for (int i =0; i < countStr; i ++) {
            _toString.append(cur.getColumnName(i));
            _toString.append(": " + cur.getString(i));
            if (i < countStr - 1)
                _toString.append(", ");
        }
        _toString.append("}");
        return _toString.toString();
    }

    protected static float getSpeedDefault(Cursor cur) {
        return cur.getFloat(cur.getColumnIndex(columns[5]));
    }

    private static int getCount(Cursor cur) {
        // Returns -1 for a NULL count; the column must be aliased as count, as getCountPointsRoute
        // does.
        if (cur.isNull(cur.getColumnIndex(count))) return -1;
        return cur.getInt(cur.getColumnIndex(count));
    }

    protected static void cerateTable(SQLiteDatabase sdb){
        sdb.execSQL("CREATE TABLE IF NOT EXISTS "+ TABLE+"("
                +columns[0]+" INTEGER, "
                +columns[1]+" INTEGER, "
                +columns[2]+" REAL, "
                +columns[3]+" REAL, "
                +columns[4]+" REAL, "
                +columns[5]+" REAL, "
                +columns[6]+" REAL);");
    }

    protected static long create(SQLiteDatabase db, long route_id, double lat, double lon, double alt, float speed, float bearing) {
        ContentValues args = new ContentValues();
        // The row time is the insert time, not the fix time carried by the Location.
        args.put(columns[0], System.currentTimeMillis());
        args.put(columns[1], route_id);
        args.put(columns[2], lat);
        args.put(columns[3], lon);
        args.put(columns[4], alt);
        args.put(columns[5], speed);
        args.put(columns[6], bearing);
        // Returns the new row id, or -1 from SQLiteDatabase.insert when the insert fails.
        return db.insert(TABLE, null, args);
    }

    protected static long create(SQLiteDatabase db, long route_id, Location loc) {
        return create(db, route_id, loc.getLatitude(), loc.getLongitude(), loc.getAltitude(), loc.getSpeed(), loc.getBearing());
    }

    protected static int deleteAll(SQLiteDatabase db, long route_id) {
        // Removes every point of the route and returns how many rows were removed.
        return db.delete(TABLE, columns[1]+" = "+route_id, null);
    }

    protected static Cursor getLastPoint(SQLiteDatabase db, long route_id){
        return getPoints(db, route_id, "DESC", "1");
    }

    public static Location convertLocation(Cursor cur) {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setTime(getTime(cur));
        l.setLatitude(getLatitude(cur));
        l.setLongitude(getLongitude(cur));
        l.setAltitude(getAltitude(cur));
        // Speed is set unscaled, as stored, unlike getSpeed.
        l.setSpeed(getSpeedDefault(cur));
        l.setBearing(getBearing(cur));
        return l;
    }

    protected static Cursor getAllPoints(SQLiteDatabase db, long route_id){
        return db.query(TABLE, columns, columns[1]+" = "+route_id, null, null, null, columns[0]+" ASC");
    }

    protected static Cursor getMaxSpeedAndAltitude(SQLiteDatabase db){
        // Each aggregate is aliased to its own column name so that getAltitude and getSpeedDefault
        // can read the single result row.
        String[] values = {"MAX("+ columns[4]+") as "+ columns[4], "MAX("+ columns[5]+") as "+ columns[5]};
        return db.query(TABLE, values, null, null, null, null, null, "1");
    }

    public static float getMaxSpeed(SQLiteDatabase db, long route_id){
        return _getMaxSpeed(db,columns[1]+" = "+route_id);
    }

    protected static float getMaxSpeed(SQLiteDatabase db){
        return _getMaxSpeed(db, null);
    }

    protected static float getMaxAltitude(SQLiteDatabase db, long route_id){
        return _getMaxAltitude(db,columns[1]+" = "+route_id);
    }

    protected static float getMaxAltitude(SQLiteDatabase db){
        return _getMaxAltitude(db, null);
    }

    private static float _getMaxSpeed(SQLiteDatabase db, String selection){
        String[] values = {"MAX("+ columns[5]+") as "+ columns[5]};
        Cursor cur = db.query(TABLE, values, selection, null, null, null, null, "1");
        // An aggregate query without GROUP BY yields exactly one row, so moveToFirst lands on it
        // even when no points match.
        cur.moveToFirst();
        float speed = getSpeedDefault(cur);
        cur.close();
        return speed*Converter.KSpeed;
    }

    private static float _getMaxAltitude(SQLiteDatabase db, String selection){
        String[] values = {"MAX("+ columns[4]+") as "+ columns[4]};
        Cursor cur = db.query(TABLE, values, selection, null, null, null, null, "1");
        cur.moveToFirst();
        float altitude = (float) getAltitude(cur);
        cur.close();
        // Altitude is scaled by Converter.KDistance, while speed above is scaled by KSpeed.
        return altitude*Converter.KDistance;
    }

    public static Cursor getBounds(SQLiteDatabase db, long route_id) {
        // Callers can look up each column index by these alias names and read the bound with
        // getDoubleValue.
        String minLatitude = "min"+columns[2],
               maxLatitude = "max"+columns[2],
               minLongitude = "min"+columns[3],
               maxLongitude = "max"+columns[3];
        String[] values = {"MIN("+ columns[2]+") as "+minLatitude, "MAX("+ columns[2]+") as "+maxLatitude,
                "MIN("+ columns[3]+") as "+minLongitude, "MAX("+ columns[3]+") as "+maxLongitude};
        return db.query(TABLE, values, columns[1]+" = "+route_id, null, null, null, null, "1");
    }

    public static double getDoubleValue(Cursor cur, int columnIndex) {
        return cur.getDouble(columnIndex);
    }

    private static Cursor getPoints(SQLiteDatabase db, long route_id, String sort, String limit){
        // sort and limit go straight into ORDER BY and LIMIT; a null limit returns every point.
        return db.query(TABLE, columns, columns[1]+" = "+route_id, null, null, null, columns[0]+" "+sort, limit);
    }

    protected Cursor getLastPoints(SQLiteDatabase db, long route_id){
        // Returns the newest three points first, whereas getPoints runs oldest first.
        return getPoints(db, route_id, "DESC", "3");
    }
    
    public static Cursor getPoints(SQLiteDatabase db, long route_id, String limit){
        return getPoints(db, route_id, "ASC", limit);
    }

    public static Cursor getPoints(SQLiteDatabase db, long route_id){
        return getPoints(db, route_id, "ASC", null);
    }
    
    public static Cursor getPoints(SQLiteDatabase db, long route_id, double p_minLatitude, double p_maxLatitude, double p_minLongitude, double p_maxLongitude){
        // The clause starts with the route filter, so every bound that passes the NoneValues check
        // is appended with AND. Example: minLat 10, maxLat -1000, minLon 20, maxLon 30 gives
        // id_route = r AND latitude >= 10.0 AND longitude >= 20.0 AND longitude <= 30.0.
        StringBuffer _where = new StringBuffer(columns[1]+ " = "+route_id);
        if (p_minLatitude > NoneValues)  {
            if (_where.length() > 0) _where.append(" AND ");
            _where.append(columns[2] + " >= " + p_minLatitude);
        }
        if (p_maxLatitude > NoneValues)  {
            if (_where.length() > 0) _where.append(" AND ");
            _where.append(columns[2]+" <= "+p_maxLatitude);
        }
        if (p_minLongitude > NoneValues)  {
            if (_where.length() > 0) _where.append(" AND ");
            _where.append(columns[3]+" >= "+p_minLongitude);
        }
        if (p_maxLongitude > NoneValues)  {
            if (_where.length() > 0) _where.append(" AND ");
            _where.append(columns[3]+" <= "+p_maxLongitude);
        }
        return db.query(TABLE, columns, _where.toString(), null, null, null, columns[0]+" ASC");
    }

    protected static int getCountPointsRoute(SQLiteDatabase db, long id){
        String[] array_columns = {"COUNT("+columns[0]+") as "+count};
        // COUNT(time) counts only rows whose time is not NULL.
        Cursor cur = db.query(TABLE, array_columns, columns[1]+" = "+id, null, null, null, null, null);
        cur.moveToFirst();
        int res = getCount(cur);
        cur.close();
        return res;
    }
    
    public static Cursor getFinishPoint(SQLiteDatabase db, long id){
        // Runs the same query as getLastPoint and returns the newest point of the route.
        return db.query(TABLE, columns, columns[1]+" = "+id, null, null, null, columns[0]+" DESC", "1");
    }

    public static Cursor getStartPoint(SQLiteDatabase db, long id) {
        return db.query(TABLE, columns, columns[1]+" = "+id, null, null, null, columns[0]+" ASC", "1");
    }

    public static String[] getNameColumns() {
        return columns;
    }
}
