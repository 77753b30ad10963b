/*
 * Navigation targets as marker objects that carry no data.
 */
package com.mivinia.speedtracker.screens.viewmodels

interface MainNavigation {
    object ShowStartScreen : MainNavigation
    object ShowResubscribeOffer : MainNavigation
}
