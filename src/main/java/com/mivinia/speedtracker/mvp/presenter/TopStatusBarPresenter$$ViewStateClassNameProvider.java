package com.mivinia.speedtracker.mvp.presenter;

import com.arellomobile.mvp.ViewStateClassNameProvider;

public class TopStatusBarPresenter$$ViewStateClassNameProvider extends ViewStateClassNameProvider
{

	public TopStatusBarPresenter$$ViewStateClassNameProvider() {
		// Points the presenter at the view-state class that queues its view calls.
		super("com.mivinia.speedtracker.mvp.view.TopStatusBarView$$State");
	}
}
