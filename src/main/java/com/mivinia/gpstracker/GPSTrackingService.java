/*
 * Collects location fixes from the platform GPS and network providers, or from an emulator, and
 * keeps one shared route object current, pushing each change to a bound GPS listener and, when
 * connected, to a wearable client. onCreate opens settings and the database; every onStartCommand
 * registers location updates, restores the persisted service state and registers the wear
 * listeners; onDestroy undoes these and closes the database. Recording is driven by setAction,
 * which maps an action to a ServiceState, persists it and starts or stops a one-second timer that
 * adds elapsed time to the route. The route, state, location manager, database, GPS listener and
 * timer are static, so they are shared by every instance of the service.
 */
package com.mivinia.gpstracker;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.location.GpsSatellite;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.mivinia.database.Database;
import com.mivinia.database.RouteInfo;
import com.mivinia.emulation.EmulationGPSData;
import com.mivinia.oldimport.ImportOldData;
import com.mivinia.wear.HandWearApiClient;
import com.mivinia.wear.listener.BaseDataItemListener;
import com.mivinia.wear.listener.DataListener;
import com.mivinia.wear.listener.GpsServiceActionListener;
import com.mivinia.wear.listener.PingRequestListener;
import com.mivinia.speedtracker.data.listener.model.BaseDataModel;
import com.mivinia.wear.listener.model.GpsServiceAction;
import com.mivinia.wear.request.AppLaunchedRequest;
import com.mivinia.wear.request.GpsServiceStateRequest;
import com.mivinia.wear.request.GpsSignalStatusRequest;
import com.mivinia.wear.request.PongRequest;
import com.mivinia.wear.request.RoutePointRequest;
import com.mivinia.wear.request.StatisticsRequest;
import com.mivinia.wear.request.WearSettingsRequest;
import com.mivinia.wear.request.model.EmptyRequestModel;
import com.mivinia.wear.request.model.GpsServiceStateRequestModel;
import com.mivinia.wear.request.model.GpsSignalStatusRequestModel;
import com.mivinia.wear.request.model.RoutePointRequestModel;
import com.mivinia.wear.request.model.StatisticsRequestModel;
import com.mivinia.wear.request.model.WearSettingsRequestModel;
import com.google.android.gms.wearable.DataMap;

import java.util.Timer;
import java.util.TimerTask;

/**
 * One object serves as the callback for the location manager, the GPS status events and the
 * emulator, so all three feed the same onLocationChanged path.
 */
public class GPSTrackingService extends Service implements LocationListener, GpsStatus.Listener,
        EmulationGPSData.LocationListenerEmulation {

    /**
     * Идентификатор уведомления.
     */
    public final static int FOREGROUND_ID = 1001;

    private static final String TAG = "GPSTrackingService";

    /**
     * The same id must be used when creating the channel and when attaching the notification to it
     * on API 26 and later.
     */
    private final String CHANNEL_ID = "notification_channel_id";

    public static boolean isFirstLaunch;

    //**************************************************************************************
    //**************************************************************************************
    //** binder
    //**************************************************************************************
    //**************************************************************************************
    public class ServiceBinder extends Binder {
        /**
         * Returns the running service itself, so a client bound in the same process calls its
         * public methods directly.
         */
        public GPSTrackingService getService() {
            return GPSTrackingService.this;
        }
    }

    /**
     * A single binder instance is handed to every client in onBind.
     */
    private final IBinder _binder = new ServiceBinder();

    //**************************************************************************************
    //**************************************************************************************
    //** DATA
    //**************************************************************************************
    //**************************************************************************************
    static private ServiceState _state = ServiceState.Default;
    /**
     * Stores the persisted ServiceState; created in _create, so _start relies on onCreate having
     * run first, as the Service lifecycle ensures.
     */
    private ServiceSettings _settings = null;
    /**
     * Set in _create and cleared in _destroy; onGpsStatusChanged catches the NullPointerException
     * it causes if an event arrives after that.
     */
    static private LocationManager _manager = null;
    /**
     * Starts as OFF; setGpsStatus reacts only when a new value differs from this one.
     */
    private SignalStatus _cur_signal_state = SignalStatus.OFF;

    /**
     * Created when the class loads and never replaced, so it outlives any single service instance
     * and starts with no location.
     */
    static private RouteInfo _curRoute = new RouteInfo();
    /**
     * When true, each accepted point is appended to the route; when false, only the current
     * location is replaced. Changed only by _recordRoute.
     */
    private boolean _record = false;

    static private GPSListener _gps_listener = null;
    private GpsTrackingServiceListener serviceListener;

    static private SQLiteDatabase _db = null;

    private EmulationGPSData emul = null;

    /**
     * True while no location updates are registered; it keeps _initLocationManager from
     * registering twice.
     */
    static private boolean _manager_clear = true;

    /**
     * Makes startForegroundService act once per instance; later calls return without posting
     * anything.
     */
    private boolean startedAsForeground = false;

    @Override
    public void onCreate() {
        super.onCreate();

        Logs.print("Service onCreate");
        this._create();
    }

    @Override
    public void onDestroy() {

        // Location updates, the timer and the database are released before the wear client is
        // disconnected and its listeners dropped.
        this._destroy();
        HandWearApiClient.getInstance().disconnect();
        HandWearApiClient.getInstance().removeAllListeners();
        System.out.println(">>>>>>>>>>>>>   Service onDestroy");
        Logs.print("Service onDestroy");
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d(TAG, "onStartCommand() called with: "
            + "intent = [" + intent + "], "
            + "flags = [" + flags + "], "
            + "startId = [" + startId + "]");
        // Runs on every start command; repeated starts do not re-register location updates because
        // _initLocationManager checks _manager_clear.
        this._start();

        HandWearApiClient.getInstance().connect();

        HandWearApiClient.getInstance().addListener(wearPingListener);
        HandWearApiClient.getInstance().addListener(gpsServiceActionListener);

        // The wear snapshot is sent only when the extra is present and its value is true; the
        // launch notice goes out before the state itself.
        if (intent != null && intent.getExtras() != null) {
            if (intent.hasExtra(KEY_EXTRA_INIT_WEAR)) {
                Log.d(TAG, "onStartCommand: init wear command");
                if (intent.getBooleanExtra(KEY_EXTRA_INIT_WEAR, true)) {
                    HandWearApiClient.getInstance().sendDataItem(
                        new AppLaunchedRequest(new EmptyRequestModel(), true));
                    initWear();
                }
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        Logs.print("---Service onBind");
        return _binder;
    }

    @Override
    public void onRebind(Intent intent) {
        Logs.print("---Service onRebind");
        super.onRebind(intent);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        Logs.print("---Service onUnbind");
        return super.onUnbind(intent);
    }

    /**
     * Low importance with the sound cleared keeps the ongoing tracking notification silent.
     */
    private void createNotificationChannel(NotificationManager notificationManager) {
        String channelName = getString(R.string.app_name);
        NotificationChannel chan =
            new NotificationChannel(CHANNEL_ID, channelName, NotificationManager.IMPORTANCE_LOW);
        chan.setSound(null, null);
        notificationManager.createNotificationChannel(chan);
    }

    public void startForegroundService(final String appName) {
        if (!startedAsForeground) {
            startedAsForeground = true;
        } else {
            return;
        }
        // Notification channels exist only from API 26, so older devices skip both channel
        // creation and setChannelId.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            createNotificationChannel(notificationManager);
        }

        Notification.Builder builder = new Notification.Builder(this);
        builder.setContentTitle(appName);
        builder.setSmallIcon(R.drawable.ic_notification);

        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder.setChannelId(CHANNEL_ID);
        }
        startForeground(FOREGROUND_ID, builder.build());
    }

    /**
     * Cancels every notification the app has posted, drops the foreground state with its
     * notification and stops the service, after which onDestroy runs.
     */
    public void stopForegroundService() {
        NotificationManager notificationManager =
            (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            notificationManager.cancelAll();
        }
        // The integer flag overload exists from API 24; older versions use the boolean form with
        // the same meaning.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            stopForeground(STOP_FOREGROUND_REMOVE);
        } else {
            stopForeground(true);
        }
        stopSelf();
    }

    /**
     * The static database may still be open from an earlier instance, so it is closed before a new
     * writable one is opened.
     */
    private void _create() {
        this._settings = new ServiceSettings(this);
        _manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        this._closeDB();
        _db = new Database(this).getWritableDatabase();
    }

    /**
     * The timer and any queued tick messages are removed here so no _addTimeRoute call lands after
     * the database is closed.
     */
    private void _destroy() {
        this._clearLocationManager();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        _message.removeMessages(0);
        _manager = null;
        this._closeDB();
    }

    private void _closeDB() {
        if (_db != null) {
            if (_db.isOpen()) _db.close();
            _db = null;
        }
    }

    /**
     * Reads the persisted state so a route that was being recorded, paused or stopped when the
     * process ended is picked up again.
     */
    private void _start() {
        this._initLocationManager();

        ServiceState status = this._settings.getStatus();
        if (status != _state)
            _state = status;
        Logs.print("Service\t" + "Status:" + status + "]");

        if (_state == ServiceState.Record ||
            _state == ServiceState.Pause ||
            _state == ServiceState.Stop) {
            // The route is resumed from the database before _setState; with Record, _setState then
            // goes through _recordRoute(true), which also calls create on the route and starts the
            // timer.
            this._restoreRoute();
            this._setState(status);
        }

        // The import of old data is started on every start command, not only the first.
        this.convertOldData(_db);
    }

    /**
     * Sends a full snapshot to the wearable: signal status, service state and current route, then
     * the app settings only if setAppSettingsDataMap has supplied them, and finally statistics,
     * which arrive later because they are built in the background.
     */
    public void initWear() {
        Log.d(TAG, "initWear()");
        HandWearApiClient.getInstance().sendDataItem(new GpsSignalStatusRequest(
            new GpsSignalStatusRequestModel(getCurSignalStatus()), true));

        HandWearApiClient.getInstance().sendDataItem(new GpsServiceStateRequest(
            new GpsServiceStateRequestModel(_state), true));

        HandWearApiClient.getInstance().sendDataItem(new RoutePointRequest(
            new RoutePointRequestModel(getCurRouteInfo()), true));

        if (appSettingsDataMap != null) {
            HandWearApiClient.getInstance()
                .sendDataItem(new WearSettingsRequest(
                    new WearSettingsRequestModel(appSettingsDataMap),
                    true));
        }

        sendStatisticsToWear();
    }

    private void sendStatisticsToWear() {
        // Statistics are built from the database off the main thread; onPostExecute runs back on
        // the main thread and sends the result. The _db reference is the one current when the task
        // is started.
        new AsyncTask<SQLiteDatabase, Void, StatisticsRequestModel>() {

            @Override
            protected StatisticsRequestModel doInBackground(SQLiteDatabase... sqLiteDatabases) {
                final SQLiteDatabase database = sqLiteDatabases[0];
                return new StatisticsRequestModel(database);
            }

            @Override
            protected void onPostExecute(final StatisticsRequestModel statisticsRequestModel) {
                super.onPostExecute(statisticsRequestModel);
                HandWearApiClient.getInstance().sendDataItem(
                    new StatisticsRequest(statisticsRequestModel, true));
            }
        }.execute(_db);
    }

    public void setAppSettingsDataMap(final DataMap dataMap) {
        this.appSettingsDataMap = dataMap;
    }

    /**
     * Returns at once while updates are registered. In emulation mode the emulator is created only
     * once and _manager_clear is left true.
     */
    private void _initLocationManager() {
        if (!_manager_clear) return;

        if (GlobalValues.emulation_data) {
            if (this.emul == null) {
                this.emul = new EmulationGPSData();
                this.emul.setLocationListenerEmulation(this);
                this.emul.startEmulation();
            }
        } else {
            // Both location permissions must be granted; if not, nothing is registered and
            // _manager_clear stays true, so the next start command tries again.
            if (isLocationPermissionGranted()) {
                // Both providers report at most once per 1000 ms with no minimum distance, and
                // both feed onLocationChanged; when point filtering is on, Filter.isVolidPoint
                // drops points that are not from GPS.
                _manager.requestLocationUpdates(
                    LocationManager.NETWORK_PROVIDER,
                    1000,
                    0,
                    this);
                _manager.requestLocationUpdates(
                    LocationManager.GPS_PROVIDER,
                    1000, 0,
                    this);
                _manager.addGpsStatusListener(this);
                _manager_clear = false;
            }

            powerNetwork(true);
        }
    }

    /**
     * In emulation mode the emulator is stopped and dropped; otherwise updates and the status
     * listener are removed only if they were registered, and the flag is reset so a later start
     * can register again.
     */
    private void _clearLocationManager() {
        if (GlobalValues.emulation_data) {
            if (this.emul != null) {
                this.emul.stopEmulation();
            }
            this.emul = null;
        } else {
            if (_manager != null && !_manager_clear) {
                // Permission can be revoked while updates are running, so removeUpdates is called
                // only while it is still granted.
                if (isLocationPermissionGranted()) {
                    _manager.removeUpdates(this);
                }
                _manager.removeGpsStatusListener(this);
            }

            _manager_clear = true;
        }
    }

    private boolean isLocationPermissionGranted() {
        return ContextCompat.checkSelfPermission(this, ACCESS_FINE_LOCATION) ==
            PackageManager.PERMISSION_GRANTED
            &&
            ContextCompat.checkSelfPermission(this, ACCESS_COARSE_LOCATION) ==
                PackageManager.PERMISSION_GRANTED;
    }

    /**
     * The first point is always taken because the route has no location yet; later points must
     * pass Filter. Accepted points are appended while recording and only replace the current
     * location otherwise, and listeners are notified in both cases.
     */
    @Override
    public void onLocationChanged(Location loc) {
        Logs.print("onLocationChanged " + loc);

        // When enabled, speed and bearing are recomputed from the previous point before filtering,
        // so the speed check in Filter sees the recomputed value.
        if (GlobalValues.gps_data_calculation) {
            loc = this.calulationGPSData(loc);
        }

        if (loc != null) {
            //проверить точку на валидность (отфильтровать лишнее)
            if (_curRoute.getLocation() == null || Filter.isVolidPoint(loc)) {
                if (_record)
                    _curRoute.addLocation(loc);
                else
                    _curRoute.setLoacation(loc);

                _sendUpdateLocation();
            }
        }
    }

    @Override
    public void onProviderDisabled(String provider) {
        Logs.error("onProviderDisabled " + provider);
    }

    @Override
    public void onProviderEnabled(String provider) {
        Logs.error("onProviderEnabled " + provider);
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
        Logs.error("onStatusChanged " + provider + "   " + status);
    }

    /**
     * Number of satellites used in the last fix, refreshed on each status event that counts them.
     */
    private int usedSatellites = 0;

    @Override
    public void onGpsStatusChanged(int event) {
        /*
         * Cостояние GPS меняется исходя из
         * события и количества спутников, используемых для определения местоположения.
         */

        SignalStatus status = SignalStatus.OFF;
        // A null _manager after _destroy makes getGpsStatus throw; the exception is caught and the
        // status is left unchanged.
        try {
            switch (event) {
                // The first fix, a satellite update and an engine start all recount satellites.
                // With Min_Sattelites at 4, three satellites used in fix give SEARCH and four or
                // more give FIX.
                case GpsStatus.GPS_EVENT_FIRST_FIX: // Это событие наступает только в первый раз,
                                                    // когда было получено определение местоположения, после того, как GPS был выключен на некоторое время.
                case GpsStatus.GPS_EVENT_SATELLITE_STATUS:
                case GpsStatus.GPS_EVENT_STARTED:
                    int ups = 0;
                    GpsStatus gpsStatus = _manager.getGpsStatus(null);
                    final Iterable<GpsSatellite> satellites = gpsStatus.getSatellites();
                    for (GpsSatellite sat : satellites) {
                        if(sat.usedInFix()) {
                            ups++;
                        }
                    }

                    this.usedSatellites = ups;

                    status = this.usedSatellites >= GlobalValues.Min_Sattelites
                            ? SignalStatus.FIX
                            : SignalStatus.SEARCH;
                    break;
                // A stopped engine, and any event not listed, leaves the status at OFF.
                case GpsStatus.GPS_EVENT_STOPPED:
            }

            this.setGpsStatus(status);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Acts only on a change. On SEARCH or OFF the route speed is set to zero and pushed out, so
     * displays do not keep showing a speed from the last fix.
     */
    private void setGpsStatus(SignalStatus stat){
        if (_cur_signal_state != stat) {
            _cur_signal_state = stat;

            if (stat == SignalStatus.SEARCH || stat == SignalStatus.OFF) {
                if (_curRoute != null) {
                    _curRoute.setSpeed(0.0f);
                    _sendUpdateLocation();
                }
            }

            if (_gps_listener != null)
                _gps_listener.onUpdateStatus(stat);

            if (HandWearApiClient.getInstance().isConnected()) {
                HandWearApiClient.getInstance().sendDataItem(new GpsSignalStatusRequest(
                    new GpsSignalStatusRequestModel(stat), true
                ));
            }
        }
    }

    public SignalStatus getCurSignalStatus() {
        return _cur_signal_state;
    }

    /**
     * Only one GPS listener is kept; setting a new one replaces the previous one for every
     * instance, since the field is static.
     */
    public void setGPSListener(GPSListener stat) {
        _gps_listener = stat;
        System.out.println("!!!!  setGPSDataListener: " + _gps_listener);
    }

    public void removeGPSListener() {
        _gps_listener = null;
        System.out.println("!!!!  removeGPSDataListener: " + _gps_listener);
    }

    public void setGpsTrackingServiceListener(GpsTrackingServiceListener trackingServiceListener) {
        Log.d(TAG, "setGpsTrackingServiceListener() called"
                + " with: trackingServiceListener = [" + trackingServiceListener + "]");
        this.serviceListener = trackingServiceListener;
    }

    public void removeGpsTrackingServiceListener() {
        Log.d(TAG, "removeGpsTrackingServiceListener() called with: ");
        this.serviceListener = null;
    }

    private static Timer timer = null;
    /**
     * A value of -1 means no tick has been seen yet, so the next tick only sets the baseline.
     */
    private long old_time = -1;

    /**
     * The Handler is built on the thread that creates the service, so ticks from the Timer thread
     * reach _addTimeRoute on that thread, the same one the location callbacks use.
     */
    private Handler _message = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                _addTimeRoute(System.currentTimeMillis());
            }

        }
    };

    /**
     * Any running timer is cancelled first; the first tick comes at once, then one every 1000 ms.
     */
    private void _startTimerRoute() {
        if (timer != null) timer.cancel();
        timer = new Timer();

        TimerTask task = new TimerTask() {
            public void run() {
                _message.sendMessage(_message.obtainMessage(0));
            }
        };

        timer.schedule(task, 0, 1000);
    }

    /**
     * Expects a running timer; _recordRoute calls this only when _record was true, which means
     * _startTimerRoute had run.
     */
    private void _stopTimerRoute() {
        timer.cancel();
        timer = null;

        this.old_time = -1;
    }

    /**
     * Adds the time since the previous tick: ticks at 10000 and 11003 add 1003 ms. The first tick,
     * or a clock that moved backwards, only resets the baseline and adds nothing.
     */
    private void _addTimeRoute(long time) {
        if (old_time >= 0 && old_time <= time) {
            _curRoute.addTime(time - old_time);
            old_time = time;

            _sendUpdateLocation();
        } else {
            old_time = time;
        }
    }

    /**
     * Static so it can be called wherever the shared route changes; it sends to the wearable only
     * while connected.
     */
    private static void _sendUpdateLocation() {
        if (_gps_listener != null)
            _gps_listener.onUpdateLocation(_curRoute);

        if (HandWearApiClient.getInstance().isConnected()) {
            HandWearApiClient.getInstance().sendDataItem(new RoutePointRequest(
                new RoutePointRequestModel(_curRoute), true
            ));
        }
    }

    // ****************************************************************************************************
    // ****************************************************************************************************
    // Manage route
    private void _setState(ServiceState state) {
        // The state is persisted first so that _start can restore it after the process ends, then
        // the listener and wearable are told, and last the recording mode follows the state.
        this._settings.setStatus(state);
        _state = state;

        if (this.serviceListener != null) {
            this.serviceListener.onStateChanged(state);
        }
        HandWearApiClient.getInstance().sendDataItem(new GpsServiceStateRequest(new
            GpsServiceStateRequestModel(state)));

        // Only Record records; every other state stops recording.
        switch (_state) {
            case Pause:
            case Stop:
                this._recordRoute(false);
                break;
            case Record:
                this._recordRoute(true);
                break;
            default:
                this._recordRoute(false);
                break;
        }
    }

    /**
     * Record, resume and cancel all lead to Record. Save and delete first move to Default, which
     * stops the timer, and only then finish the route with cancel(true) or cancel(false).
     */
    public void setAction(Action act) {
        switch (act) {
            case record:
            case resume:
            case cancel:
                this._setState(ServiceState.Record);
                break;
            case pause:
                this._setState(ServiceState.Pause);
                break;
            case stop:
                this._setState(ServiceState.Stop);
                break;
            case save:
                this._setState(ServiceState.Default);
                this._saveRoute(true);
                break;
            case delete:
                this._setState(ServiceState.Default);
                this._saveRoute(false);
                break;
            default:
                this._setState(ServiceState.Default);
                break;
        }
    }

    /**
     * Maps the current state back to an action; resume and cancel are not given back because they
     * collapse into record.
     */
    public Action getAction() {
        Action act = Action.none;
        switch (_state) {
            case Record:
                act = Action.record;
                break;
            case Pause:
                act = Action.pause;
                break;
            case Stop:
                act = Action.stop;
                break;
            default:
                act = Action.none;
                break;
        }

        return act;
    }

    /**
     * Returns when the mode is unchanged, so repeating Record neither creates the route again nor
     * restarts the timer.
     */
    private void _recordRoute(boolean record) {
        if (record == _record) return;

        this._record = record;
        if (this._record) {
            _curRoute.create(_db);
            this._startTimerRoute();
        } else {
            this._stopTimerRoute();
        }
    }

    /**
     * After the route is finished, the cleared route is pushed to listeners and statistics on the
     * wearable are refreshed.
     */
    private void _saveRoute(boolean save) {
        _curRoute.cancel(save);

        _sendUpdateLocation();
        sendStatisticsToWear();
    }

    private void _restoreRoute() {
        _curRoute.resume(_db);
    }

    public boolean deleteRoute(long id) {
        return RouteInfo.delete(_db, id);
    }

    public boolean renameRoute(long id, String name) {
        return RouteInfo.rename(_db, id, name);
    }

    public RouteInfo getCurRouteInfo() {
        return _curRoute;
    }

    /**
     * Always throws a NullPointerException.
     */
    public void createException() {
        throw new NullPointerException(">>>> Exception");
    }

    /**
     * True for any active route, including a paused or stopped one; only Default gives false.
     */
    static public boolean getRecord() {
        return _state != ServiceState.Default;
    }

    static public boolean getPause() {
        return _state == ServiceState.Pause || _state == ServiceState.Stop;
    }

    private void convertOldData(SQLiteDatabase db) {
        new ImportOldData(this.getApplicationContext(), db);
    }

    private Location old_loc = null;

    /**
     * Mutates the incoming Location. Speed is metres over milliseconds scaled to m/s: 15 m in 1500
     * ms gives 10 m/s. A time step of zero or less gives speed 0. The first point is returned
     * unchanged, and every point becomes the next reference even if Filter later drops it.
     */
    private Location calulationGPSData(Location next) {
        if (this.old_loc != null) {
            float dist = this.old_loc.distanceTo(next);
            float bear = this.old_loc.bearingTo(next);
            long dt = next.getTime() - this.old_loc.getTime();

            next.setBearing(bear);
            // dt в миллисекундах, скорость в м/с
            if (dt > 0)
                next.setSpeed((dist / dt) * 1000);
            else
                next.setSpeed(0);
        }

        this.old_loc = next;
        return next;
    }

    static public boolean powerNetwork(boolean enable) {
        return false;
    }

    /**
     * FIX is reported straight to the GPS listener without going through setGpsStatus, so the
     * stored signal state and the wearable are not updated by this call.
     */
    @Override
    public void onLocationChangedEmulation(Location loc) {
        if (_gps_listener != null) {
            _gps_listener.onUpdateStatus(SignalStatus.FIX);
        }

        this.onLocationChanged(loc);
    }

    //**************************************************************************************
    //**************************************************************************************
    //** Wear
    //**************************************************************************************
    //**************************************************************************************
    BaseDataItemListener<BaseDataModel> wearPingListener = new PingRequestListener(
        new DataListener<BaseDataModel>() {
            @Override
            public void onReceived(BaseDataModel baseDataModel) {
                // Answers a ping with a pong and then resends the full snapshot, so a wearable
                // that reconnects catches up.
                HandWearApiClient.getInstance().sendDataItem(new PongRequest(
                    new EmptyRequestModel(),
                    true
                ));

                initWear();
            }
        });

    BaseDataItemListener<GpsServiceAction> gpsServiceActionListener
        = new GpsServiceActionListener(new DataListener<GpsServiceAction>() {
        @Override
        public void onReceived(GpsServiceAction gpsServiceAction) {
            // Actions from the wearable go through the same setAction path as local ones,
            // including persisting the state.
            GPSTrackingService.this.setAction(gpsServiceAction.getAction());
        }
    });

    public static final String KEY_EXTRA_INIT_WEAR = "KEY_EXTRA_INIT_WEAR";

    /**
     * Null until setAppSettingsDataMap is called; initWear skips the settings message while it is
     * null.
     */
    private DataMap appSettingsDataMap;
}
