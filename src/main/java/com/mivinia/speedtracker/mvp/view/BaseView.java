/*
 * Contract for views that a presenter can tell to open an activity, with or without a Bundle or a
 * fragment, or to show a toast by resource id.
 */
package com.mivinia.speedtracker.mvp.view;

import android.app.Activity;
import android.os.Bundle;

import com.arellomobile.mvp.MvpView;

public interface BaseView extends MvpView {

    void startActivityWithFragment(String fragmentName, Bundle fragmentArgs, Class<? extends Activity> activityClass);

    void startActivity(Class<? extends  Activity> activityClass);

    void startActivity(Class<? extends  Activity> activityClass, Bundle bundle);

    void showToast(int stringRes);
}
