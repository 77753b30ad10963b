package com.mivinia.speedtracker.fragment;

import com.mivinia.speedtracker.mvp.presenter.TopStatusBarPresenter;
import com.arellomobile.mvp.DefaultParamsHolder;
import com.arellomobile.mvp.DefaultPresenterFactory;
import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;

import java.util.ArrayList;
import java.util.List;

public class BaseTopBarFragment$$PresentersBinder extends PresenterBinder<BaseTopBarFragment> {
	@Override
	public List<PresenterField<? super BaseTopBarFragment>> getPresenterFields() {
		// Registers the single @InjectPresenter field of BaseTopBarFragment.
		List<PresenterField<? super BaseTopBarFragment>> presenters = new ArrayList<>(1);
		presenters.add(new topStatusBarPresenter$$ViewStateClassNameProvider());
		return presenters;
	}


	public class topStatusBarPresenter$$ViewStateClassNameProvider extends PresenterField<BaseTopBarFragment> {
		public topStatusBarPresenter$$ViewStateClassNameProvider() {
			// LOCAL type with a null tag. The presenter is created by DefaultPresenterFactory for
			// this view.
			super(
					null,
					PresenterType.LOCAL,
					DefaultPresenterFactory.class,
					null,
					DefaultParamsHolder.class,
					TopStatusBarPresenter.class
			);
		}

		/**
		 * Writes the field directly, so topStatusBarPresenter must stay non-private and keep this
		 * name.
		 */
		@Override
		public void setValue(MvpPresenter presenter) {
			((BaseTopBarFragment) mTarget).topStatusBarPresenter = (TopStatusBarPresenter) presenter;
		}
	}
}
