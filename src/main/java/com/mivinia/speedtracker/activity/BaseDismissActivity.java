/*
 * Adds long-press-to-dismiss on top of the synced activity. Every touch first passes through a
 * gesture detector, and a long press shows the dismiss overlay from the layout so the user can
 * close the screen.
 */
package com.mivinia.speedtracker.activity;

import android.os.Bundle;
import android.support.wearable.view.DismissOverlayView;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.mivinia.speedtracker.R;

public class BaseDismissActivity extends BaseSyncActivity {
    private static final String TAG = "BaseDismissActivity";
    private DismissOverlayView mDismissOverlay;
    private GestureDetector mDetector;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The overlay is looked up in the layout returned by getLayoutId, so a subclass that
        // replaces that layout must keep R.id.dismiss_overlay.
        mDismissOverlay = (DismissOverlayView) findViewById(R.id.dismiss_overlay);
        mDismissOverlay.showIntroIfNecessary();
        mDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public void onLongPress(MotionEvent ev) {
                Log.d(TAG, "onLongPress() called with: " + "ev = [" + ev + "]");
                mDismissOverlay.show();
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        Log.d(TAG, "dispatchTouchEvent() called with: " + "ev = [" + event + "]");
        // When the detector reports the event as handled, the view hierarchy never sees it;
        // otherwise normal dispatch continues.
        return mDetector.onTouchEvent(event) || super.dispatchTouchEvent(event);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_base_dismiss;
    }
}
