/*
 * This is a wear activity that forwards each lifecycle callback to one lazily created MvpDelegate.
 * The delegate attaches on start and resume and detaches on save-state and stop. It drops its
 * views on every destroy, but destroys its presenters only when the activity is finishing.
 */
package com.mivinia.speedtracker.activity;

import android.os.Bundle;
import android.support.wearable.activity.WearableActivity;

import com.arellomobile.mvp.MvpDelegate;

/**
 * Wear activity whose lifecycle drives Moxy's MvpDelegate, as Moxy's MvpActivity does, so its
 * presenters are bound and attached.
 */
public class BaseMvpActivity extends WearableActivity {

    private MvpDelegate<? extends BaseMvpActivity> mvpDelegate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getMvpDelegate().onCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        getMvpDelegate().onAttach();
    }

    @Override
    protected void onResume() {
        super.onResume();
        getMvpDelegate().onAttach();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        getMvpDelegate().onSaveInstanceState(outState);
        // The state is saved first and the delegate is detached only after that.
        getMvpDelegate().onDetach();
    }

    @Override
    protected void onStop() {
        super.onStop();
        getMvpDelegate().onDetach();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        getMvpDelegate().onDestroyView();
        // A destroy caused by a configuration change only drops the view binding, so presenters
        // outlive the recreated activity.
        if (isFinishing()) getMvpDelegate().onDestroy();
    }

    public MvpDelegate getMvpDelegate() {
        // The delegate is built on first use, which is normally the call in onCreate.
        if (mvpDelegate == null) mvpDelegate = new MvpDelegate<>(this);
        return mvpDelegate;
    }
}
