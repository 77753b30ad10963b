/*
 * Opens the route database through SQLiteOpenHelper at an external storage path. It creates the
 * ROUTE and POINTS tables on first use and adds the analytics flag column on upgrade.
 */
package com.mivinia.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;

import java.io.File;

public class Database extends SQLiteOpenHelper{

    private static int DB_VERSION = 3;
    private static String DB_HISTORY_NAME = "logs";
    private static String DB_HISTORY_PATH = "/sdcard/Speedtracker/" + DB_HISTORY_NAME;

    private static String getDbPath(Context context) {
        String newPath = getDbPath(context, false);
        File database = new File(newPath);
        // On API 29 and above both branches yield the app-specific path; below API 29 this returns
        // the fixed legacy path.
        return ((Build.VERSION.SDK_INT >= 29) && database.exists())?
                newPath
                :
                getDbPath(context, Build.VERSION.SDK_INT >= 29);
    }


    public static String getDbPath(Context context, boolean newPath) {
        return newPath? context.getExternalFilesDir(null) + "/Speedtracker/" + DB_HISTORY_NAME
                : DB_HISTORY_PATH;
    }

    public Database(Context context) {
        // Always uses the app-specific external path at schema version 3.
        super(context, getDbPath(context, true), null, DB_VERSION);
    }

    public Database(Context context, String fileName) {
        // Opens another file next to the legacy path at version 2, by replacing logs with
        // fileName.
        super(context, DB_HISTORY_PATH.replace(DB_HISTORY_NAME, fileName), null, 2);
    }


    @Override
    public void onCreate(SQLiteDatabase sdb) {
        DataRoute.cerateTable(sdb);
        DataPoint.cerateTable(sdb);
    }


    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Runs whatever the old and new versions are, adding the column that DataRoute reads at
        // index 8.
        db.execSQL("ALTER TABLE " + DataRoute.TABLE+" ADD COLUMN " + DataRoute.columns[8] + " BOOLEAN NOT NULL DEFAULT 0;");
    }
}
