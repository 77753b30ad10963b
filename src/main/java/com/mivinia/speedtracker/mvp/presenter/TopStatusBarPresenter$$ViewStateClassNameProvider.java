/*
 * Supplies the view state for TopStatusBarPresenter: each getViewState call builds a new
 * TopStatusBarView$$State, which records commands for its views.
 */
package com.mivinia.speedtracker.mvp.presenter;

import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;
import com.mivinia.speedtracker.mvp.view.TopStatusBarView$$State;

public class TopStatusBarPresenter$$ViewStateClassNameProvider extends ViewStateProvider {

	@Override
    public MvpViewState getViewState() {
		return new TopStatusBarView$$State();
    }
}
