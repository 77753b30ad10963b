package com.mivinia.speedtracker.mvp.presenter;

import com.arellomobile.mvp.ViewStateClassNameProvider;

/**
 * Names the view state class the MVP library creates for BaseSyncPresenter. The string must match
 * BaseSyncView$$State.
 */
public class BaseSyncPresenter$$ViewStateClassNameProvider extends ViewStateClassNameProvider{
    public BaseSyncPresenter$$ViewStateClassNameProvider() {
        super("com.mivinia.speedtracker.mvp.view.BaseSyncView$$State");
    }
}
