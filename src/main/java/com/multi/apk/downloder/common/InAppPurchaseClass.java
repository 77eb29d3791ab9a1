/*
 * Drives Google Play billing through the anjlab BillingProcessor and keeps UtilConstants.showAds
 * and is_subscribed in step with the result. initInAppPurchase creates the single static processor
 * and binds it. When binding completes, onBillingInitialized loads owned purchases and sets both
 * flags from the subscription's auto-renew state. buySubscription and purchase start a flow on the
 * given activity, which must pass its activity results to handleActivityResult so the processor
 * can report a purchase or an error.
 */
package com.multi.apk.downloder.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.multi.apk.downloder.utils.UtilConstants;
import com.multi.apk.downloder.utils.UtilMethods;

public class InAppPurchaseClass {
    Context mContext;

    public InAppPurchaseClass(Context context) {
        this.mContext = context;
    }


    /**
     * Null until initInAppPurchase runs; buySubscription, purchase, handleActivityResult and
     * releaseInApp skip their work while it is null.
     */
    private static BillingProcessor bp;

    private static BillingProcessor.IBillingHandler billingListener = new BillingProcessor.IBillingHandler() {

        @Override
        public void onProductPurchased(@NonNull String productId, @Nullable TransactionDetails details) {
            UtilMethods.LogMethod("inappPurchase1234_", "onProductPurchased");
            UtilMethods.LogMethod("inappPurchase1234_productId", productId);
            UtilMethods.LogMethod("inappPurchase1234_TransactionDetails", String.valueOf(details));
            // A purchase of any product ID turns ads off and marks the user as subscribed.
            UtilConstants.showAds = false;
            UtilConstants.is_subscribed = true;
        }


        @Override
        public void onPurchaseHistoryRestored() {
            UtilMethods.LogMethod("inappPurchase1234_", "onPurchaseHistoryRestored");
        }


        @Override
        public void onBillingError(int errorCode, @Nullable Throwable error) {
            UtilMethods.LogMethod("inappPurchase1234_", "onBillingError");
            UtilMethods.LogMethod("inappPurchase1234_errorCode", String.valueOf(errorCode));
            UtilMethods.LogMethod("inappPurchase1234_error", String.valueOf(error));
            // Any billing error sets the flags back to showing ads and not subscribed.
            UtilConstants.showAds = true;
            UtilConstants.is_subscribed = false;
        }


        @Override
        public void onBillingInitialized() {
            UtilMethods.LogMethod("inappPurchase1234_", "onBillingInitialized");


            // If loading fails, no transaction exists for the subscription ID, or the subscription
            // is not auto-renewing, control falls through to the defaults that show ads.
            if (bp.loadOwnedPurchasesFromGoogle()) {
                final TransactionDetails transactionDetails = bp.getSubscriptionTransactionDetails(UtilConstants.android_sub_product_id); //TransactionDetails for subscription with productId
                if (transactionDetails != null) {
                    boolean isAutoRenewing = transactionDetails.purchaseInfo.purchaseData.autoRenewing;
                    if (isAutoRenewing) {
                        UtilConstants.showAds = false;
                        UtilConstants.is_subscribed = true;
                        // Returning here stops the fallback assignments below from overriding the
                        // subscribed state.
                        return;
                    }
                }
            }
            UtilConstants.showAds = true;
            UtilConstants.is_subscribed = false;
        }
    };


    public static void initInAppPurchase(Context context, String google_public_key) {
        // Each call creates a new processor; initialize binds to the billing service
        // asynchronously and ends in onBillingInitialized.
        bp = new BillingProcessor(context, google_public_key, billingListener);
        bp.initialize(); // binds
    }


    public static void buySubscription(Context context, String android_sub_product_id) {
        // Checks that the Play billing service exists before starting a flow; if it does not, a
        // toast asks the user to update.
        boolean isAvailable = BillingProcessor.isIabServiceAvailable(context);
        if (!isAvailable) {
            Toast.makeText(context, "Please make sure you have updated version of Google Play Store.", Toast.LENGTH_LONG).show();
        } else {
            UtilMethods.LogMethod("inappPurchase1234_bp", String.valueOf(bp));
            if (bp != null && android_sub_product_id != null) {
                // The context is cast to Activity, so a non-activity context throws
                // ClassCastException.
                bp.subscribe((Activity) context, android_sub_product_id);
            }
        }

    }

    public static void purchase(Context context, String android_product_id) {
        boolean isAvailable = BillingProcessor.isIabServiceAvailable(context);

        if (!isAvailable) {
            Toast.makeText(context, "Please make sure you have updated version of Google Play Store.", Toast.LENGTH_LONG).show();
        } else {
            UtilMethods.LogMethod("inappPurchase1234_bp", String.valueOf(bp));
            if (bp != null && android_product_id != null) {
                bp.purchase((Activity) context, android_product_id);
            }
        }
    }

    /**
     * Returns true when no processor exists; otherwise it returns whatever the processor reports
     * about handling the result.
     */
    public static boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (bp != null) {
            return bp.handleActivityResult(requestCode, resultCode, data);
        }
        return true;
    }

    public static void releaseInApp() {
        if (bp != null) {
            // Unbinds the processor, but bp keeps the released instance rather than being set back
            // to null.
            bp.release();
        }
    }

    public static BillingProcessor getBillingInstance() {
        return bp;
    }


}
