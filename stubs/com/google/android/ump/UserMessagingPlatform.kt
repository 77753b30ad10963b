// Stand-in for Google's User Messaging Platform (com.google.android.ump:user-messaging-platform), because no
// version is served (its metadata is absent; 2.1.0-3.2.0 were refused). The consent service is absent here:
// an update finds that no consent is required (so ads may be requested), no form is ever available, and the
// form calls answer at once without showing anything.
package com.google.android.ump

import android.app.Activity
import android.content.Context

class FormError(val errorCode: Int, val message: String) {
    object ErrorCode {
        const val INTERNAL_ERROR = 1
        const val INVALID_OPERATION = 3
    }
}

class ConsentRequestParameters private constructor() {
    class Builder {
        fun build() = ConsentRequestParameters()
    }
}

interface ConsentForm {
    fun show(activity: Activity, onConsentFormDismissedListener: OnConsentFormDismissedListener)

    fun interface OnConsentFormDismissedListener {
        fun onConsentFormDismissed(formError: FormError?)
    }
}

interface ConsentInformation {
    val consentStatus: Int
    val isConsentFormAvailable: Boolean
    val privacyOptionsRequirementStatus: PrivacyOptionsRequirementStatus

    fun canRequestAds(): Boolean

    fun requestConsentInfoUpdate(
        activity: Activity,
        params: ConsentRequestParameters,
        onConsentInfoUpdateSuccessListener: OnConsentInfoUpdateSuccessListener,
        onConsentInfoUpdateFailureListener: OnConsentInfoUpdateFailureListener
    )

    object ConsentStatus {
        const val UNKNOWN = 0
        const val NOT_REQUIRED = 1
        const val REQUIRED = 2
        const val OBTAINED = 3
    }

    enum class PrivacyOptionsRequirementStatus { UNKNOWN, NOT_REQUIRED, REQUIRED }

    fun interface OnConsentInfoUpdateSuccessListener {
        fun onConsentInfoUpdateSuccess()
    }

    fun interface OnConsentInfoUpdateFailureListener {
        fun onConsentInfoUpdateFailure(formError: FormError)
    }
}

object UserMessagingPlatform {
    private val consentInformation = object : ConsentInformation {
        override var consentStatus = ConsentInformation.ConsentStatus.UNKNOWN
        override val isConsentFormAvailable = false
        override var privacyOptionsRequirementStatus = ConsentInformation.PrivacyOptionsRequirementStatus.UNKNOWN

        override fun canRequestAds() = consentStatus == ConsentInformation.ConsentStatus.NOT_REQUIRED ||
            consentStatus == ConsentInformation.ConsentStatus.OBTAINED

        override fun requestConsentInfoUpdate(
            activity: Activity,
            params: ConsentRequestParameters,
            onConsentInfoUpdateSuccessListener: ConsentInformation.OnConsentInfoUpdateSuccessListener,
            onConsentInfoUpdateFailureListener: ConsentInformation.OnConsentInfoUpdateFailureListener
        ) {
            consentStatus = ConsentInformation.ConsentStatus.NOT_REQUIRED
            privacyOptionsRequirementStatus = ConsentInformation.PrivacyOptionsRequirementStatus.NOT_REQUIRED
            onConsentInfoUpdateSuccessListener.onConsentInfoUpdateSuccess()
        }
    }

    fun interface OnConsentFormLoadSuccessListener {
        fun onConsentFormLoadSuccess(consentForm: ConsentForm)
    }

    fun interface OnConsentFormLoadFailureListener {
        fun onConsentFormLoadFailure(formError: FormError)
    }

    @JvmStatic
    fun getConsentInformation(context: Context): ConsentInformation = consentInformation

    /** No form is ever required, so the listener hears at once that there is nothing to show. */
    @JvmStatic
    fun loadAndShowConsentFormIfRequired(
        activity: Activity,
        onConsentFormDismissedListener: ConsentForm.OnConsentFormDismissedListener
    ) = onConsentFormDismissedListener.onConsentFormDismissed(null)

    @JvmStatic
    fun loadConsentForm(
        context: Context,
        onConsentFormLoadSuccessListener: OnConsentFormLoadSuccessListener,
        onConsentFormLoadFailureListener: OnConsentFormLoadFailureListener
    ) = onConsentFormLoadFailureListener.onConsentFormLoadFailure(
        FormError(FormError.ErrorCode.INTERNAL_ERROR, "No available form (the consent service is absent)")
    )

    /** Privacy options are not required, so the form is not shown; the listener gets that error. */
    @JvmStatic
    fun showPrivacyOptionsForm(
        activity: Activity,
        onConsentFormDismissedListener: ConsentForm.OnConsentFormDismissedListener
    ) = onConsentFormDismissedListener.onConsentFormDismissed(
        FormError(FormError.ErrorCode.INVALID_OPERATION, "Privacy options form is not required")
    )
}
