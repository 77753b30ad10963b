package com.mivinia.speedtracker.mvp.view;

/**
 * View of the watch app's main screen.
 */
public interface MainActivityView extends BaseSyncView {
}
