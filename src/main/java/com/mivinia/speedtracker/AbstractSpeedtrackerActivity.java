/*
 * Base screen that keeps the display on and binds to the GPS tracking service. It relays location,
 * signal and tracking-state updates from that service to registered listeners, and drives the
 * action bar title. onResume starts and binds the service, and onServiceConnected attaches this
 * activity as the GPS listener, seeds lastRouteInfo and replays state; servicePerform turns user
 * actions into service actions. trackingService, trackingAction and lastRouteInfo are shared by
 * all of these paths. The title shows either a clock refreshed every second or the route name, and
 * it can be frozen temporarily. onCreate must run before any title method, because contentView,
 * which schedules the clock ticks, is set there.
 */
package com.mivinia.speedtracker;

import android.app.ActionBar;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.mivinia.database.RouteInfo;
import com.mivinia.gpstracker.Action;
import com.mivinia.gpstracker.GPSListener;
import com.mivinia.gpstracker.GPSTrackingService;
import com.mivinia.gpstracker.GlobalValues;
import com.mivinia.gpstracker.SignalStatus;
import com.mivinia.libs.analytics.Analytics;
import com.mivinia.speedtracker.dialog.EndTripDialog;
import com.mivinia.speedtracker.dialog.GetProVersionDialog;
import com.mivinia.speedtracker.dialog.NoEnoughtDataToSaveDialog;
import com.mivinia.speedtracker.entity.ApplicationStatus;
import com.mivinia.speedtracker.entity.Settings;
import com.mivinia.speedtracker.tracking.OnUpdateLocationListener;
import com.mivinia.speedtracker.tracking.RoutePoint;
import com.mivinia.speedtracker.tracking.TrackingServiceController;
import com.mivinia.speedtracker.tracking.TrackingServiceListener;
import com.mivinia.speedtracker.util.DateTimeConverter;
import com.mivinia.speedtracker.util.SpUserProperty;

import java.util.Date;
import java.util.LinkedList;
import java.util.List;

public abstract class AbstractSpeedtrackerActivity extends FragmentActivity implements GPSListener,
		UpdateListenerRegistrator, TrackingServiceController, ScreenModeController,
		ApplicationStatus.OnApplicationStatusChangedListener, GetProVersionDialogShower
{
	/**
	 * Bundle key for lastRouteInfo; written in onSaveInstanceState only when a snapshot exists,
	 * and read back in onCreate.
	 */
	private static final String STATE_ROUTE_INFO = "route_info";

	private DateTimeConverter titleTimeConverter;

	protected ApplicationStatus applicationStatus;
	protected MenuItem trackList;
	protected MenuItem trackListLocked;

	/**
	 * Last action known for the service; stopServiceIfNeeded reads it to decide whether leaving
	 * the screen ends the foreground service.
	 */
	protected Action trackingAction;

  /**
   * A listener registered twice is stored twice and called twice per update, while
   * LinkedList.remove drops only its first occurrence.
   */
  private LinkedList<OnUpdateLocationListener> updateLocationListeners = new LinkedList<OnUpdateLocationListener>();
	private LinkedList<TrackingServiceListener> trackingStateListeners = new LinkedList<TrackingServiceListener>();

  /**
   * Null until the binding connects, and again after a disconnect or stopServiceIfNeeded; callers
   * check it before use.
   */
  private GPSTrackingService trackingService;
	private View contentView;
	private ActionBar actionbar;
  private Intent trackingServiceIntent = null;
  /**
   * Running snapshot of the current trip; it is discarded once the action is no longer record,
   * resume or pause, and on save or delete.
   */
  private RoutePoint lastRouteInfo;
	/**
	 * Action view of the menu's fake_title item; when present, every title method writes here
	 * instead of the action bar.
	 */
	private TextView fakeTitle;
	/**
	 * Title held back while the title is blocked; ChangeTitleWithBlocking(null) puts it back on
	 * screen.
	 */
	private String tempTitle;
	private volatile boolean isChangeTitleBlocked;
	private volatile boolean needShowCurrentTimeInActionBar;
	/**
	 * Tracks the mode that ChangeScreenMode last applied, so that ToggleScreenMode can flip it.
	 */
	private boolean isFullscreenMode;
	/**
	 * Set once in ChooseScreenMode; when false, fullscreen switching only hides the action bar and
	 * leaves the status bar alone.
	 */
	private boolean canChangeStatusbarVisibility;

  private ServiceConnection connection = new ServiceConnection()
	{
		@Override
		public void onServiceConnected(ComponentName className, IBinder service)
		{
			// Keeps an existing reference if a connection callback arrives while one is already
			// held.
			if (trackingService == null)
				trackingService = ((GPSTrackingService.ServiceBinder) service).getService();

			if (trackingService != null)
			{
				trackingService.startForegroundService(getString(R.string.app_name));

				// Seeds the snapshot from the service's current route, so a recreated screen shows
				// a trip that is already running.
				RouteInfo curRouteInfo = trackingService.getCurRouteInfo();
				if (curRouteInfo != null)
				{
					lastRouteInfo = new RoutePoint(curRouteInfo);
					forwardToListeners(lastRouteInfo);
				}
				// Replays the last known signal status, because updates sent while unbound never
				// reached this activity.
				forwardToListeners(lastSignalStatus);

				// Listener registration comes first; UpdateStatusService then reads the service
				// action, which also sets the title.
				SetTrackingServiceListeners(trackingService);
				UpdateStatusService(trackingService);
			}
		}

		@Override
		public void onServiceDisconnected(ComponentName className)
		{
			trackingService = null;
		}
	};

	private SignalStatus lastSignalStatus = SignalStatus.OFF;

	private Runnable showCurrentTime = new Runnable()
	{
		@Override
		public void run()
		{
			if (needShowCurrentTimeInActionBar)
			{
				ShowCurrentTimeInTitle();
			}
		}
	};

	// ===================================================================== //
	// === onCreate and related methods ==================================== //
	// ===================================================================== //
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		KeepScreenOn();
		ChooseScreenMode();
		if (savedInstanceState != null)
		{
			if (savedInstanceState.containsKey(STATE_ROUTE_INFO))
				lastRouteInfo = savedInstanceState.getParcelable(STATE_ROUTE_INFO);
		}

		titleTimeConverter = new DateTimeConverter(this, false);
		// The content view serves as the handler that posts clock ticks, so the title methods
		// depend on this assignment.
		contentView = findViewById(android.R.id.content);
		actionbar = getActionBar();
		needShowCurrentTimeInActionBar = true;
		isChangeTitleBlocked = false;
		applicationStatus = ApplicationStatus.GetInstance(this);
	}

  /**
   * use for sending property to Firebase as first
   */
  private void sendFirebaseEventIfNeeded()
	{
    // The free-version user property is sent only once; a flag in preferences prevents repeats on
    // later resumes.
    if (!SpUserProperty.isPropertySentForFree(this))
    {
      Analytics.setUserPropertyIsFreeVersion(true);
			SpUserProperty.savePropertySentForFree(this);
		}
	}

	protected void EnableHomeAsUp()
	{
		if (actionbar != null)
		{
			actionbar.setDisplayHomeAsUpEnabled(true);
			SetHomeButtonEnbled(actionbar);
		}
	}
	
	private void SetHomeButtonEnbled(ActionBar actionbar)
	{
		actionbar.setHomeButtonEnabled(true);
	}

	private void KeepScreenOn()
	{
		// keep screen on while in activity
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}
		
	private void ChooseScreenMode()
	{
		// The status bar is shown only when the resource flag allows it and the subclass does not
		// ask to hide it.
		boolean flagShowStatusBar =
			getResources().getBoolean(R.bool.flag_show_statusbar) && !NeedHideStatusBar();
		canChangeStatusbarVisibility = flagShowStatusBar;
		ShowStatusBar(flagShowStatusBar);
	}

	private void ShowStatusBar(boolean isShow)
	{
		WindowManager.LayoutParams attrs = getWindow().getAttributes();
		// Clearing FLAG_FULLSCREEN shows the status bar, and setting it hides it; setAttributes
		// applies the change.
		if (isShow)
			attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
		else
			attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
		getWindow().setAttributes(attrs);
	}

	private void SetOrientation()
	{
		if (Settings.GetInstance(this).IsPortraitOrientation())
		{
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
		}
		else
		{
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
		}
	}

	/**
	 * Re-applies the screen orientation chosen in settings
	 */
	public void UpdateOrientation() 
	{
		SetOrientation();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// Subclasses choose the menu through GetMenuRecourceId.
		getMenuInflater().inflate(GetMenuRecourceId(), menu);

		MenuItem fakeTitle = menu.findItem(R.id.fake_title);
		if (fakeTitle != null)
		{
			// Moves the current title into the custom view, then blanks the native title so that
			// only one is visible.
			this.fakeTitle = (TextView) fakeTitle.getActionView();
			if (this.fakeTitle != null && actionbar != null)
			{
				this.fakeTitle.setText(actionbar.getTitle());
				actionbar.setTitle("");
				actionbar.setDisplayShowTitleEnabled(false);
			}
		}

		trackList = menu.findItem(R.id.action_track_list);
		trackListLocked = menu.findItem(R.id.action_track_list_locked);

		if (applicationStatus != null)
		{
			HandleApplicationStatus(ApplicationStatus.IsFreeVersion());
		}
		return true;
	}

	protected void HandleApplicationStatus(boolean isFreeVersion)
	{
		// The free version hides the track list and shows its locked twin, which opens the pro
		// dialog when tapped.
		if (isFreeVersion)
		{
			if (trackList != null)
			{
				trackList.setVisible(false);
			}
			if (trackListLocked != null)
			{
				trackListLocked.setVisible(true);
			}
		}
		else
		{
      if (trackListLocked != null) trackListLocked.setVisible(false);
      if (trackList != null) trackList.setVisible(true);
		}
	}

  @Override
  public void ShowGetProVersionDialog()
  {
    FragmentManager fm = getSupportFragmentManager();
    // The tag lookup keeps repeated taps from stacking several copies of the dialog.
    if(fm.findFragmentByTag("get_pro_dialog") == null)
      GetProVersionDialog.NewInstance().show(
        fm, "get_pro_dialog");
  }

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		int id = item.getItemId();
		
		if (id == R.id.action_track_list_locked)
		{
      ShowGetProVersionDialog();
			return true;
		}
		else
		{
			return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public void OnApplicationStatusChanged(boolean isFreeVersion)
	{
		HandleApplicationStatus(isFreeVersion);
	}

	// ===================================================================== //
	// === onSaveInstanceState ============================================= //
	// ===================================================================== //
	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		if (lastRouteInfo != null)
			outState.putParcelable(STATE_ROUTE_INFO, lastRouteInfo);
		super.onSaveInstanceState(outState);
	}

	// ===================================================================== //
	// === Library - specific methods ====================================== //
	// ===================================================================== //
	/**
	 * Checks common settings and applies it to gps-library
	 */
	public void UpdateLibraryGlobalVariables()
	{
		// Copies the autostop setting into the library's static value, which the GPS code reads
		// directly.
		GlobalValues.AutoStopDetection = Settings.GetInstance(this).IsEnableAutostopDetection();
	}

  protected void StartActivityWithoutAnimation(Intent intent)
  {
    intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
    startActivity(intent);
    // overridePendingTransition(0, 0) suppresses the transition in addition to the intent flag.
    overridePendingTransition(0, 0);
  }

	protected void StartActivityForResultWithoutAnimation(Intent intent, int requestCode)
	{
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		startActivityForResult(intent, requestCode);
		overridePendingTransition(0, 0);
	}

	@Override
	protected void onStart()
	{
		super.onStart();

		// Repeated on every start so that orientation and autostop changes made on other screens
		// apply on return.
		SetOrientation();
		UpdateLibraryGlobalVariables();
		StartShowCurrentTimeInTitle();
	}

	@Override
	public void onResume()
	{
		super.onResume();

		// Starting the service before binding keeps it running after the binding is dropped in
		// onStop.
		trackingServiceIntent = new Intent(this, GPSTrackingService.class);
    getApplication().startService(trackingServiceIntent);
		// A binding kept from an earlier pause does not call onServiceConnected again, so it is
		// dropped here and rebuilt below. Unbinding when not bound throws and is ignored.
		if (trackingService == null)
		{
			try
			{
				getApplication().unbindService(connection);
			}
			catch (IllegalArgumentException e)
			{
			}
		}
		// bind to TrackingService
    getApplication().bindService(trackingServiceIntent, connection,
        Context.BIND_AUTO_CREATE);

		// On a first resume trackingService is still null, because binding is asynchronous;
		// onServiceConnected attaches the listener later.
		SetTrackingServiceListeners(trackingService);

		if (applicationStatus != null)
			applicationStatus.RegisterApplicationStatusListener(this);

		sendFirebaseEventIfNeeded();
	}

	@Override
	public void onPause()
	{
		super.onPause();

		// remove listeners from TrackingService
		RemoveTrackingServiceListeners(trackingService);

		// unregister application status listener
		if (applicationStatus != null) applicationStatus.UnregisterApplicationStatusListener(this);

		// Pausing with no trip in progress ends the service's foreground state and drops the
		// reference, so the next resume binds again.
		stopServiceIfNeeded();
	}
	
	@Override
	protected void onStop()
	{
		// don't stop service, but unbind
		if (connection != null)
		{
			try
			{
				// Pairs with the bind in onResume; if no binding exists, the
				// IllegalArgumentException is caught and printed.
				getApplication().unbindService(connection);
			}
			catch (IllegalArgumentException e)
			{
				e.printStackTrace();
			}
		}
		
		super.onStop();
		StopShowCurrentTimeInTitle();
	}

	@Override
	protected void onDestroy()
	{
		stopServiceIfNeeded();

		if (applicationStatus != null)
			applicationStatus.onDestroy();
		super.onDestroy();
	}

	private void stopServiceIfNeeded()
	{
		// Record, resume and pause keep the service in the foreground; none, save and delete allow
		// it to stop.
		if (trackingAction == Action.none || trackingAction == Action.save ||
				trackingAction == Action.delete)
		{
			if (trackingService != null)
			{
				trackingService.stopForegroundService();
				trackingService = null;
			}
		}
	}

	private void SetTrackingServiceListeners(GPSTrackingService svc)
	{
		if (svc != null)
			svc.setGPSListener(this);
	}

	private void RemoveTrackingServiceListeners(GPSTrackingService svc)
	{
		if (svc != null)
			svc.removeGPSListener();
	}

	private void UpdateStatusService(GPSTrackingService svc)
	{
		if (svc != null)
		{
			UpdateCurrentTrackingAction(svc);
			// The action is converted to a ServiceState, whose forwarding also switches the title
			// between clock and route name.
			forwardToListeners(ServiceState.ConvertFromGPSService(trackingAction));
		}
	}

	private void UpdateCurrentTrackingAction(GPSTrackingService svc)
	{
		if (svc != null)
			trackingAction = svc.getAction();
		else
			trackingAction = Action.none;
		// Example: after a save the action is save, so the snapshot is cleared and the next
		// location update builds a new RoutePoint.
		if ((trackingAction != Action.record) && (trackingAction != Action.resume) && (trackingAction != Action.pause))
			lastRouteInfo = null;
	}

	@Override
    public void onUpdateLocation(RouteInfo route)
    {
		// The first update creates the snapshot; later updates merge into it, so listeners keep
		// the same instance.
		if (lastRouteInfo == null)
			lastRouteInfo = new RoutePoint(route);
		else
			lastRouteInfo.Update(route);
		
	    forwardToListeners(lastRouteInfo);
    }

	@Override
	public void onUpdateStatus(SignalStatus status)
	{
		// Stored so that onServiceConnected can replay it after the activity rebinds.
		lastSignalStatus = status;
		forwardToListeners(status);
	}
	
	@Override
	public void RegisterListener(OnUpdateLocationListener listener)
	{
		if (listener != null)
			updateLocationListeners.add(listener);
	}

	@Override
	public void UnregisterListener(OnUpdateLocationListener listener)
	{
		if (listener != null)
			updateLocationListeners.remove(listener);
	}

	@Override
	public void RegisterListener(TrackingServiceListener listener)
	{
		if (listener != null)
			trackingStateListeners.add(listener);

	}

	@Override
	public void UnregisterListener(TrackingServiceListener listener)
	{
		if (listener != null)
			trackingStateListeners.remove(listener);
	}

	protected void forwardToListeners(final RoutePoint route)
	{
		for (OnUpdateLocationListener listener : updateLocationListeners)
			listener.OnUpdateLocation(route);
	}

	protected void forwardToListeners(final SignalStatus status)
	{
		for (OnUpdateLocationListener listener : updateLocationListeners)
			listener.OnSignalStateChanged(status);
	}

	protected void forwardToListeners(final ServiceState state)
	{
    // While recording or paused, the title shows the route name once the snapshot has data, and
    // the clock otherwise.
    if (state == ServiceState.PAUSED ||
        state == ServiceState.RECORDING)
		{
			StopShowCurrentTimeInTitle();
			if (!lastRouteInfo.IsEmpty())
				ShowRouteNameInTitle(lastRouteInfo.GetName());
			else
				StartShowCurrentTimeInTitle();
		}
		else
		{
			StartShowCurrentTimeInTitle();
		}
		
		for (TrackingServiceListener listener : trackingStateListeners)
			listener.onServiceStateChanges(state);
	}

	public void sendToFirebase(ServiceAction action)
	{
	}

  @Override
	public void servicePerform(ServiceAction action)
	{
		// The analytics event is sent even when no service is bound.
		sendAnalyticsEvent(action);

		if (trackingService != null)
		{
      sendToFirebase(action);
			// Stop only opens the end-trip dialog and hands the service its current action again,
			// leaving the trip state as it was.
			if (action == ServiceAction.STOP)
			{
				EndTripDialog.NewInstance().show(getSupportFragmentManager(), "End_Trip_Dialog");
				trackingService.setAction(trackingAction);
			}
			else
			{
				if (action == ServiceAction.SAVE && trackingService != null)
				{
					// A save with no route, or with one that isSaveRoute rejects, shows a dialog
					// and returns before any state changes.
					RouteInfo info = trackingService.getCurRouteInfo();
					if (info == null || !info.isSaveRoute())
					{
						NoEnoughtDataToSaveDialog.NewInstance().show(
								getSupportFragmentManager(), "not_enought_data_dialog");
						return;
					}
				}

				if (action == ServiceAction.DELETE || action == ServiceAction.SAVE)
				{
					// Listeners receive null so that they clear any displayed route data.
					lastRouteInfo = null;
					forwardToListeners((RoutePoint) null);
				}
				try
				{
					// Both the field and the service take the converted action; a
					// NullPointerException here is swallowed.
					trackingAction = ServiceAction.ConvertToGPSService(action);
					trackingService.setAction(trackingAction);
				} catch (NullPointerException e)
				{
				}

				if (action == ServiceAction.SAVE)
					NotificateUser(R.string.route_saved);
				else if (action == ServiceAction.DELETE)
					NotificateUser(R.string.toast_route_was_reseted);

				// Do not reset statistical data
				if (action != ServiceAction.DELETE && action != ServiceAction.SAVE)
				{
					// For actions that keep the trip, the snapshot is refreshed from the service's
					// current route.
					if (lastRouteInfo != null)
						lastRouteInfo.Update(trackingService.getCurRouteInfo());
					else
						lastRouteInfo = new RoutePoint(trackingService.getCurRouteInfo());
				}
				// Re-reads the action from the service and updates the title and state listeners
				// to match.
				UpdateStatusService(trackingService);
			}
		}
	}

	@Override
	public ServiceState getServiceState()
	{
		if (trackingService != null)
		{
			// Without a bound service the state is reported as NONE, whatever the service is
			// actually doing.
			return ServiceState.ConvertFromGPSService(trackingService.getAction());
		}
		else
		{
			return ServiceState.NONE;
		}
	}

	@Override
	public boolean renameSavedRoute(int routeId, String newRouteName)
	{
		// Both route edits go through the bound service and report false when no service is bound.
		if (trackingService != null)
			return trackingService.renameRoute(routeId, newRouteName);
		else
			return false;
	}

	@Override
	public boolean deleteSavedRoute(int routeId)
	{
		if (trackingService != null)
			return trackingService.deleteRoute(routeId);
		else
			return false;
	}

	@Override
	public final RoutePoint GetLastRouteInfo()
	{
		return lastRouteInfo;
	}

	protected void NotificateUser(int recourceMessage)
	{
		Toast.makeText(this, recourceMessage, Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * Returns true only when at least one activity resolves the intent, so a start call will find
	 * a target.
	 */
	public boolean CanOpenExternalIntent(Intent intent)
	{
		if (intent != null)
		{
			PackageManager packageManager = getPackageManager();
			if (packageManager != null)
			{
				List<ResolveInfo> list =
					packageManager.queryIntentActivities(intent, 0);
				if (list.size() > 0)
				{
					return true;
				}
			}
		}
		return false;
	}
	
	/**
	 * Returns false without starting anything when no installed app can view the URL.
	 */
	public boolean OpenUrl(String url)
	{
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse(url));
		if (CanOpenExternalIntent(intent))
		{
			startActivity(intent);
			
			return true;
		}
		else
		{
			return false;
		}
	}

	public void StartShowCurrentTimeInTitle()
	{
		// Removing pending ticks before posting keeps repeated calls from running two clock chains
		// at once.
		contentView.removeCallbacks(showCurrentTime);
		needShowCurrentTimeInActionBar = true;
		contentView.post(showCurrentTime);
	}

	private void ShowCurrentTimeInTitle()
	{
		if (needShowCurrentTimeInActionBar)
		{
			if (fakeTitle != null)
			{
				// While the title is blocked, the time goes into tempTitle so that unblocking
				// shows the latest value.
				if (!isChangeTitleBlocked)
					fakeTitle.setText(titleTimeConverter.FormatDate(new Date()));
				else
					tempTitle = titleTimeConverter.FormatDate(new Date());
				// Reposts itself every 1000 ms until StopShowCurrentTimeInTitle clears the flag;
				// with neither title target available, the chain ends.
				contentView.postDelayed(showCurrentTime, 1000);
			}
			else if (actionbar != null)
			{
				if (!isChangeTitleBlocked)
					actionbar.setTitle(titleTimeConverter.FormatDate(new Date()));
				else
					tempTitle = titleTimeConverter.FormatDate(new Date());
				contentView.postDelayed(showCurrentTime, 1000);
			}
		}
	}

	private void ShowRouteNameInTitle(String name)
	{
		// While the title is blocked, the name waits in tempTitle; otherwise any held title is
		// discarded.
		if (!isChangeTitleBlocked)
		{
			tempTitle = null;
			if (fakeTitle != null)
				fakeTitle.setText(name);
			else if (actionbar != null)
				actionbar.setTitle(name);
		}
		else
			tempTitle = name;
	}

	protected void ChangeTitleWithBlocking(String title)
	{
		// A non-null title blocks updates and a null one unblocks them. Example: passing "Edit"
		// saves "12:00" and shows "Edit"; clock ticks then overwrite tempTitle, and passing null
		// shows the latest time.
		isChangeTitleBlocked = (title != null);
		if (!isChangeTitleBlocked)
		{
			title = tempTitle;
			tempTitle = null;
		}
		else
		{
			if (fakeTitle != null)
				tempTitle = fakeTitle.getText().toString();
			else if (actionbar != null)
				tempTitle = actionbar.getTitle().toString();
		}
		if (fakeTitle != null)
			fakeTitle.setText(title);
		else if (actionbar != null)
			actionbar.setTitle(title);
	}

	/**
	 * Writes directly, ignoring the block and leaving tempTitle untouched.
	 */
	protected void ChangeTitleWithRename(String name)
	{
		if (fakeTitle != null)
			fakeTitle.setText(name);
		else if (actionbar != null)
			actionbar.setTitle(name);
	}

	public void StopShowCurrentTimeInTitle()
	{
		// Clearing the flag also stops a tick that is already running from reposting.
		needShowCurrentTimeInActionBar = false;
		contentView.removeCallbacks(showCurrentTime);
	}

	@Override
	public void ToggleScreenMode()
	{
		ChangeScreenMode(!isFullscreenMode);
	}

	@Override
	public void ChangeScreenMode(final boolean isFull)
	{
		// The event is logged on every call, even when the mode does not change.
		Analytics.event("HudViewController", isFull ? "FullScreen" : "NormalScreen");

		if (isFull != isFullscreenMode)
		{
			isFullscreenMode = isFull;
			if (actionbar != null)
			{
				if (isFull)
					actionbar.hide();
				else
					actionbar.show();
			}
			// The status bar is toggled only when ChooseScreenMode allowed it to be shown.
			if (canChangeStatusbarVisibility)
				ShowStatusBar(!isFullscreenMode);
		}
	}

	private void sendAnalyticsEvent(ServiceAction action)
	{
		// An action without a case keeps the empty name and sends no event.
		String buttonName = "";
		switch (action)
		{
			case RECORD:
				buttonName = "Start";
				break;
			case PAUSE:
				buttonName = "Pause";
				break;
			case RESUME:
				buttonName = "Resume";
				break;
			case STOP:
				buttonName = "Stop";
				break;
			case SAVE:
				buttonName = "Save";
				break;
			case DELETE:
				buttonName = "Delete";
				break;
			case CANCEL:
				buttonName = "Cancel";
				break;
		}

		if (!"".equals(buttonName))
		{
			Analytics.event("TripViewController", "Recording", buttonName);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Subclasses override this to inflate a different menu.
	 */
	protected int GetMenuRecourceId()
	{
		return R.menu.main;
	}

	/**
	 * Subclasses return true to keep the status bar hidden and to turn off status bar switching in
	 * ChangeScreenMode.
	 */
	protected boolean NeedHideStatusBar()
	{
		return false;
	}
}
