/*
 * Drives the top status bar view from GPS data. Stored settings set the first signal and service
 * state, later calls update them, and a route point's bearing picks the world-side image. View
 * calls go through getViewState(), so they are recorded and replayed to views that attach later.
 * Blinking is a single self-reposting Runnable on a Handler, and every start, stop and destroy
 * first removes its pending posts.
 */
package com.mivinia.speedtracker.mvp.presenter;

import android.content.Context;
import android.os.Handler;

import com.mivinia.speedtracker.data.listener.model.GpsServiceState;
import com.mivinia.speedtracker.data.listener.model.GpsSignalStatus;
import com.mivinia.speedtracker.data.listener.model.RoutePoint;
import com.mivinia.speedtracker.entity.Settings;
import com.mivinia.speedtracker.mvp.view.TopStatusBarView;
import com.mivinia.speedtracker.util.SidesOfTheWorld;
import com.arellomobile.mvp.MvpPresenter;

public class TopStatusBarPresenter extends MvpPresenter<TopStatusBarView> {

    /**
     * Used as the bearing passed to SidesOfTheWorld.GetTextImage when setWorldSide gets a null
     * route point.
     */
    private final int DEFAULT_BEARING = 0;

    private Handler handler;
    private Runnable blinkAction;

    public TopStatusBarPresenter() {
        // The no-argument Handler binds to the Looper of the thread running this constructor, so
        // blinks run on that thread.
        handler = new Handler();
        // Blinks the view and re-schedules itself every 1.6 seconds
        blinkAction =  new Runnable() {
            @Override
            public void run() {
                getViewState().doBlink();
                handler.postDelayed(blinkAction, 1600L);
            }
        };
    }

    public void initFirsViewState(Context context, RoutePoint routePoint) {
        Settings settings = Settings.GetInstance(context);
        changeGpsStatus(settings.getGpsSignalStatus());
        changeGpsServiceState(settings.getGpsServiceState());
    }

    public void startBlinking() {
        handler.removeCallbacks(blinkAction);
        handler.post(blinkAction);
    }

    public void stopBlinking() {
        handler.removeCallbacks(blinkAction);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(blinkAction);
    }

    public void changeGpsServiceState(GpsServiceState state) {
        // A service state value of 1 starts the blink loop; any other value stops it.
        if (state.getGpsServiceState() == 1) {
            startBlinking();
        } else {
            stopBlinking();
        }
    }

    public void changeGpsStatus(GpsSignalStatus gpsSignalStatus) {
        // The view gets true only when the signal status value is 2.
        getViewState().setGpsSignalStatus(gpsSignalStatus.getGpsSignalStatus() == 2);
    }

    public void setWorldSide(RoutePoint routePoint) {
        if (routePoint != null) {
            getViewState().setWorldSideImage(SidesOfTheWorld.GetTextImage(routePoint.getBearing()));
        }else {
            getViewState().setWorldSideImage(SidesOfTheWorld.GetTextImage(DEFAULT_BEARING));
        }
    }
}
