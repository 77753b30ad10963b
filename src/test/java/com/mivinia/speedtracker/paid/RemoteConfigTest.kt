/*
 * Starts Koin and Firebase with no network, waits for the remote config fetch to finish, and
 * checks the special offer id that PurchaseRepository then returns.
 */
package com.mivinia.speedtracker.paid

import com.mivinia.speedtracker.testing.inject
import android.app.Application
import com.mivinia.speedtracker.domain.repository.PurchaseRepository
import com.mivinia.speedtracker.domain.repository.RemoteConfigRepository
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RemoteConfigTest {
    @After
    fun tearDown() = endApp()

    /** Job 8: the fetch fails without a network, and the offer id comes from the in-app defaults. */
    @Test
    fun offerIdIsReadFromTheDefaults() {
        startPaidKoin()
        startFirebase()

        // The fetch's outcome is not asserted; the test only needs it to have finished before the
        // id is read.
        awaitResult { inject<RemoteConfigRepository>().fetchAndActivate() }

        // The expected literal has to match the default value shipped in the app.
        assertEquals("new-special-3month-trial", inject<PurchaseRepository>().specialOfferId())
    }
}
