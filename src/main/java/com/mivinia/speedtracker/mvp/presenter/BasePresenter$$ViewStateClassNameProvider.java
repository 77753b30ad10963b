package com.mivinia.speedtracker.mvp.presenter;

import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;
import com.mivinia.speedtracker.mvp.view.BaseView$$State;

/**
 * Creates the view state the MVP library uses for BasePresenter: a BaseView$$State.
 */
public class BasePresenter$$ViewStateClassNameProvider extends ViewStateProvider {
    @Override
    public MvpViewState getViewState() {
        return new BaseView$$State();
    }
}
