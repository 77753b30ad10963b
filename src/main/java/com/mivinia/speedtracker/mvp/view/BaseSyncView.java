package com.mivinia.speedtracker.mvp.view;

/**
 * View of a screen that takes data from the phone.
 */
public interface BaseSyncView extends BaseView {
}
