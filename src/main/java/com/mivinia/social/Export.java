/*
 * Exports one stored route's points from the local database as GPX, KML or CSV text. The output
 * goes either into a new file in a fixed folder or into a URI opened through a ContentResolver.
 * save and saveToExistFile read the points with DataPoint.getPoints and dispatch on the current
 * export type to a matching writer. sendFile calls save and wraps the resulting file in a share
 * intent, which send then starts. The unit factor, unit labels and cached UTC offset are static,
 * so they are shared by every instance.
 */
package com.mivinia.social;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.location.Location;
import android.net.Uri;
import android.text.Html;
import android.text.format.DateFormat;

import androidx.core.content.FileProvider;

import com.mivinia.database.DataPoint;
import com.mivinia.database.DataRoute;
import com.mivinia.database.Database;
import com.mivinia.gpstracker.R;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class Export {
    /**
     * Target folder for save and for the constructors' mkdirs call; being static, it is the same
     * for all instances.
     */
    private static String exportPath = "/sdcard/Speedtracker/";
    /**
     * Chooses the writer in save and saveToExistFile; any value other than KML or CSV is written
     * as GPX.
     */
    private FileExportType export_type = FileExportType.GPX;
    private Context context = null;
    /**
     * Multiplier from meters to the chosen distance unit; it stays 1 until a three-argument
     * constructor sets it, and as a static it keeps that value after the instance that set it is
     * gone.
     */
    private static float k_distance = 1;
    /**
     * Speed and distance labels printed only in the CSV header; the defaults hold until a
     * three-argument constructor with unitType 1, 2 or 3 replaces them.
     */
    private static String unitSpeed = "m/s";
    private static String unitDistance = "m";

    public Export(Context c) {
        this.context = c;
        // Every constructor makes sure the export folder exists before any save.
        _createForder();
    }

    public Export(Context c, FileExportType export_type) {
        this.context = c;
        this.export_type = export_type;
        _createForder();
    }

    public Export(Context c, FileExportType export_type, int unitType) {
        this.context = c;
        this.export_type = export_type;
        _createForder();

        // Any unitType other than 1, 2 or 3 leaves the static factor and labels as they are, which
        // may be values set by an earlier instance.
        switch (unitType) {
            case 1: //miles
                // Per-meter factor: 1609 m × 0.621371192 / 1000 gives about 1.00.
                k_distance = 0.621371192f / 1000;
                unitSpeed = context.getString(R.string.mph);
                unitDistance = context.getString(R.string.system_of_measures_english_distance);
                break;
            case 2: //nautical miles
                k_distance = 0.539956803f / 1000;
                unitSpeed = context.getString(R.string.kn);
                unitDistance = context.getString(R.string.system_of_measures_knots);
                break;
            case 3: //km
                // Example: 2500 m × (1 / 1000) prints as 2.50 in the CSV distance column.
                k_distance = 1 / 1000f;
                unitSpeed = context.getString(R.string.km_h);
                unitDistance = context.getString(R.string.system_of_measures_metric_distance);
                break;
        }
    }

    public void setTypeExport(FileExportType _type) {
        this.export_type = _type;
    }

    /**
     * mkdirs returns false both when the folder already exists and when it cannot be made; the
     * result is ignored, so a missing folder only shows up later, when save cannot create its
     * file.
     */
    private void _createForder() {
        File exportFolder = new File(exportPath);
        exportFolder.mkdirs();
    }

    /**
     * Writes the route's points to a destination the caller already holds, such as a URI picked by
     * the user, instead of creating a file. Write errors are only logged and nothing is returned,
     * so the caller cannot tell whether the write succeeded.
     */
    public  void saveToExistFile(ContentResolver contentResolver, Uri uri, long route_id)
    {
        Database db = new Database(context);
        Cursor cursor_route = DataRoute.getRoute(db.getReadableDatabase(), route_id);
        cursor_route.moveToFirst();
        cursor_route.close();
        Cursor cursor_point = null;

        try {
            cursor_point = DataPoint.getPoints(db.getReadableDatabase(), route_id);
            if (cursor_point != null && !cursor_point.isClosed()) {
                switch (export_type) {
                    case KML:
                        // The KML writer uses only this File's name, the last segment of the URI
                        // path, as the document name.
                        File f = new File(uri.getPath());
                        writeToFileKml (contentResolver, uri, cursor_point, f);
                        break;
                    case CSV:
                        writeToFileCsv (contentResolver, uri, cursor_point);
                        break;
                    case GPX:
                    default:
                        writeToFileGpx (contentResolver, uri, cursor_point);
                        break;
                }
            }
        } finally {
            // The points cursor and the database are closed here even when a writer throws.
            if (cursor_point != null && !cursor_point.isClosed()) {
                cursor_point.close();
            }
            db.close();
        }
    }

    /**
     * Creates the file from the route's start time and the type's extension, then fills it.
     * Returns the file path, or null if the file could not be created or written.
     */
    public String save(long route_id) {
        Database db = new Database(context);
        Cursor cursor_route = DataRoute.getRoute(db.getReadableDatabase(), route_id);
        cursor_route.moveToFirst();
        File file = null;
        boolean written = false;
        try {
            // The route cursor was moved to its first row above so getStartTime reads that row;
            // the name is that start time followed by the extension from FileExportType, such as
            // ".gpx".
            file = new File(exportPath, DataRoute.getStartTime(cursor_route) + FileExportType.getFileType(context, export_type));
            // If createNewFile fails, the error is logged and nothing is written.
            file.createNewFile();
            // createNewFile returns false without throwing when the file already exists, so
            // written still becomes true and the converter below overwrites that file.
            written = true;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (cursor_route != null && !cursor_route.isClosed()) {
                cursor_route.close();
            }
        }
        Cursor cursor_point = null;
        try {
            cursor_point = DataPoint.getPoints(db.getReadableDatabase(), route_id);
            // Points are written only when the file was created; written then takes the
            // converter's result, so a failed write makes save return null.
            if (written && cursor_point != null && !cursor_point.isClosed()) {
                switch (export_type) {
                    case KML:
                        written = _convertKML(file, cursor_point);
                        break;
                    case CSV:
                        written = _convertCSV(file, cursor_point);
                        break;
                    case GPX:
                    default:
                        written = _convertGPX(file, cursor_point);
                        break;
                }
            }
        } finally {
            if (cursor_point != null && !cursor_point.isClosed()) {
                cursor_point.close();
            }
        }
        String destPath = null;
        // Only the path of a fully written file is returned; every other case yields null.
        if (written && file != null && !file.getPath().isEmpty()) {
            destPath = file.getPath();
        }
        return destPath;
    }

    public void send(long id, String subject, String msg, String AUTHORITY) {
        Intent intent = sendFile(id, subject, msg, AUTHORITY);
        if (intent == null) {
            return;
        }
        // Starting an activity from a Context that is not an Activity requires
        // FLAG_ACTIVITY_NEW_TASK; a null intent means the save failed, and then nothing is
        // started.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Saves the route first, then shares it through a chooser titled with the subject. Returns
     * null, sharing nothing, when the file could not be written.
     */
    public Intent sendFile(long id, String subject, String msg, String AUTHORITY) {
        String path = save(id);
        if (path == null) {
            return null;
        }
        File file = new File(path);
        // getUriForFile requires AUTHORITY to match a FileProvider declared by the app and the
        // file to lie in one of its configured paths, otherwise it throws
        // IllegalArgumentException.
        Uri u = FileProvider.getUriForFile(context, AUTHORITY, file);
        Intent i = new Intent(android.content.Intent.ACTION_SEND);
        // The MIME type follows the export type.
        i.setType(export_type == FileExportType.KML ? "application/vnd.google-earth.kml+xml"
                : export_type == FileExportType.CSV ? "text/csv" : "application/gpx+xml");
        i.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
        i.putExtra(Intent.EXTRA_STREAM, u);
        // Html.fromHtml turns the HTML message into styled text for the body.
        i.putExtra(android.content.Intent.EXTRA_TEXT, Html.fromHtml(msg));
        return Intent.createChooser(i, subject);
    }

    /**
     * Writes a GPX 1.1 document holding one route, with one rtept per cursor row in cursor order
     * and only latitude and longitude per point; it returns false only on an IOException.
     */
    private boolean _convertGPX(File f, Cursor cur) {
        boolean written = true;
        try (FileWriter fwriter = new FileWriter(f)) {
            fwriter.append("<?xml version=\"1.0\" encoding=\"UTF-8\" ?>\n" +
                    "<gpx version=\"1.1\" creator=\"SpeedTracker\" xmlns=\"http://www.topografix.com/GPX/1/1\">\n" +
                    "    <rte>\n");
            // An empty or closed cursor still produces a complete document with an empty route.
            if (cur != null && !cur.isClosed() && cur.moveToFirst()) {
                do {
                    // Locale.US keeps the decimal separator a dot whatever the device locale; %f
                    // prints six decimals, so 48.8566 becomes 48.856600.
                    fwriter.append(String.format(Locale.US, "        <rtept lat=\"%f\" lon=\"%f\"/>\n",
                            DataPoint.getLatitude(cur),
                            DataPoint.getLongitude(cur)));
                } while (cur.moveToNext());
            }
            fwriter.append("    </rte>\n" +
                    "</gpx>");
            fwriter.flush();
            fwriter.close();
        } catch (IOException e) {
            e.printStackTrace();
            written = false;
        }
        return written;
    }

    /**
     * Writes a header and then one CSV row per point. Elapsed time and distance are measured from
     * the first row, so that row always shows 00:00 and 0.00. Returns false only on an
     * IOException.
     */
    private boolean _convertCSV(File f, Cursor cur) {
        boolean written = true;
        try (FileWriter fwriter = new FileWriter(f)) {
            fwriter.append(String.format("Date, Time, Elapsed time, Distance(%s), Speed (%s), Latitude, Longitude, Accuracy (meters), Altitude\n", unitDistance, unitSpeed));
            if (cur != null && !cur.isClosed() && cur.moveToFirst()) {
                // -1 marks that no start time has been taken yet; the first row's time becomes the
                // start.
                long start_time = -1;
                Location old_location = null;
                double distance_val = 0;
                do {
                    long time = DataPoint.getTime(cur);
                    if (start_time == -1) {
                        start_time = time;
                    }
                    // Date/Time
                    CharSequence dt = DateFormat.format("dd/MM/yy", new Date(time));
                    fwriter.append(dt);
                    fwriter.append(", ");
                    // The clock time is formatted in the device's time zone with a literal "GMT"
                    // suffix, then the device's UTC offset is appended, e.g. "3:05:07 PM GMT+2".
                    SimpleDateFormat sdf = new SimpleDateFormat("h:mm:ss a 'GMT'");
                    sdf.setTimeZone(TimeZone.getDefault());
                    dt = sdf.format(new Date(time));
                    fwriter.append(dt);
                    fwriter.append(getGMT());
                    fwriter.append(", ");
                    // Elapsed time
                    fwriter.append(convertTime(time - start_time));
                    fwriter.append(", ");
                    // Distance
                    Location location = DataPoint.convertLocation(cur);
                    if (old_location != null) {
                        // distanceTo returns meters as a float, added to the running total
                        // without rounding.
                        distance_val += location.distanceTo(old_location);
                    }
                    // Example: steps of 120 m and 80 m sum to 200 m, printed as 0.20 with the km
                    // factor 0.001.
                    fwriter.append(String.format(Locale.US, "%.2f, ", distance_val * k_distance));
                    // Speed
                    fwriter.append(String.format(Locale.US, "%.1f, ", DataPoint.getSpeed(cur) * k_distance * 3600F));
                    // Lat, Lon, Accuracy, Altitude
                    fwriter.append(String.format(Locale.US, "%.6f, %.6f, %.6f, %.6f",
                            location.getLatitude(),
                            location.getLongitude(),
                            location.getAccuracy(),
                            location.getAltitude()));
                    fwriter.append("\n");
                    fwriter.flush();
                    // The current point becomes the origin for the next row's step distance.
                    old_location = location;
                } while (cur.moveToNext());
            }
            fwriter.close();
        } catch (IOException e) {
            e.printStackTrace();
            written = false;
        }
        // Clearing the cached offset makes the next CSV export compute it again.
        gmtval = null;
        return written;
    }

    /**
     * Cached offset suffix for CSV time cells, shared by all instances; filled on the first getGMT
     * call and cleared after each CSV export.
     */
    private static String gmtval;

    /**
     * Builds the device's UTC offset from Date.getTimezoneOffset, which counts minutes west of
     * UTC, so dividing by -60 flips the sign: -120 gives "+2" and 300 gives "-5". The offset is
     * taken for the current moment once per export, so every row of that export shares it.
     */
    private String getGMT() {
        if (gmtval == null) {
            java.util.Date dd = new java.util.Date(System.currentTimeMillis());
            int h = dd.getTimezoneOffset() / -60;
            // Minutes come from the absolute offset and hours truncate toward zero: -330 gives h 5
            // and m 30, "+5:30"; 210 gives h -3 and m 30, "-3:30".
            int m = Math.abs(dd.getTimezoneOffset()) % 60;
            gmtval = "";
            if (h >= 0)
                gmtval += "+";
            gmtval += h;
            if (m != 0) {
                gmtval += String.format(":%02d", m);
            }
        }
        return gmtval;
    }

    /**
     * Same GPX text as _convertGPX, but written to the stream the ContentResolver opens for the
     * URI; an IOException is logged and not reported to the caller.
     */
    private void writeToFileGpx(ContentResolver contentResolver, Uri uri, Cursor cur) {
        try (OutputStream stream = contentResolver.openOutputStream(uri)) {
            // OutputStreamWriter uses the platform default charset, which is UTF-8 on Android,
            // matching the XML declaration.
            Writer writer = new OutputStreamWriter(stream);
            writer.append("<?xml version=\"1.0\" encoding=\"UTF-8\" ?>\n" +
                    "<gpx version=\"1.1\" creator=\"SpeedTracker\" xmlns=\"http://www.topografix.com/GPX/1/1\">\n" +
                    "    <rte>\n");
            if (cur != null && !cur.isClosed() && cur.moveToFirst()) {
                do {
                    writer.append(String.format(Locale.US, "        <rtept lat=\"%f\" lon=\"%f\"/>\n",
                            DataPoint.getLatitude(cur),
                            DataPoint.getLongitude(cur)));
                } while (cur.moveToNext());
            }
            writer.append("    </rte>\n" +
                    "</gpx>");
            writer.flush();
            writer.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same rows as _convertCSV, written to the URI's stream instead of a file; failures are only
     * logged, and the cached offset is cleared afterwards in the same way.
     */
    private void writeToFileCsv(ContentResolver contentResolver, Uri uri, Cursor cursor) {
        try (OutputStream stream = contentResolver.openOutputStream(uri)) {
            Writer writer = new OutputStreamWriter(stream);

            writer.append(String.format("Date, Time, Elapsed time, Distance(%s), Speed (%s), Latitude, Longitude, Accuracy (meters), Altitude\n", unitDistance, unitSpeed));
            if (cursor != null && !cursor.isClosed() && cursor.moveToFirst()) {
                long start_time = -1;
                Location old_location = null;
                double distance_val = 0;
                do {
                    long time = DataPoint.getTime(cursor);
                    if (start_time == -1) {
                        start_time = time;
                    }
                    // Date/Time
                    CharSequence dt = DateFormat.format("dd/MM/yy", new Date(time));
                    writer.append(dt);
                    writer.append(", ");
                    SimpleDateFormat sdf = new SimpleDateFormat("h:mm:ss a 'GMT'");
                    sdf.setTimeZone(TimeZone.getDefault());
                    dt = sdf.format(new Date(time));
                    writer.append(dt);
                    writer.append(getGMT());
                    writer.append(", ");
                    // Elapsed time
                    writer.append(convertTime(time - start_time));
                    writer.append(", ");
                    // Distance
                    Location location = DataPoint.convertLocation(cursor);
                    if (old_location != null) {
                        distance_val += location.distanceTo(old_location);
                    }
                    writer.append(String.format(Locale.US, "%.2f, ", distance_val * k_distance));
                    // Speed
                    writer.append(String.format(Locale.US, "%.1f, ", DataPoint.getSpeed(cursor) * k_distance * 3600f));
                    // Lat, Lon, Accuracy, Altitude
                    writer.append(String.format(Locale.US, "%.6f, %.6f, %.6f, %.6f",
                            location.getLatitude(),
                            location.getLongitude(),
                            location.getAccuracy(),
                            location.getAltitude()));
                    writer.append("\n");
                    writer.flush();
                    old_location = location;
                } while (cursor.moveToNext());
            }
            writer.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        gmtval = null;
    }

    /**
     * Builds a KML document named after f's file name with one LineString of all points; any
     * Exception, not only IOException, is caught and logged.
     */
    private void writeToFileKml(ContentResolver contentResolver, Uri uri, Cursor cur, File f) {
        try (OutputStream stream = contentResolver.openOutputStream(uri)) {
            Writer writer = new OutputStreamWriter(stream);
            writer.append("<?xml version='1.0' encoding='UTF-8'?>\n" +
                    "<kml xmlns='http://www.opengis.net/kml/2.2'>\t\t\t\n" +
                    "\t<Document>\t\t\t\t\t\t\t\t\t\t\t\n" +
                    "\t\t<name>" + f.getName() + "</name>\t\t\t\t\t\n" +
                    "\t\t<description></description>\t\t\t\t\t\t\n" +
                    "\t\t<Style id='yellowLineGreenPoly'>\t\t\t\t\n" +
                    "\t\t\t<LineStyle>\t\t\t\t\t\t\t\t\t\n" +
                    "\t\t\t\t<color>7f00ffff</color>\t\t\t\t\t\n" +
                    "\t\t\t\t<width>4</width>\t\t\t\t\t\t\n" +
                    "\t\t\t</LineStyle>\t\t\t\t\t\t\t\t\n" +
                    "\t\t\t<PolyStyle>\t\t\t\t\t\t\t\t\t\n" +
                    "\t\t\t\t<color>7f00ff00</color>\t\t\t\t\t\n" +
                    "\t\t\t</PolyStyle>\t\t\t\t\t\t\t\t\n" +
                    "\t\t</Style>\t\t\t\t\t\t\t\t\t\t\n" +
                    "\t\t<Placemark>\t\t\t\t\t\t\t\t\t\t\n" +
                    "\t\t\t<name>Saved Route</name>\t\t\t\t\t\n" +
                    "\t\t\t<description>Saved Route from Speed Tracker</description> \n" +
                    "\t\t\t<styleUrl>#yellowLineGreenPoly</styleUrl>\t\n" +
                    "\t\t\t<LineString>\t\t\t\t\t\t\t\t\n" +
                    "\t\t\t\t<altitudeMode>clampToGround</altitudeMode>\n" +
                    "\t\t\t\t<coordinates>\n");
            if (cur != null && !cur.isClosed() && cur.moveToFirst()) {
                do {
                    // KML coordinate tuples are longitude,latitude,altitude in that order, one
                    // tuple per line.
                    writer.append(String.format(Locale.US, "%f,%f,%f \n",
                            DataPoint.getLongitude(cur),
                            DataPoint.getLatitude(cur),
                            DataPoint.getAltitude(cur))
                    );

                } while (cur.moveToNext());
            }
            writer.append("</coordinates>\n" +
                    "           </LineString>\n" +
                    "       </Placemark>\n" +
                    "   </Document>\n" +
                    "</kml>");
            writer.flush();
            writer.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the same KML as writeToFileKml, but to a local file, and returns false on an
     * IOException.
     */
    private boolean _convertKML(File f, Cursor cur) {
        boolean written = true;
        try (FileWriter fwriter = new FileWriter(f)) {
            fwriter.append("<?xml version='1.0' encoding='UTF-8'?>\n" +
                    "<kml xmlns='http://www.opengis.net/kml/2.2'>\t\t\t\n" +
                    "\t<Document>\t\t\t\t\t\t\t\t\t\t\t\n" +
                    "\t\t<name>" + f.getName() + "</name>\t\t\t\t\t\n" +
                    "\t\t<description></description>\t\t\t\t\t\t\n" +
                    "\t\t<Style id='yellowLineGreenPoly'>\t\t\t\t\n" +
                    "\t\t\t<LineStyle>\t\t\t\t\t\t\t\t\t\n" +
                    "\t\t\t\t<color>7f00ffff</color>\t\t\t\t\t\n" +
                    "\t\t\t\t<width>4</width>\t\t\t\t\t\t\n" +
                    "\t\t\t</LineStyle>\t\t\t\t\t\t\t\t\n" +
                    "\t\t\t<PolyStyle>\t\t\t\t\t\t\t\t\t\n" +
                    "\t\t\t\t<color>7f00ff00</color>\t\t\t\t\t\n" +
                    "\t\t\t</PolyStyle>\t\t\t\t\t\t\t\t\n" +
                    "\t\t</Style>\t\t\t\t\t\t\t\t\t\t\n" +
                    "\t\t<Placemark>\t\t\t\t\t\t\t\t\t\t\n" +
                    "\t\t\t<name>Saved Route</name>\t\t\t\t\t\n" +
                    "\t\t\t<description>Saved Route from Speed Tracker</description> \n" +
                    "\t\t\t<styleUrl>#yellowLineGreenPoly</styleUrl>\t\n" +
                    "\t\t\t<LineString>\t\t\t\t\t\t\t\t\n" +
                    "\t\t\t\t<altitudeMode>clampToGround</altitudeMode>\n" +
                    "\t\t\t\t<coordinates>\n");
            if (cur != null && !cur.isClosed() && cur.moveToFirst()) {
                do {
                    fwriter.append(String.format(Locale.US, "%f,%f,%f \n",
                            DataPoint.getLongitude(cur),
                            DataPoint.getLatitude(cur),
                            DataPoint.getAltitude(cur))
                    );

                } while (cur.moveToNext());
            }
            fwriter.append("</coordinates>\n" +
                    "           </LineString>\n" +
                    "       </Placemark>\n" +
                    "   </Document>\n" +
                    "</kml>");
            fwriter.flush();
            fwriter.close();
        } catch (IOException e) {
            e.printStackTrace();
            written = false;
        }
        return written;
    }

    /**
     * Formats a millisecond duration as mm:ss, or hh:mm:ss once it reaches one hour, after
     * rounding to the nearest whole second. Example: 3725600 ms rounds to 3726000, giving 1 hour,
     * 126000 left, 2 minutes, 6000 left, 6 seconds, so "01:02:06"; 65400 ms gives "01:05".
     */
    private String convertTime(long val) {
        val = Math.round(val / 1000d) * 1000;
        int hours = (int) (val / (1000 * 60 * 60));
        long duration2 = val % (1000l * 60 * 60);
        int minutes = (int) (duration2 / (1000 * 60));
        long duration3 = duration2 % (1000 * 60);
        int seconds = (int) (Math.round(duration3 / 1000f));
        StringBuilder text = new StringBuilder();
        if (hours > 0) {
            text.append(String.format("%02d", hours));
            text.append(':');
        }
        text.append(String.format("%02d", minutes));
        text.append(':');
        text.append(String.format("%02d", seconds));
        return text.toString();
    }


}
