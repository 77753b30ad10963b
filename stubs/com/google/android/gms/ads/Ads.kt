// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads), because no served version fits:
// 25.5.0 needs play-services-ads-api, which is not served, and 19.0.1 lacks AdLoadCallback, LoadAdError,
// FullScreenContentCallback and interstitial.InterstitialAd. The ad service is absent here: every load fails
// on the main thread through the caller's failure callback, so the app's fallback runs.
package com.google.android.gms.ads

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener
import kotlin.math.roundToInt

/** Reports on the main thread, as the real service does, that no ad could be had. */
internal fun failLoad(onFailure: (LoadAdError) -> Unit) {
    Handler(Looper.getMainLooper()).post { onFailure(LoadAdError(0, "The ad service is absent (stand-in)")) }
}

object MobileAds {
    fun initialize(context: Context) = initialize(context) {}

    /** Nothing to start up: completes at once, with no ad adapters. */
    fun initialize(context: Context, listener: OnInitializationCompleteListener) {
        listener.onInitializationComplete(object : InitializationStatus {})
    }
}

open class AdError(val code: Int, val message: String)

class LoadAdError(code: Int, message: String) : AdError(code, message)

class AdRequest private constructor() {
    class Builder {
        fun build() = AdRequest()
    }
}

/** Width and height in dp. */
class AdSize(val width: Int, val height: Int) {
    companion object {
        @JvmField
        val MEDIUM_RECTANGLE = AdSize(300, 250)

        /** The anchored banner keeps the 320x50 ratio, 50 dp at least, at most 90 dp and 15 % of the screen. */
        @JvmStatic
        fun getCurrentOrientationAnchoredAdaptiveBannerAdSize(context: Context, width: Int): AdSize {
            val most = minOf(90, (context.resources.configuration.screenHeightDp * 0.15f).toInt()).coerceAtLeast(50)
            return AdSize(width, (width * 50f / 320f).roundToInt().coerceIn(50, most))
        }
    }
}

abstract class AdListener {
    open fun onAdFailedToLoad(adError: LoadAdError) {}
}

abstract class AdLoadCallback<AdT> {
    open fun onAdLoaded(ad: AdT) {}
    open fun onAdFailedToLoad(adError: LoadAdError) {}
}

abstract class FullScreenContentCallback {
    open fun onAdClicked() {}
    open fun onAdImpression() {}
    open fun onAdDismissedFullScreenContent() {}
    open fun onAdFailedToShowFullScreenContent(adError: AdError) {}
    open fun onAdShowedFullScreenContent() {}
}

/** An empty view of the ad's slot; loading fails through [adListener]. */
class AdView(context: Context) : View(context) {
    var adUnitId: String = ""
    var adListener: AdListener? = null
    private var size: AdSize? = null

    fun setAdSize(adSize: AdSize) {
        size = adSize
        requestLayout()
    }

    /** Reserves the ad's size, as the real view does. */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val density = resources.displayMetrics.density
        setMeasuredDimension(
            resolveSize(((size?.width ?: 0) * density).roundToInt(), widthMeasureSpec),
            resolveSize(((size?.height ?: 0) * density).roundToInt(), heightMeasureSpec)
        )
    }

    fun loadAd(request: AdRequest) = failLoad { adListener?.onAdFailedToLoad(it) }
}
