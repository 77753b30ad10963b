/*
 * Tells the MVP library how to create and inject the single TopStatusBarPresenter that
 * BaseTopBarFragment declares with @InjectPresenter. getPresenterFields returns one field
 * descriptor. Its providePresenter builds a fresh presenter, and its bind stores that presenter on
 * the target fragment.
 */
package com.mivinia.speedtracker.fragment;

import com.mivinia.speedtracker.mvp.presenter.TopStatusBarPresenter;
import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;

import java.util.ArrayList;
import java.util.List;

public class BaseTopBarFragment$$PresentersBinder extends PresenterBinder<BaseTopBarFragment> {
	@Override
	public List<PresenterField<BaseTopBarFragment>> getPresenterFields() {
		List<PresenterField<BaseTopBarFragment>> presenters = new ArrayList<>(1);
		presenters.add(new topStatusBarPresenter$$ViewStateClassNameProvider());
		return presenters;
	}


	public class topStatusBarPresenter$$ViewStateClassNameProvider extends PresenterField<BaseTopBarFragment> {
		public topStatusBarPresenter$$ViewStateClassNameProvider() {
			// LOCAL type with a null tag. The presenter is created by providePresenter for this
			// view.
			super(null, PresenterType.LOCAL, null, TopStatusBarPresenter.class);
		}

		@Override
		public void bind(BaseTopBarFragment target, MvpPresenter presenter) {
			// Writes the fragment's package-private field directly, which works because this
			// binder lives in the same package.
			target.topStatusBarPresenter = (TopStatusBarPresenter) presenter;
		}

		@Override
		public MvpPresenter<?> providePresenter(BaseTopBarFragment target) {
			return new TopStatusBarPresenter();
		}
	}
}
