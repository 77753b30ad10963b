/*
 * Hosts the trip history screens: the fragment tagged "routes", the per-route trip computer, graph
 * and map fragments in trips_fragment_container, and the dialogs for exporting, sharing, deleting
 * and renaming a route. Callbacks from fragments and dialogs arrive through the listener
 * interfaces, and each one either pushes a fragment with ShowFragment or opens the next dialog.
 * showedFragmentsId mirrors the FragmentManager back stack ids, so Up can pop every pushed
 * fragment while Back pops one. On API 19 and later, exports to documents go through the system
 * create-document picker, and pendingExport and routeId carry the export over to onActivityResult;
 * all other exports run in ExportTask.
 */
package com.mivinia.speedtracker;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.mivinia.database.DataRoute;
import com.mivinia.database.Database;
import com.mivinia.libs.analytics.Analytics;
import com.mivinia.social.Export;
import com.mivinia.social.FileExportType;
import com.mivinia.speedtracker.activity.RouteGraphFragment;
import com.mivinia.speedtracker.activity.RouteMapFragment;
import com.mivinia.speedtracker.activity.RouteTripComputerFragment;
import com.mivinia.speedtracker.activity.RoutesListFragment;
import com.mivinia.speedtracker.activity.RoutesMainFragment;
import com.mivinia.speedtracker.dialog.ConfirmDialog;
import com.mivinia.speedtracker.dialog.ExportDialog;
import com.mivinia.speedtracker.dialog.ExportFormatDialog;
import com.mivinia.speedtracker.dialog.ShareDialog;
import com.mivinia.speedtracker.entity.Settings;
import com.mivinia.speedtracker.entity.SpeedUnit;
import com.mivinia.speedtracker.model.ExportDataModel;
import com.mivinia.speedtracker.share.MessageBuilder;
import com.mivinia.speedtracker.share.Share;
import com.mivinia.speedtracker.tracking.RouteData;

import java.util.Stack;

public class TripsActivity extends AbstractSpeedtrackerActivity implements
		RoutesListFragment.OnRouteInfoSelectedListener,
		RouteTripComputerFragment.OnRouteActionListener,
		ConfirmDialog.OnConfirmDialogListener,
		ExportDialog.OnExportToSelectedListener,
		ExportFormatDialog.OnExportFormatSelectedListener,
		ShareDialog.OnShareSelectedListener,
		RouteMapFragment.OnMapFullscreenClickListener {

	/**
	 * Back stack entry ids returned by commitAllowingStateLoss, in push order, with the newest
	 * fragment on top. Empty means no fragment has been pushed over the base layout.
	 */
	private Stack<Integer> showedFragmentsId;

	/**
	 * Export built in startExport that is waiting for the picker's URI; onActivityResult uses it
	 * and then clears it together with routeId.
	 */
	private Export pendingExport;
	private Long routeId;

	/**
	 * Request code that onActivityResult matches to recognise the create-document result.
	 */
	public static final int REQUEST_CODE_CREATE_FILE = 12345;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_trips);
		EnableHomeAsUp();
		// Created empty on every onCreate; onResume refills it from the FragmentManager.
		showedFragmentsId = new Stack<Integer>();
	}

	@Override
	public void onResume() {
		super.onResume();
		FragmentManager manager = getSupportFragmentManager();
		int fragmentManagerCount = manager.getBackStackEntryCount();
		// Rebuilds the id stack from the FragmentManager, which restores its back stack after
		// recreation while this field starts empty. Index 0 is the oldest entry, so the newest
		// entry ends up on top.
		showedFragmentsId.clear();
		for (int index = 0; index < fragmentManagerCount; index++) {
			showedFragmentsId.push(manager.getBackStackEntryAt(index).getId());
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Up and Menu.NONE items first close the shown fragments; the activity finishes only when
		// no fragment was open.
		if (item.getItemId() == android.R.id.home
				|| item.getItemId() == Menu.NONE) {
			if (!CloseShowedFragment(true)) {
				finish();
			}
			return true;
		}
		if (item.getItemId() == R.id.action_settings) {
			Intent intent = new Intent();
			intent.setClass(this, SettingsActivity.class);
			StartActivityWithoutAnimation(intent);
			return true;
		}
		return true;
	}

	@Override
	protected void HandleApplicationStatus(boolean isApplicationFree) {
		if (isApplicationFree) {
			finish();
		}
	}

	@Override
	public void finish() {
		super.finish();
		// Called after super.finish so that the closing transition runs with no animation.
		overridePendingTransition(0, 0);
	}

	private void ShowFragment(Fragment fragment, String fragmentName) {
		// Because addToBackStack is used, commitAllowingStateLoss returns the new back stack entry
		// id. That id is pushed so CloseShowedFragment can later pop exactly this entry.
		// fragmentName serves as both the tag and the back stack name.
		showedFragmentsId.push(getSupportFragmentManager().beginTransaction()
				.replace(R.id.trips_fragment_container, fragment, fragmentName)
				.addToBackStack(fragmentName).commitAllowingStateLoss());
	}

	@Override
	public void onBackPressed() {
		if (!CloseShowedFragment(false)) {
			super.onBackPressed();
		}
	}

	/**
	 * Returns false when nothing was pushed, so callers fall back to finish or the default Back.
	 * Up pops every recorded entry and Back pops only the top one, and each pop is inclusive.
	 * Example: with ids [3, 7], Back pops 7 and leaves [3], while Up pops 7 and then 3.
	 */
	private boolean CloseShowedFragment(boolean isUpButton) {

		if (!showedFragmentsId.isEmpty()) {
			if (isUpButton) {
				do {
					getSupportFragmentManager().popBackStack(
							showedFragmentsId.pop(),
							FragmentManager.POP_BACK_STACK_INCLUSIVE);
				} while (!showedFragmentsId.isEmpty());
			} else {
				getSupportFragmentManager().popBackStack(
						showedFragmentsId.pop(),
						FragmentManager.POP_BACK_STACK_INCLUSIVE);
			}
			// Once no pushed fragment remains, the title is reset by passing null.
			if (showedFragmentsId.size() == 0) {
				ChangeTitleWithBlocking(null);
			}
			return true;
		} else {
			return false;
		}
	}

	@Override
	public void OnRouteInfoSelected(int routeId) {
		com.mivinia.libs.analytics.Analytics.page(this, "RouteDetailesViewController");
		
		RoutesMainFragment mainFragment = (RoutesMainFragment) getSupportFragmentManager()
				.findFragmentByTag("routes");
		// The routes fragment gets the first chance to show the route itself. The trip computer
		// fragment is pushed only when that fragment is absent or ShowRouteInfo returns false.
		if (mainFragment == null || !mainFragment.ShowRouteInfo(routeId)) {
			ShowFragment(RouteTripComputerFragment.NewInstance(routeId),
					"route_info");
		}
	}

	@Override
	public void ShowRouteNameTitle(String newTitle) {
		ChangeTitleWithBlocking(newTitle);
	}

	@Override
	public void OnRouteShowGraph(int routeId) {
		com.mivinia.libs.analytics.Analytics.event("RouteDetailesViewController", "GraphView");
		ShowFragment(RouteGraphFragment.NewInstance(routeId),
				"route_graph_fragment");
	}

	@Override
	public void OnRouteShowMap(int routeId) {
		com.mivinia.libs.analytics.Analytics.event("RouteDetailesViewController", "MapView");
		ShowFragment(RouteMapFragment.NewInstance(R.layout.fragment_map_route,
				routeId), "route_map_fragment");
	}

	@Override
	public void OnMapFullscreenClick(int routeId) {
		StartActivityWithoutAnimation(MapFullscreenActivity.GetIntent(this,
				routeId));
	}

	@Override
	public void OnRouteExport(RouteData route) {
		// Export runs as a chain of dialogs: this format dialog calls OnExportFormatSelected,
		// which opens ExportDialog, which in turn calls OnExportToSelected.
		final ExportFormatDialog mExportFormatDialog = ExportFormatDialog
				.newInstance(new ExportDataModel(route, null, null));
		mExportFormatDialog.show(getSupportFragmentManager(),
				"Export_Format_Dialog");
	}

	@Override
	public void OnExportToSelected(ExportDataModel model) {
		// Only EMAIL and DOCUMENTS are logged to analytics; every target still reaches
		// startExport.
		switch (model.to) {
		case EMAIL:
			com.mivinia.libs.analytics.Analytics.event("RouteDetailesViewController",
				"ExportMail");
			break;
		case DOCUMENTS:
			com.mivinia.libs.analytics.Analytics.event("RouteDetailesViewController",
				"ExportToDocs");
			break;
		default:
			break;
		}
		startExport(model);
	}

	@Override
	public void OnExportFormatSelected(ExportDataModel model) {
		final ExportDialog mExportDialog = ExportDialog.newInstance(model);
		mExportDialog.show(getSupportFragmentManager(),
				"Export_Dialog");
	}

	/**
	 * Static, so the task keeps the application context instead of a reference to the activity.
	 * doInBackground runs the export off the main thread, and onPostExecute then runs on the main
	 * thread.
	 */
	private static class ExportTask extends AsyncTask<Void, Void, Void> {

		private final Context context;
		private final RouteData route;
		private final ExportDialog.ExportTo to;
		private final FileExportType format;

		public ExportTask(Context context, RouteData route, ExportDialog.ExportTo to,
				FileExportType format) {
			this.context = context.getApplicationContext();
			this.route = route;
			this.to = to;
			this.format = format;
		}

		@Override
		protected Void doInBackground(Void... params) {
			// Speed unit code passed to Export: mph gives 1, kph 2 and kmph 3, and any other
			// setting leaves 0. getUnitType uses the same mapping.
			int speed = 0;
			switch (Settings.GetInstance(context).getSpeedUnit()) {
			case mph:
				speed = 1;
				break;
			case kph:
				speed = 2;
				break;
			case kmph:
				speed = 3;
				break;
			}
			final Export export = new Export(context, format, speed);
			// Targets other than DOCUMENTS and EMAIL produce no export here.
			if (to == ExportDialog.ExportTo.DOCUMENTS) {
				export.save(route.GetId());
			} else if (to == ExportDialog.ExportTo.EMAIL) {
				String authority = context
						.getString(R.string.provider_authorities);
				export.send(route.GetId(),
						context.getString(R.string.export_email_title),
						MessageBuilder.Generate(context, route,
								MessageBuilder.Types.EXPORT_EMAIL), authority);
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// Only the documents path reports success with a toast; the email path shows nothing
			// here.
			if (to == ExportDialog.ExportTo.DOCUMENTS) {
				Toast.makeText(
						context,
						context.getString(R.string.export_success_to_documents),
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	private void startExport(ExportDataModel model) {

		// ACTION_CREATE_DOCUMENT needs API 19, so on those versions a documents export first asks
		// the user for a target file and completes in onActivityResult. Older versions and other
		// targets export directly through ExportTask.
		if (model.to == ExportDialog.ExportTo.DOCUMENTS && Build.VERSION.SDK_INT >= 19) {
			int speed = getUnitType();
			pendingExport = new Export(this, model.format, speed);
			saveFileToDocumentsFolder(model.route, model.format);
		} else {
			new ExportTask(this, model.route, model.to, model.format)
					.execute((Void) null);
		}
	}

	private void saveFileToDocumentsFolder(RouteData route,
			FileExportType format) {
		// Stored because onActivityResult needs the id once the picker returns.
		routeId = route.GetId();
		SQLiteDatabase db = new Database(this).getReadableDatabase();
		Cursor cursor = DataRoute.getRoute(db, routeId);
		// Reads the first row of the route's cursor for its start time. The cursor and database
		// are closed before the picker starts.
		cursor.moveToFirst();
		long time = DataRoute.getStartTime(cursor);
		cursor.close();
		db.close();
		// The suggested name is the start time with the format's file type string appended; for
		// example, a start time of 1500 gives a name that begins with 1500.
		String fileName = time + FileExportType.getFileType(this, format);

		Intent intent = new Intent(Intent.ACTION_CREATE_DOCUMENT);
		intent.addCategory(Intent.CATEGORY_OPENABLE);
		// The MIME type is "text/" followed by the format's name type.
		intent.setType("text/" + FileExportType.getNameType(this, format));
		intent.putExtra(Intent.EXTRA_TITLE, fileName);

		startActivityForResult(intent, REQUEST_CODE_CREATE_FILE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent resultData) {
		super.onActivityResult(requestCode, resultCode, resultData);
		switch (requestCode) {
		case REQUEST_CODE_CREATE_FILE:
			// On cancel or a missing result, the method returns with pendingExport and routeId
			// left as they were.
			if (resultCode == RESULT_OK && resultData != null) {
				Uri uri = resultData.getData();
				// Writes only when all three values are present, then clears both fields so a
				// later result cannot repeat the export.
				if (uri != null && pendingExport != null && routeId != null) {
					pendingExport.saveToExistFile(getContentResolver(), uri,
							routeId);
					pendingExport = null;
					routeId = null;
				}
			} else {
				return;
			}
			break;
		}
	}

	/**
	 * Same unit code mapping as ExportTask, read from this activity's settings.
	 */
	private int getUnitType() {
		int speed = 0;
		switch (Settings.GetInstance(this).getSpeedUnit()) {
		case mph:
			speed = 1;
			break;
		case kph:
			speed = 2;
			break;
		case kmph:
			speed = 3;
			break;
		}
		return speed;
	}

	@Override
	public void OnRouteShare(RouteData route) {
		ShareDialog.NewInstance(route).show(getSupportFragmentManager(),
				"Share_Dialog");
	}

	@Override
	public void OnShareSelected(RouteData route, ShareDialog.ShareTo to) {
		// The Share constructor is called only for its effect; the instance is not kept.
		new Share(this, to, route);
	}

	@Override
	public void OnRouteDelete(int routeId) {
		// The dialog carries routeId and hands it back to OnConfirmDialogPositiveClick or
		// OnConfirmDialogNeagtiveClick.
		ConfirmDialog endTripDialog = ConfirmDialog.NewInstance(routeId,
				R.string.delete_trip_dialog_title);
		endTripDialog.show(getSupportFragmentManager(),
				"End_Trip_Dialog");
	}

	/**
	 * Returns the result of Refresh, or false when no fragment is tagged "routes".
	 */
	private boolean UpdateRoutesList() {
		FragmentManager manager = getSupportFragmentManager();
		RoutesMainFragment routesMainFragment = (RoutesMainFragment) manager
				.findFragmentByTag("routes");
		if (routesMainFragment != null) {
			return routesMainFragment.Refresh();
		}
		return false;
	}

	@Override
	public void OnConfirmDialogPositiveClick(int routeId) {
		if (deleteSavedRoute(routeId)) {
			// When the routes fragment cannot refresh, every pushed fragment is closed as if Up
			// were pressed, so no detail view of the deleted route stays on screen.
			if (!UpdateRoutesList()) {
				CloseShowedFragment(true);
			}
			NotificateUser(R.string.toast_route_was_deleted);
			Analytics.event("RouteDetailesViewController", "DeleteRoute");
		} else {
			NotificateUser(R.string.error_delete_trip_message);
		}
	}

	@Override
	public void OnConfirmDialogNeagtiveClick(int routeId) {
		Analytics.event("RouteDetailesViewController", "DeleteCancel");
	}

	@Override
	public void OnRouteRename(int routeId, String newName) {
		if (renameSavedRoute(routeId, newName)) {
			UpdateRoutesList();
			NotificateUser(R.string.toast_route_was_renamed);
			// The title changes only after the rename has succeeded.
			ChangeTitleWithRename(newName);
			Analytics.event("RouteDetailesViewController", "Rename");
		} else {
			NotificateUser(R.string.toast_route_did_not_renamed);
		}
	}

	@Override
	protected int GetMenuRecourceId() {
		return R.menu.routes;
	}
}
