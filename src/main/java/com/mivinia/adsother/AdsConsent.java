/*
 * Runs the User Messaging Platform consent flow for an activity. showAdsConsentIfNeeded refreshes
 * consent information, records whether a form exists, then loads a form and shows it only when
 * consent is REQUIRED. The listener is called once for each refresh. Each loaded form is cached in
 * consentForm so showAdsConsent can reopen it later, and every dismissal starts a silent reload so
 * a fresh form is ready.
 */
package com.mivinia.adsother;

import android.app.Activity;
import android.content.Context;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;

public class AdsConsent {

    public interface AdsConsentListener {
        /**
         * Receives true only in the REQUIRED path, after the form closes or fails to load; it
         * receives false otherwise, or when the consent update fails.
         */
        void next(boolean notStoped);
    }

    private boolean isConsentFormAvailable;
    private ConsentForm consentForm;

    public boolean adsConsentPopupAvailable() {
        return isConsentFormAvailable;
    }

    public void showAdsConsent(Activity activity) {
        if (consentForm != null)
            consentForm.show(activity, formError -> loadAndShowConsentForm(activity, () -> {
            }, false));
    }


    public void showAdsConsentIfNeeded(Activity activity, AdsConsentListener consentListener) {
        ConsentInformation consentInformation = UserMessagingPlatform.getConsentInformation(activity);
        consentInformation.requestConsentInfoUpdate(
                activity,
                getConsentRequestParameters(activity),
                () -> {
                    isConsentFormAvailable = consentInformation.isConsentFormAvailable();
                    if (consentInformation.isConsentFormAvailable() && consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.REQUIRED) {
                        loadAndShowConsentForm(activity, () -> consentListener.next(true), true);
                    } else {
                        // A form is still preloaded for showAdsConsent, but the listener is told
                        // false at once without waiting for that load.
                        loadAndShowConsentForm(activity, () -> {
                        }, false);
                        consentListener.next(false);
                    }
                },
                formError -> consentListener.next(false));
    }

    private ConsentRequestParameters getConsentRequestParameters(Context context) {
        return new ConsentRequestParameters.Builder()
                .build();
    }

    private void loadAndShowConsentForm(Activity activity, NextAction nextAction, boolean isConsentRequired) {
        UserMessagingPlatform.loadConsentForm(activity, consentForm -> {
            // A null form keeps the previously cached one.
            if (consentForm != null)
                this.consentForm = consentForm;
            if (isConsentRequired && consentForm != null)
                consentForm.show(activity, formError -> {
                    // The caller continues before the reload, which only refreshes the cached
                    // form.
                    nextAction.next();
                    loadAndShowConsentForm(activity, () -> {
                    }, false);
                });
            else
                nextAction.next();
        }, loadError -> nextAction.next());
    }

    interface NextAction {
        void next();
    }
}
