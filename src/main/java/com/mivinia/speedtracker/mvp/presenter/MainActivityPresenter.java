/*
 * Holds the watch side's latest RoutePoint and Statistics and copies settings and GPS state into
 * Settings as data items arrive. initDataListeners must run before addDataListeners, since until
 * then the listener fields are null. sendPingRequest starts a reachability check on one Handler:
 * after 2 s without a pong it sends a start request to the handheld app, and 3 s later it shows a
 * cannot-connect toast unless an app-launched reply came first. A pong cancels both pending steps,
 * and an app-launched reply cancels only the toast.
 */
package com.mivinia.speedtracker.mvp.presenter;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.mivinia.libs.analytics.Analytics;
import com.mivinia.speedtracker.R;
import com.mivinia.speedtracker.data.WearApiClient;
import com.mivinia.speedtracker.data.listener.AppLaunchedListener;
import com.mivinia.speedtracker.data.listener.BaseDataItemListener;
import com.mivinia.speedtracker.data.listener.GpsServiceStateListener;
import com.mivinia.speedtracker.data.listener.GpsSignalStatusListener;
import com.mivinia.speedtracker.data.listener.PongListener;
import com.mivinia.speedtracker.data.listener.RoutePointListener;
import com.mivinia.speedtracker.data.listener.StatisticsListener;
import com.mivinia.speedtracker.data.listener.WearSettingsListener;
import com.mivinia.speedtracker.data.listener.model.EmptyDataModel;
import com.mivinia.speedtracker.data.listener.model.GpsServiceState;
import com.mivinia.speedtracker.data.listener.model.GpsSignalStatus;
import com.mivinia.speedtracker.data.listener.model.RoutePoint;
import com.mivinia.speedtracker.data.listener.model.Statistics;
import com.mivinia.speedtracker.data.listener.model.WearSettings;
import com.mivinia.speedtracker.data.request.PingRequest;
import com.mivinia.speedtracker.data.request.StartHandheldAppRequest;
import com.mivinia.speedtracker.data.request.model.PingRequestModel;
import com.mivinia.speedtracker.data.request.model.StartHandheldAppRequestModel;
import com.mivinia.speedtracker.entity.Settings;
import com.mivinia.speedtracker.mvp.view.MainActivityView;
import com.arellomobile.mvp.InjectViewState;
import com.google.firebase.analytics.FirebaseAnalytics;

@InjectViewState
public class MainActivityPresenter extends BaseSyncPresenter<MainActivityView> {

    private static final String TAG = "MainActivityPresenter";

    /**
     * Delays in milliseconds: 2000 ms wait for a pong, then 3000 ms wait for the launch reply.
     */
    private final long WAIT_FOR_PONG_DELAY = 2000;
    private final long WAIT_FOR_APP_LAUNCHED_RESPONSE_DELAY = 1000 * 3;
    /**
     * Built without a Looper, this Handler posts to the looper of the thread that creates the
     * presenter, and all timed tasks run there.
     */
    private Handler handler = new Handler();

    private BaseDataItemListener<RoutePoint> routePointListener;
    private BaseDataItemListener<WearSettings> wearSettingsListener;
    private BaseDataItemListener<GpsServiceState> gpsServiceStateListener;
    private BaseDataItemListener<GpsSignalStatus> gpsSignalStatusListener;
    private BaseDataItemListener<Statistics> statisticsListener;
    private BaseDataItemListener<EmptyDataModel> pongListener;
    private BaseDataItemListener<EmptyDataModel> appLaunchedListener;

    private RoutePoint currentRoutePoint;

    private Statistics statistics;

    /**
     * Last step of the check: with no reply at all it fires 2000 + 3000 = 5000 ms after the ping.
     */
    private Runnable canNotConnectTask = () -> {
        Log.d(TAG, "canNotConnectTask called with: ");
        showToast(R.string.can_not_connect_to_handheld_app_message);
    };

    private Runnable launchHandheldAppTask = () -> {
        Log.d(TAG, "launchHandheldAppTask: ");
        WearApiClient.getInstance().sendDataItem(new StartHandheldAppRequest(new StartHandheldAppRequestModel(), true));

        // Schedules the toast only after the start request is sent; appLaunchedListener removes it
        // if the handheld app answers in time.
        handler.postDelayed(canNotConnectTask, WAIT_FOR_APP_LAUNCHED_RESPONSE_DELAY);
    };

    public void initDataListeners(Context context) {
        createListeners(context);
    }

    /**
     * Registers the seven listeners made by createListeners, in the same order that
     * removeDataListeners unregisters them.
     */
    public void addDataListeners() {
        addListener(routePointListener);
        addListener(wearSettingsListener);
        addListener(gpsServiceStateListener);
        addListener(gpsSignalStatusListener);
        addListener(statisticsListener);
        addListener(pongListener);
        addListener(appLaunchedListener);
    }

    public void removeDataListeners() {
        removeListener(routePointListener);
        removeListener(wearSettingsListener);
        removeListener(gpsServiceStateListener);
        removeListener(gpsSignalStatusListener);
        removeListener(statisticsListener);
        removeListener(pongListener);
        removeListener(appLaunchedListener);
    }

    private void createListeners(Context context) {
        // Each incoming point replaces the stored one, and the trip fragments read it through
        // getCurrentRoutePoint.
        routePointListener = new RoutePointListener(routePoint -> currentRoutePoint = routePoint);
        // These three listeners keep the given context in their lambdas and write into the
        // Settings instance for it.
        wearSettingsListener = new WearSettingsListener(wearSettings -> Settings.GetInstance(context).updateSettings(wearSettings));
        gpsServiceStateListener = new GpsServiceStateListener(item -> Settings.GetInstance(context).setGpsServiceState(item.getGpsServiceState()));
        gpsSignalStatusListener = new GpsSignalStatusListener(item -> Settings.GetInstance(context).setGpsSignalStatus(item.getGpsSignalStatus()));
        statisticsListener = new StatisticsListener(newStatistics -> statistics = newStatistics);
        pongListener = new PongListener(model -> {
            Log.d(TAG, "pongListener called");
            // Removes both tasks: a pong at 1 s cancels the launch before it runs, and a pong
            // after the launch still cancels the pending toast.
            handler.removeCallbacks(launchHandheldAppTask);
            handler.removeCallbacks(canNotConnectTask);
        });
        appLaunchedListener = new AppLaunchedListener(model -> {
            Log.d(TAG, "appLaunchedListener: ");
            // Only the toast is cancelled here, because the launch task has already run once this
            // reply can arrive.
            handler.removeCallbacks(canNotConnectTask);
        });
    }

    public RoutePoint getCurrentRoutePoint() {
        return currentRoutePoint;
    }

    public void setCurrentRoutePoint(RoutePoint currentRoutePoint) {
        this.currentRoutePoint = currentRoutePoint;
    }

    public void sendPingRequest() {
        Log.d(TAG, "sendPingRequest() called with: ");
        WearApiClient.getInstance().sendDataItem(new PingRequest(new PingRequestModel()));
        // Each call posts another launch task; removeCallbacks in the pong listener removes every
        // pending post of it.
        handler.postDelayed(launchHandheldAppTask, WAIT_FOR_PONG_DELAY);
    }

    public Statistics getStatistics() {
        return statistics;
    }

    //region Analytics
    public void initAnalytics(Activity activity) {
        // Starts analytics for the activity with the tracker id from string resources and the
        // activity's FirebaseAnalytics instance.
        Analytics.onCreateApplication(activity,
                activity.getString(R.string.g_analytics_id),
                null,
                FirebaseAnalytics.getInstance(activity));
    }

    public void sendStartWearAnalyticsEvent() {
        // Logs one event in category "Wear" with action "Start wear".
        Analytics.event("Wear", "Start wear");
    }
    //endregion

}
