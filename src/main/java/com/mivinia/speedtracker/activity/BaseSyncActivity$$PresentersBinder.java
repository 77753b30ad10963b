package com.mivinia.speedtracker.activity;

import com.mivinia.speedtracker.mvp.presenter.BaseSyncPresenter;
import com.arellomobile.mvp.DefaultParamsHolder;
import com.arellomobile.mvp.DefaultPresenterFactory;
import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;

import java.util.ArrayList;
import java.util.List;

public class BaseSyncActivity$$PresentersBinder extends PresenterBinder<BaseSyncActivity> {

    public class baseSyncPresenter$$ViewStateClassNameProvider extends PresenterField<BaseSyncActivity> {
        public baseSyncPresenter$$ViewStateClassNameProvider() {
            // LOCAL type with no tag: the presenter belongs to this view and comes from the
            // default factory.
            super(null, PresenterType.LOCAL, DefaultPresenterFactory.class, null, DefaultParamsHolder.class, BaseSyncPresenter.class);
        }

        @Override
        public void setValue(MvpPresenter presenter) {
            ((BaseSyncActivity) mTarget).baseSyncPresenter = (BaseSyncPresenter) presenter;
        }

    }

    @Override
    public List<PresenterField<? super BaseSyncActivity>> getPresenterFields() {
        // The raw list type lets the nested field be added despite the wildcard element type.
        List presenterBinders = new ArrayList<PresenterField<?
                super BaseSyncActivity>>();
        presenterBinders.add(new baseSyncPresenter$$ViewStateClassNameProvider());
        return presenterBinders;
    }
}
