package com.mivinia.speedtracker.mvp.presenter;

import com.arellomobile.mvp.ViewStateClassNameProvider;

/**
 * Names the view state class the MVP library creates for MainActivityPresenter. The string must
 * match MainActivityView$$State.
 */
public class MainActivityPresenter$$ViewStateClassNameProvider extends ViewStateClassNameProvider{
    public MainActivityPresenter$$ViewStateClassNameProvider() {
        super("com.mivinia.speedtracker.mvp.view.MainActivityView$$State");
    }
}
