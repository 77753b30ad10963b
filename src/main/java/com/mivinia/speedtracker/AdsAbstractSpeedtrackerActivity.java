/*
 * Base activity that shows banner ads and passes free-or-paid status changes on to other parts of
 * the app. On creation it sets up the ad library only when the app counts as free. ShowBanner and
 * HideBanner move a single banner between containers, isBannerShowed records whether one is up,
 * and onPause hides it. OnApplicationStatusChanged informs the parent first, then every registered
 * listener in the order they registered.
 */
package com.mivinia.speedtracker;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.mivinia.adsother.Ads;
import com.mivinia.speedtracker.entity.ApplicationStatus;

import java.util.LinkedList;

public abstract class AdsAbstractSpeedtrackerActivity extends AbstractSpeedtrackerActivity implements ApplicationStatus.ApplicationStatatusRegistrator, AdsController {
  private LinkedList<ApplicationStatus.OnApplicationStatusChangedListener> applicationStatusListeners = new LinkedList<ApplicationStatus.OnApplicationStatusChangedListener>();

  /**
   * Set by ShowBanner and cleared by both HideBanner overloads; onPause hides the banner but
   * leaves this flag true.
   */
  private boolean isBannerShowed;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (IsApplicationFree()) {
      Ads.getInstance(this);
      Ads.initAdMob(getString(R.string.admob_id));
    }
  }

  @Override
  protected void onDestroy() {
    Ads.close();
    super.onDestroy();
  }

  @Override
  public void onPause() {
    super.onPause();
    if (isBannerShowed) {
      Ads.hideBanner();
    }
  }

  @Override
  public void ShowBanner(ViewGroup view) {
    if (view != null) {
      // Any banner already shown is removed first, so only one container holds it at a time.
      Ads.hideBanner();
      Ads.showBanner(view);
      isBannerShowed = true;
    }
  }

  @Override
  public void HideBanner(ViewGroup view) {
    if (view != null) {
      view.setVisibility(View.GONE);
      Ads.hideBanner();
      isBannerShowed = false;
    }
  }

  @Override
  public void HideBanner() {
    // Without a shown banner this call does nothing, so calling it repeatedly is harmless.
    if (isBannerShowed) {
      Ads.hideBanner();
      isBannerShowed = false;
    }
  }

  @Override
  public void OnApplicationStatusChanged(boolean isFreeVersion) {
    super.OnApplicationStatusChanged(isFreeVersion);
    ForwardToListeners(isFreeVersion);
  }

  @Override
  public void RegisterListener(ApplicationStatus.OnApplicationStatusChangedListener listener) {
    if (listener != null) {
      // Duplicates are kept, so a listener added twice is called twice; each UnregisterListener
      // call removes one copy.
      applicationStatusListeners.add(listener);
    }
  }

  @Override
  public void UnregisterListener(ApplicationStatus.OnApplicationStatusChangedListener listener) {
    if (listener != null) {
      applicationStatusListeners.remove(listener);
    }
  }

  @Override
  public boolean IsApplicationFree() {
    // With no status object yet the app is treated as free, so ads are set up by default.
    if (applicationStatus != null) {
      return ApplicationStatus.IsFreeVersion();
    }
    return true;
  }

  protected void ForwardToListeners(boolean isFreeVersion) {
    for (ApplicationStatus.OnApplicationStatusChangedListener listener : applicationStatusListeners) {
      listener.OnApplicationStatusChanged(isFreeVersion);
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
  }
}
