// Stand-in for the app store's in-app billing service (the store app that sells subscriptions),
// which is outside this build. It answers as for a user who has paid nothing: billing is
// available, no purchases are owned, and every purchase ends unpaid (cancelled). Its product list
// (PRICES) is the two VIP subscriptions with a price each.
package com.dorbevia.store;

import android.content.Intent;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The store's billing calls, answered in-process. The user owns nothing.
 */
public final class BillingStore {
    /** The store's response codes. */
    public static final int RESULT_OK = 0;
    public static final int RESULT_USER_CANCELED = 1;
    public static final int RESULT_BILLING_UNAVAILABLE = 3;
    public static final int RESULT_ERROR = 6;

    /** Broadcast the store sends when the user's purchases change. */
    public static final String ACTION_PURCHASES_UPDATED = "com.android.vending.billing.PURCHASES_UPDATED";

    /** Extras of the purchase screen's result. */
    public static final String RESPONSE_CODE = "RESPONSE_CODE";
    public static final String PURCHASE_SKU = "PURCHASE_SKU";
    public static final String PURCHASE_TIME = "PURCHASE_TIME";
    public static final String PURCHASE_PAYLOAD = "PURCHASE_PAYLOAD";

    /** The products the store sells: subscription sku to its price. */
    private static final Map<String, String> PRICES = new HashMap<String, String>();

    static {
        PRICES.put("com.brivetix.app.monthly_vip", "$4.99");
        PRICES.put("com.brivetix.app.yearly_vip", "$29.99");
    }

    private BillingStore() {
    }

    public static boolean isBillingSupported(String itemType) {
        return true;
    }

    /** The owned purchases of the given type ("subs" or "inapp"): none. */
    public static List<Purchase> getPurchases(String itemType) {
        return Collections.emptyList();
    }

    /** The prices of those skus that the store sells as subscriptions, by sku. */
    public static Map<String, String> getPrices(String itemType, List<String> skus) {
        Map<String, String> result = new HashMap<String, String>();
        for (String sku : skus) {
            if ("subs".equals(itemType) && PRICES.containsKey(sku)) {
                result.put(sku, PRICES.get(sku));
            }
        }
        return result;
    }

    /**
     * Runs the store's purchase screen and returns its result data. The user never pays here:
     * the result is always cancelled and nothing is added to the owned purchases.
     */
    public static Intent buy(String sku, String itemType, List<String> oldSkus, String payload) {
        return new Intent().putExtra(RESPONSE_CODE, RESULT_USER_CANCELED);
    }

    /** One owned purchase as the store reports it. */
    public static final class Purchase {
        public final String sku;
        public final String itemType;
        public final long purchaseTime;
        public final String payload;

        public Purchase(String sku, String itemType, long purchaseTime, String payload) {
            this.sku = sku;
            this.itemType = itemType;
            this.purchaseTime = purchaseTime;
            this.payload = payload;
        }
    }
}
