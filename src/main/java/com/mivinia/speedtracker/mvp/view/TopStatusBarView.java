/*
 * View contract for the status bar: world-side image, blink and GPS signal fix state.
 */
package com.mivinia.speedtracker.mvp.view;

import com.arellomobile.mvp.MvpView;

public interface TopStatusBarView extends MvpView {

    void setWorldSideImage(int imageRes);

    void doBlink();

    void setGpsSignalStatus(boolean isSignalStatusFixed);
}
