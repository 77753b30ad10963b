package com.mivinia.speedtracker.mvp.presenter;

import com.arellomobile.mvp.ViewStateClassNameProvider;

/**
 * Names the view state class the MVP library creates for BasePresenter. The string must match the
 * full name of BaseView$$State.
 */
public class BasePresenter$$ViewStateClassNameProvider extends ViewStateClassNameProvider{
    public BasePresenter$$ViewStateClassNameProvider() {
        super("com.mivinia.speedtracker.mvp.view.BaseView$$State");
    }
}
