/*
 * Wraps the Amazon in-app purchasing service in static methods. initInAppPurchase registers the
 * single static listener, and it must run before purchase or getProductData, because their replies
 * arrive only through that listener. The listener logs every response, and for a successful
 * purchase or a successful purchase-updates query it reports each receipt as fulfilled. Instances
 * only hold a context that the static methods never read.
 */
package com.multi.apk.downloder.common;

import android.content.Context;

import com.amazon.device.iap.PurchasingListener;
import com.amazon.device.iap.PurchasingService;
import com.amazon.device.iap.model.FulfillmentResult;
import com.amazon.device.iap.model.ProductDataResponse;
import com.amazon.device.iap.model.PurchaseResponse;
import com.amazon.device.iap.model.PurchaseUpdatesResponse;
import com.amazon.device.iap.model.Receipt;
import com.amazon.device.iap.model.UserDataResponse;
import com.multi.apk.downloder.utils.UtilMethods;

import java.util.HashSet;
import java.util.Set;

public class InAppPurchaseAmazonClass {
    Context mContext;

    public InAppPurchaseAmazonClass(Context context) {
        this.mContext = context;
    }


    private static final String TAG = "InAppPurchaseAmazonClass";

    /**
     * The context is not used; the SKU goes straight to PurchasingService, and the outcome arrives
     * later in onPurchaseResponse.
     */
    public static void purchase(Context context, String sku_id) {
        PurchasingService.purchase(sku_id);
    }


    /**
     * Static, so one listener serves the whole process; it changes no app state and only logs and
     * confirms fulfillment.
     */
    private static PurchasingListener purchasingListener = new PurchasingListener() {
        @Override
        public void onUserDataResponse(UserDataResponse response) {
            UtilMethods.LogMethod(TAG, "onGetUserDataResponse: requestId (" + response.getRequestId()
                    + ") userIdRequestStatus: " + response.getRequestStatus() + ")");
            UserDataResponse.RequestStatus status = response.getRequestStatus();
            // There is no default branch, so any other status is logged only by the line above.
            switch (status) {
                case SUCCESSFUL:
                    UtilMethods.LogMethod(TAG, "onUserDataResponse: get user id (" + response.getUserData()
                            .getUserId() + ", marketplace (" + response.getUserData().getMarketplace() + ") ");
                    break;

                case FAILED:
                case NOT_SUPPORTED:
                    UtilMethods.LogMethod(TAG, "onUserDataResponse failed, status code is " + status);
                    break;
            }
        }

        @Override
        public void onProductDataResponse(ProductDataResponse response) {
            final ProductDataResponse.RequestStatus status = response.getRequestStatus();
            UtilMethods.LogMethod(TAG, "onProductDataResponse: RequestStatus (" + status + ")");

            switch (status) {
                case SUCCESSFUL:
                    UtilMethods.LogMethod(TAG, "onProductDataResponse: successful.  The item data map in this response includes the valid SKUs");

                    // The unavailable SKUs are only counted for the log.
                    final Set<String> unavailableSkus = response.getUnavailableSkus();
                    UtilMethods.LogMethod(TAG, "onProductDataResponse: " + unavailableSkus.size() + " unavailable skus");
                    break;
                case FAILED:
                case NOT_SUPPORTED:
                    UtilMethods.LogMethod(TAG, "onProductDataResponse: failed, should retry request");
                    break;
            }
        }

        @Override
        public void onPurchaseResponse(PurchaseResponse response) {
            final String requestId = response.getRequestId().toString();
            final String userId = response.getUserData().getUserId();
            final PurchaseResponse.RequestStatus status = response.getRequestStatus();
            UtilMethods.LogMethod(TAG, "onPurchaseResponse: requestId (" + requestId
                    + ") userId (" + userId + ") purchaseRequestStatus (" + status + ")");

            switch (status) {
                case SUCCESSFUL:
                    final Receipt receipt = response.getReceipt();
                    UtilMethods.LogMethod(TAG, "onPurchaseResponse: receipt json:" + receipt.toJSON());
                    // Confirms fulfillment straight away, so the store treats the purchase as
                    // delivered.
                    PurchasingService.notifyFulfillment(receipt.getReceiptId(), FulfillmentResult.FULFILLED);
                    break;
                case ALREADY_PURCHASED:
                    UtilMethods.LogMethod(TAG, "onPurchaseResponse: already purchased, should never get here for a consumable.");
                    break;
                case INVALID_SKU:
                    UtilMethods.LogMethod(TAG, "onPurchaseResponse: invalid SKU!  onProductDataResponse should have disabled buy button already.");
                    Set<String> unavailableSkus = new HashSet<String>();
                    unavailableSkus.add(response.getReceipt().getSku());
                    break;
                case FAILED:
                case NOT_SUPPORTED:
                    UtilMethods.LogMethod(TAG, "onPurchaseResponse: failed so remove purchase request from local storage");
                    break;
            }
        }

        @Override
        public void onPurchaseUpdatesResponse(PurchaseUpdatesResponse response) {
            UtilMethods.LogMethod(TAG, "onPurchaseUpdatesResponse: requestId (" + response.getRequestId()
                    + ") purchaseUpdatesResponseStatus (" + response.getRequestStatus()
                    + ") userId (" + response.getUserData().getUserId() + ")");
            final PurchaseUpdatesResponse.RequestStatus status = response.getRequestStatus();

            switch (status) {
                case SUCCESSFUL:
                    // Every returned receipt is marked fulfilled without checking its state or
                    // SKU.
                    for (final Receipt receipt : response.getReceipts()) {
                        PurchasingService.notifyFulfillment(receipt.getReceiptId(), FulfillmentResult.FULFILLED);
                    }
                    break;
                case FAILED:
                case NOT_SUPPORTED:
                    UtilMethods.LogMethod(TAG, "onProductDataResponse: failed, should retry request");
                    break;
            }
        }
    };

    /**
     * Must be called with a context before purchase or getProductData, so that their responses
     * have a receiver.
     */
    public static void initInAppPurchase(Context context) {
        PurchasingService.registerListener(context, purchasingListener);
    }

    /**
     * Results arrive asynchronously in onProductDataResponse.
     */
    public static void getProductData(Set<String> skus) {
        PurchasingService.getProductData(skus);
    }


}
