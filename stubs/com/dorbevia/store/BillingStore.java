// Stand-in for the app store's in-app billing service (the store app that sells subscriptions),
// which is outside this build. It answers as for a user who has paid nothing: billing is
// available, no purchases are owned, and every purchase ends unpaid (cancelled).
package com.dorbevia.store;

import android.content.Intent;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The store's billing calls, answered in-process. Owned purchases are held in {@link #OWNED},
 * empty unless code outside the app (a test) adds some.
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

    /** Purchases the user owns. Empty: nothing is paid. */
    public static final List<Purchase> OWNED = new CopyOnWriteArrayList<Purchase>();

    private BillingStore() {
    }

    public static boolean isBillingSupported(String itemType) {
        return true;
    }

    /** The owned purchases of the given type ("subs" or "inapp"). */
    public static List<Purchase> getPurchases(String itemType) {
        List<Purchase> result = new ArrayList<Purchase>();
        for (Purchase purchase : OWNED) {
            if (purchase.itemType.equals(itemType)) {
                result.add(purchase);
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
