/*
 * Runs the in-app purchase of the single product SKU_ID and records ownership. startPurchase must
 * be called first, since it stores the activity and ApplicationStatus that the listeners and
 * onSuccessPurchase read later; it then builds a client and connects. Once setup succeeds,
 * existing purchases are checked first, so an owner is marked pro without seeing the buy screen.
 * Otherwise the product details are fetched and the billing flow is launched, and its result comes
 * back through purchasesUpdatedListener. Every success path ends in onSuccessPurchase, which sets
 * a preference flag and refreshes ApplicationStatus.
 */
package com.mivinia.speedtracker.billing;

import android.app.Activity;
import android.content.Context;
import android.preference.PreferenceManager;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.mivinia.speedtracker.entity.ApplicationStatus;

import java.util.ArrayList;
import java.util.List;

public class GooglePlayBillingWrapper {

    /**
     * Serves both as the product id sent to billing and as the shared-preferences key that is set
     * to true once the item is owned.
     */
    public static final String SKU_ID = "com.vallarel.speedtrackerinapp";

    /**
     * Stays null until startPurchase runs; each startPurchase call builds and connects a new
     * client.
     */
    private BillingClient billingClient = null;
    private Activity activity;
    private ApplicationStatus applicationStatus;

    /**
     * Entry point: activity and applicationStatus must be set here before any callback fires,
     * because the async listeners and onSuccessPurchase use them.
     */
    public void startPurchase(final Activity activity) {
        this.activity = activity;
        applicationStatus = ApplicationStatus.GetInstance(this.activity);
        initializeBillingClient();
    }

    private void initializeBillingClient() {
        billingClient = BillingClient.newBuilder(activity)
                .setListener(purchasesUpdatedListener)
                .enablePendingPurchases()
                .build();
        establishConnectionToGooglePlay();
    }

    private void establishConnectionToGooglePlay() {
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                // Any response code other than OK skips both the purchase query and the flow and
                // goes to onErrorPurchase.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    queryPurchases(isPro -> {
                        if (isPro) {
                            onSuccessPurchase(activity);
                        } else {
                            getSkuDetails(skuDetails -> {
                                if (skuDetails != null) {
                                    launchPurchaseFlow(skuDetails);
                                } else {
                                    onErrorPurchase();
                                }
                            });
                        }
                    });
                } else {
                    onErrorPurchase();
                }
            }

            @Override
            public void onBillingServiceDisconnected() {

            }
        });
    }

    private void disconnectGooglePlayBillingClient() {
        if (this.billingClient != null && this.billingClient.isReady()) {
            this.billingClient.endConnection();
        }
    }

    /**
     * Called by the client after launchBillingFlow; only the first purchase whose SKUs contain
     * SKU_ID is handled, and a false result from handlePurchase changes nothing here.
     */
    private final PurchasesUpdatedListener purchasesUpdatedListener = (billingResult, list) -> {
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && list != null) {
            for (Purchase purchase : list) {
                if (purchase.getSkus().contains(SKU_ID)) {
                    handlePurchase(purchase, success -> {
                        if (success) {
                            onSuccessPurchase(activity);
                        }
                    });
                    break;
                }
            }
        }
    };

    /**
     * When the client is not ready, the query is not sent and the listener is not called.
     */
    private void queryPurchases(final PurchaseStateListener purchaseStateListener) {
        if (billingClient.isReady()) {
            billingClient.queryPurchasesAsync(BillingClient.SkuType.INAPP, (billingResult, list) -> {
                // Tracks whether a matching purchase was found; if so, handlePurchase reports the
                // state itself, so the fallback below reports false only when none matched or the
                // response was not OK.
                boolean hasPurchase = false;
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    for (Purchase purchase : list) {
                        if (purchase.getSkus().contains(SKU_ID)) {
                            hasPurchase = true;
                            handlePurchase(purchase, purchaseStateListener);
                            break;
                        }
                    }
                }
                if (!hasPurchase) {
                    purchaseStateListener.onPurchaseState(false);
                }
            });
        }
    }

    private void getSkuDetails(final SkuDetailsListener skuDetailsListener) {
        List<String> skuList = new ArrayList<>();
        skuList.add(SKU_ID);

        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
        params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);

        // Only the first details entry is used; a null or empty list passes null, which the setup
        // callback treats as an error.
        billingClient.querySkuDetailsAsync(params.build(), (billingResult, skuDetailsList) -> {
            SkuDetails skuDetails = null;
            if (skuDetailsList != null && skuDetailsList.size() > 0) {
                skuDetails =  skuDetailsList.get(0);
            }
            skuDetailsListener.callback(skuDetails);
        });
    }

    private void launchPurchaseFlow(SkuDetails skuDetails) {
        BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                .setSkuDetails(skuDetails)
                .build();
        billingClient.launchBillingFlow(activity, flowParams);
    }

    /**
     * Reports true for PURCHASED without waiting for the acknowledgement, which is sent from a new
     * thread when the purchase is not yet acknowledged; any other state, such as pending, reports
     * false.
     */
    private void handlePurchase(Purchase purchase, PurchaseStateListener listener) {
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            if (!purchase.isAcknowledged()) {
                AcknowledgePurchaseParams.Builder acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(purchase.getPurchaseToken());
                Runnable runnable = () -> billingClient.acknowledgePurchase(
                        acknowledgePurchaseParams.build(),
                        billingResult -> {
                        }
                );
                Thread thread = new Thread(runnable);
                thread.start();
            }
            listener.onPurchaseState(true);
        } else {
            listener.onPurchaseState(false);
        }
    }

    interface PurchaseStateListener {
        void onPurchaseState(boolean purchased);
    }

    interface SkuDetailsListener {
        void callback(SkuDetails skuDetails);
    }

    /**
     * Persists the owned flag under SKU_ID before asking ApplicationStatus to refresh, so the
     * refresh can read the new value.
     */
    private void onSuccessPurchase(Context context) {
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit()
                .putBoolean(SKU_ID, true)
                .apply();
        applicationStatus.updateItemsStatus();
    }

    private void onErrorPurchase() {

    }
}
