/*
 * Fixed strings for the About screen: a support mail address, a privacy policy page and a store
 * developer listing.
 */
package com.mivinia.speedtracker.about.presentation.constants

object AboutScreenConstants {
    const val MAIL_ADDRESS = "support@app-maker.example"
    const val PRIVACY_POLICY = "http://www.app-maker.example/privacy-policy/"
    const val OUR_APPS = "https://play.google.com/store/apps/developer?id=Example+Developer"
}
