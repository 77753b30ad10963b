/*
 * A one-time background migration that scans a fixed folder for legacy ".info" route logs and
 * imports each into the database, showing toasts at the start and end. The constructor does
 * nothing once the "isoldimport" preference is true, and it starts a worker thread only when the
 * static th is empty. On that thread readFolder converts the files one by one, then sets the
 * preference so the import never runs again, whatever the per-file results. The Handler is bound
 * to the thread that built the object, so the toasts are shown there rather than on the worker.
 */
package com.mivinia.oldimport;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.widget.Toast;

import com.mivinia.gpstracker.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ImportOldData implements Runnable {

	private static boolean Debug = false;
	
	protected static void logger(String mes) {
		if (Debug)System.out.println(">>> "+mes);
	}

	private List<String> oldLogs = new ArrayList<String>();

	/**
	 * Also read by DataRouteOld.deleteOldLog to rebuild a file's full path.
	 */
	protected static String 
	path = "/sdcard/SpeedTrackerLog/", 
	suffix = ".info";

	private String sett = "isoldimport";

	/**
	 * Static, so a second instance created during an import starts no second thread; readFolder
	 * clears it when done.
	 */
	private static Thread th = null;

	private SQLiteDatabase sdb = null;

	private SharedPreferences settings;
	private SharedPreferences.Editor edit;
	
	private Context context;

	public ImportOldData(Context c, SQLiteDatabase val) {
		context = c;
		settings = PreferenceManager.getDefaultSharedPreferences(c);
		edit = settings.edit();
		if (settings.getBoolean(sett, false)) return;

		sdb = val;

		if (th == null) {
			th = new Thread(this);
			th.start();
		}
	}
	/**
	 * The start and end toasts are sent only when at least one ".info" file exists.
	 */
	private void readFolder() {
		File dir = new File(path);
		if (dir.exists()) {
			String res[] = dir.list();
			if (res != null && res.length > 0) {
				for (int i = 0; i < res.length; i++)
					if (res[i].endsWith(suffix)) {
						oldLogs.add(res[i]);
					}
			}
			else logger("folder("+path+") cleared");
		}
		else logger("folder("+path+") no created");

		if (oldLogs.size() > 0) {
			_message.sendMessage(_message.obtainMessage(0));
			for (int i = 0; i < oldLogs.size(); i++) {
				readOldFileAndConvert(oldLogs.get(i));
			}
			_message.sendMessage(_message.obtainMessage(1));

		}

		if (th != null) th = null;

		// Written even when the folder is missing or files failed.
		edit.putBoolean(sett, true);
		edit.commit();
	}
	/**
	 * Expected layout: summary line, then the literal marker "route poitns", then one point per
	 * line; "trip.info" passes the name "trip". On IOException the route read so far is still
	 * recorded, while a NumberFormatException abandons the file; a file with a single line is
	 * recorded without points.
	 */
	private void readOldFileAndConvert(String log_name) {
		logger("readOldFileAndConvert " + log_name);
		DataRouteOld route = null;
		BufferedReader in = null;

		try {
			in = new BufferedReader(new FileReader(path + log_name));
			if (in.ready()) {
				String line = in.readLine();
				logger(" read first line text: "+line);
				route = new DataRouteOld(line, log_name.substring(0, log_name.length() - suffix.length()));
				if (!route.isCreated()) return;

				// the second line must be the marker before the point lines
				if (in.ready())  {
					line = in.readLine();
					if (!route.isCreated() || line.isEmpty() || !"route poitns".equals(line)) return;
				}

				while (in.ready()) {
					line = in.readLine();
					route.addPoints(line);
				}
			}
			else return;
		} catch (IOException e) {
		} catch (NumberFormatException e) {
			return;
		} finally {
			try {
				// Runs after the early returns inside try too, so the reader is closed on every
				// path.
				if (in != null) in.close();
			} catch (IOException e) {
			}
		}
		recordDB(route);
	}
	/**
	 * Points are inserted only when createId succeeds, and endConvertRoute runs last to fill in
	 * the placeholder row.
	 */
	private void recordDB(DataRouteOld val) {
		if (val == null) return;
		if (val.createId(sdb)) {
			val.importPointData(sdb);
			val.endConvertRoute(sdb);
		}
	}
	@Override
	public void run() {
		readFolder();
	}

	/**
	 * Message 0 shows the start toast and 1 the end toast.
	 */
	private Handler _message = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				showImportMessage(R.string.message_start_import_old_data);
			} else if (msg.what == 1) {
				showImportMessage(R.string.message_end_import_old_data);
			}
		}
	};

	private void showImportMessage(int res) {
		if (context != null) {
			Toast.makeText(context, context.getString(res).toString(), Toast.LENGTH_LONG).show();
		}
	}
}
