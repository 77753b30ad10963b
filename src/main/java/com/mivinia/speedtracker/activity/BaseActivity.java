/*
 * Hosts a single fragment chosen by the launching intent and gives every screen shared navigation,
 * toast and finish handling. On a fresh start onCreate reads the fragment class name and argument
 * bundle that startActivityWithFragment put in the intent, instantiates the fragment and places it
 * in R.id.container. After a recreation the fragment manager restores the fragment instead. A
 * local broadcast receiver registered in onCreate and unregistered in onDestroy finishes the
 * activity when the finish action arrives. isActive is set in onResume and cleared in onPause, and
 * showToast checks it.
 */
package com.mivinia.speedtracker.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.mivinia.speedtracker.R;
import com.mivinia.speedtracker.mvp.view.BaseView;

/**
 * Activity base for the whole application. Static container for fragments.
 * <p>
 * A fragment is shown when the starting intent carries its class name in
 * {@code EXTRA_FRAGMENT_NAME} and its arguments in {@code EXTRA_FRAGMENT_ARGS},
 * see {@link #startActivityWithFragment(String, Bundle, Class)}.
 */
public class BaseActivity extends BaseMvpActivity implements BaseView {
    /**
     * Action matched by the receiver; a local broadcast with this action reaches every
     * BaseActivity still registered between onCreate and onDestroy, and each of them finishes.
     */
    public static final String FINISH_ACTIVITY_BROADCAST_MESSAGE = "com.vallarel.speedtracker.FINISH_ACTIVITY";
    private final String TAG = "BaseActivity";
    protected final String EXTRA_FRAGMENT_NAME = "extra_fragment_name";
    /**
     * These keys are shared by the start helpers below and by onCreate; sender and reader must use
     * the same constants, or the fragment is never shown.
     */
    protected final String EXTRA_FRAGMENT_ARGS = "extra_fragment_args";
    protected final String ACTIVITY_INTENT_EXTRA = "activity_intent_extra";

    //
    // PROPERTIES
    //

    protected Fragment mainFragment;
    protected Bundle mainFragmentArgs;
    /**
     * True only between onResume and onPause; showToast drops messages while it is false.
     */
    protected boolean isActive = false;
    /**
     * Activity finishing receiver
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (TextUtils.equals(intent.getAction(), FINISH_ACTIVITY_BROADCAST_MESSAGE)) {
                finish();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        setAmbientEnabled();

        Intent intent = getIntent();
        mainFragment = null;
        // Only a first creation builds the fragment. After a recreation savedInstanceState is
        // non-null and the fragment manager re-adds the previous fragment, so mainFragment stays
        // null here and no second copy is created.
        if (savedInstanceState == null) {
            if (intent != null && intent.getExtras() != null) {
                String fragmentName = intent.getStringExtra(EXTRA_FRAGMENT_NAME);
                mainFragmentArgs = intent.getBundleExtra(EXTRA_FRAGMENT_ARGS);

                // Both extras must be present; a class name with no argument bundle shows no
                // fragment, and only the bare layout is displayed.
                if (fragmentName != null && mainFragmentArgs != null) {
                    // Instantiate new fragment
                    mainFragment = Fragment.instantiate(
                            this, fragmentName,
                            mainFragmentArgs == null ? Bundle.EMPTY : mainFragmentArgs
                    );
                }
            }

            // Display fragment only for the first run
            if (mainFragment != null) {
                getFragmentManager().beginTransaction().replace(R.id.container, mainFragment).commit();
            }
        }

        // Registered for the whole create-to-destroy span, so a paused or stopped activity still
        // finishes when the broadcast arrives.
        LocalBroadcastManager.getInstance(this).registerReceiver(mReceiver,
                new IntentFilter(FINISH_ACTIVITY_BROADCAST_MESSAGE));
    }

    @Override
    protected void onResume() {
        super.onResume();
        isActive = true;
    }

    @Override
    protected void onPause() {
        isActive = false;
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiver);
        super.onDestroy();
    }

    @Override
    public void startActivity(Class<? extends Activity> activityClass) {
        Log.d(TAG, "startActivity() called with: activityClass = [" + activityClass + "]");

        startActivity(new Intent(this, activityClass));
    }

    @Override
    public void startActivity(Class<? extends Activity> activityClass, Bundle args) {
        Log.d(TAG, "startActivity() called with: activityClass = ["
                + activityClass + "], args = [" + args + "]");

        Intent intent = new Intent(this, activityClass);
        // The whole bundle is stored under one extra; the started activity must read it back with
        // ACTIVITY_INTENT_EXTRA rather than as separate extras.
        intent.putExtra(ACTIVITY_INTENT_EXTRA, args);
        startActivity(intent);
    }

    @Override
    public void startActivityWithFragment(String fragmentName, Bundle fragmentArgs, Class<? extends Activity> activityClass) {
        Log.d(TAG, "startActivityWithFragment() called with: "
                + "fragmentName = [" + fragmentName + "]"
                + ", fragmentArgs = [" + fragmentArgs + "]"
                + ", activityClass = [" + activityClass + "]");

        Intent intent = new Intent(this, activityClass);
        intent.putExtra(EXTRA_FRAGMENT_NAME, fragmentName);
        // fragmentArgs may be null, but the target's onCreate then skips the fragment because it
        // requires a non-null bundle; the target must also be a BaseActivity for the extras to be
        // read.
        intent.putExtra(EXTRA_FRAGMENT_ARGS, fragmentArgs);
        startActivity(intent);
    }

    @Override
    public void showToast(int stringRes) {
        // Calls made while the activity is paused are dropped, not queued.
        if (isActive) {
            Toast.makeText(this, stringRes, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Layout used as the activity content view.
     *
     * @return resource id
     */
    protected int getLayoutId() {
        // A subclass layout must contain R.id.container, or the fragment transaction in onCreate
        // has no view to put the fragment in.
        return R.layout.activity_base;
    }
}
