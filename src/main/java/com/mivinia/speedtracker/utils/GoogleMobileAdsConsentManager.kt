/*
 * Wraps the User Messaging Platform consent flow for one activity. It refreshes consent
 * information, shows the consent form when the SDK requires it, and reports whether ads may be
 * requested and whether a privacy options entry is needed. Every outcome reaches a listener
 * carrying a FormError or null.
 */
package com.mivinia.speedtracker.utils

import android.app.Activity

import com.google.android.ump.ConsentForm
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.FormError
import com.google.android.ump.UserMessagingPlatform

import timber.log.Timber

class GoogleMobileAdsConsentManager(private val activity: Activity) {

    /**
     * Obtained once per manager; canRequestAds and isPrivacyOptionsRequired read its state on each
     * access, so they reflect the latest update.
     */
    private val consentInformation: ConsentInformation =
        UserMessagingPlatform.getConsentInformation(activity)

    val canRequestAds: Boolean
        get() = consentInformation.canRequestAds()

    val isPrivacyOptionsRequired: Boolean
        get() = consentInformation
            .privacyOptionsRequirementStatus == ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED

    fun interface OnConsentGatheringCompleteListener {
        fun onComplete(error: FormError?)
    }

    fun interface OnConsentInfoUpdateListener {
        fun onComplete(error: FormError?)
    }

    /**
     * Default parameters, with no debug or age settings.
     */
    private fun getConsentRequestParameters(): ConsentRequestParameters {
        val consentRequestParameters = ConsentRequestParameters.Builder()
            .build()
        return consentRequestParameters
    }

    /**
     * Calls the listener once, with null on success or with the logged error on failure.
     */
    fun requestConsentInfoUpdate(
        onConsentInfoUpdateListener: OnConsentInfoUpdateListener
    ) {
        consentInformation.requestConsentInfoUpdate(
            activity,
            getConsentRequestParameters(),
            {
                onConsentInfoUpdateListener.onComplete(null)
            }
        ) { requestConsentError ->
            logWarning(requestConsentError)
            onConsentInfoUpdateListener.onComplete(requestConsentError)
        }
    }

    /**
     * After a successful update the form is loaded and shown only if required. The listener gets
     * that form error or null, and an update failure skips the form.
     */
    fun gatherConsent(
        onConsentGatheringCompleteListener: OnConsentGatheringCompleteListener
    ) {
        consentInformation.requestConsentInfoUpdate(
            activity,
            getConsentRequestParameters(),
            {
                UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity) { formError ->
                    logWarning(formError)
                    onConsentGatheringCompleteListener.onComplete(formError)
                }
            },
            { formError ->
                logWarning(formError)
                onConsentGatheringCompleteListener.onComplete(formError)
            }
        )
    }

    fun showPrivacyOptionsForm(onConsentFormDismissedListener: ConsentForm.OnConsentFormDismissedListener) {
        UserMessagingPlatform.showPrivacyOptionsForm(activity, onConsentFormDismissedListener)
    }
}

/**
 * Null means no error, so nothing is logged.
 */
private fun logWarning(e: FormError?) {
    e ?: return
    Timber.w("Consent error: [code] = ${e.errorCode}; [message] = ${e.message}")
}
