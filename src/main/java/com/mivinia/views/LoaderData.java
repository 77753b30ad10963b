/*
 * Streams the stored points of one route on a background thread and hands each, as a Location, to
 * the map and graph listeners on the main thread. getRouteData starts the task; the cursor is
 * closed and the listeners dropped when it finishes or is cancelled, while the database passed in
 * stays open.
 */
package com.mivinia.views;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;
import android.os.AsyncTask;

import com.mivinia.database.DataPoint;

public class LoaderData extends AsyncTask<Void, Location, Void> {
    protected interface UpdateMapListener {
        void onUpdateMapView(Location loc);
    }

    protected interface UpdateGraphListener {
        void onUpdateGraph(Location loc);
    }

    private UpdateMapListener _mapListener;
    private UpdateGraphListener _graphListener;
    private Cursor res;
    private SQLiteDatabase sdb;

    private boolean _run = false;
    private long id = -1;


    public void setMapListener(UpdateMapListener val) {
        _mapListener = val;
    }

    public void setGraphListener(UpdateGraphListener val) {
        _graphListener = val;
    }

    public boolean isRunning() {
        return _run;
    }

    /**
     * An AsyncTask runs only once, so each instance loads one route; listeners set later miss
     * points already published.
     */
    public void getRouteData(SQLiteDatabase db, long ID) {
        sdb = db;
        id = ID;
        execute();
    }

    @Override
    protected void onPreExecute() {
        _run = true;
        super.onPreExecute();
    }

    @Override
    protected Void doInBackground(Void... params) {
        res = DataPoint.getPoints(sdb, id);
        if (res != null && !res.isClosed() && res.moveToFirst()) {
            // One point per row; stops after the last row, on a closed cursor, on cancel, on any
            // exception, or when _run is cleared.
            do {
                try {
                    publishProgress(DataPoint.convertLocation(res));
                    if (!res.moveToNext() || res.isClosed() || isCancelled())
                        break;
                } catch (Exception ex) {
                    break;
                }
            } while (_run);

            if (res != null && !res.isClosed())
                res.close();
            _run = false;
        }
        return null;
    }

    @Override
    protected void onProgressUpdate(Location... values) {
        if (values != null && values.length > 0) {
            // For each point the map listener is called before the graph listener.
            if (_mapListener != null) _mapListener.onUpdateMapView(values[0]);
            if (_graphListener != null) _graphListener.onUpdateGraph(values[0]);
        }
    }

    @Override
    protected void onPostExecute(Void result) {
        if (res != null)
            res.close();
        // Cleared so a finished task calls no listener.
        _mapListener = null;
        _graphListener = null;
        _run = false;
        super.onPostExecute(result);
    }

    @Override
    protected void onCancelled() {
        _mapListener = null;
        _graphListener = null;
        _run = false;
        super.onCancelled();
        if (res != null)
            res.close();
    }

}
