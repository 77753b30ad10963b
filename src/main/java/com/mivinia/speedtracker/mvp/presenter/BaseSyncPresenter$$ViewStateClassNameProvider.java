package com.mivinia.speedtracker.mvp.presenter;

import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;
import com.mivinia.speedtracker.mvp.view.BaseSyncView$$State;

/**
 * Creates the view state the MVP library uses for BaseSyncPresenter: a BaseSyncView$$State.
 */
public class BaseSyncPresenter$$ViewStateClassNameProvider extends ViewStateProvider {
    @Override
    public MvpViewState getViewState() {
        return new BaseSyncView$$State();
    }
}
