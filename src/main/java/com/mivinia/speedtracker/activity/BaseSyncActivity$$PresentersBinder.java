/*
 * Connects BaseSyncActivity's presenter field to the MVP library. getPresenterFields returns one
 * descriptor. Its providePresenter creates a BaseSyncPresenter, and its bind stores the presenter
 * the library hands back into the activity's baseSyncPresenter field. Writing that package-private
 * field works only because this binder is in the same package as the activity.
 */
package com.mivinia.speedtracker.activity;

import com.mivinia.speedtracker.mvp.presenter.BaseSyncPresenter;
import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;

import java.util.ArrayList;
import java.util.List;

public class BaseSyncActivity$$PresentersBinder extends PresenterBinder<BaseSyncActivity> {

    public class baseSyncPresenter$$ViewStateClassNameProvider extends PresenterField<BaseSyncActivity> {
        public baseSyncPresenter$$ViewStateClassNameProvider() {
            // LOCAL type with no tag: the presenter belongs to this view and comes from
            // providePresenter.
            super(null, PresenterType.LOCAL, null, (Class) BaseSyncPresenter.class);
        }

        @Override
        public void bind(BaseSyncActivity target, MvpPresenter presenter) {
            target.baseSyncPresenter = (BaseSyncPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(BaseSyncActivity target) {
            return new BaseSyncPresenter();
        }

    }

    @Override
    public List<PresenterField<BaseSyncActivity>> getPresenterFields() {
        // The raw list type lets a list declared with a super wildcard be returned as the method's
        // declared element type.
        List presenterBinders = new ArrayList<PresenterField<?
                super BaseSyncActivity>>();
        presenterBinders.add(new baseSyncPresenter$$ViewStateClassNameProvider());
        return presenterBinders;
    }
}
