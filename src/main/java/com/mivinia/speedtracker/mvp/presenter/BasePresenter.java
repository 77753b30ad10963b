/*
 * Passes navigation and toast requests from a presenter to its view through the MVP library's view
 * state. The subclasses in this document inherit these methods, so presenter code reaches the view
 * through them.
 */
package com.mivinia.speedtracker.mvp.presenter;

import android.app.Activity;
import android.os.Bundle;

import com.mivinia.speedtracker.mvp.view.BaseView;
import com.arellomobile.mvp.InjectViewState;
import com.arellomobile.mvp.MvpPresenter;

@InjectViewState
public class BasePresenter<V extends BaseView> extends MvpPresenter<V> {

    private static final String TAG = "BasePresenter";

    /**
     * getViewState returns the library's view-state object for V; the cast to BaseView exposes
     * these navigation calls.
     */
    public void startActivityWithFragment(String fragmentName, Bundle args, Class<? extends Activity> activityClass) {
        ((BaseView) getViewState()).startActivityWithFragment(fragmentName, args, activityClass);
    }

    public void startActivity(Class<? extends Activity> activityClass) {
        ((BaseView) getViewState()).startActivity(activityClass);
    }

    public void startActivity(Class<? extends Activity> activityClass, Bundle args) {
        ((BaseView) getViewState()).startActivity(activityClass, args);
    }

    public void showToast(int res) {
        ((BaseView) getViewState()).showToast(res);
    }

}
