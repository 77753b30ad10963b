package com.mivinia.speedtracker.mvp.presenter;

import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;
import com.mivinia.speedtracker.mvp.view.MainActivityView$$State;

/**
 * Creates the view state the MVP library uses for MainActivityPresenter: a MainActivityView$$State.
 */
public class MainActivityPresenter$$ViewStateClassNameProvider extends ViewStateProvider {
    @Override
    public MvpViewState getViewState() {
        return new MainActivityView$$State();
    }
}
