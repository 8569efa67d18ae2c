package crypto;

import android.text.TextUtils;

import java.util.List;
import java.util.UUID;

/**
 * Holds the user's VIP subscription. It is kept in preferences and brought in line with the
 * store's owned purchases whenever a BillingHelper sets up or the store reports a change.
 */
public class VipManager {
    static final String SKU_MONTHLY = "com.brivetix.app.monthly_vip";

    private static final String KEY_PAYLOAD = "vip_payload";
    private static final String KEY_SKU = "vip_sku";
    private static final String KEY_PURCHASE_TIME = "vip_purchase_time";
    private static final String KEY_PURCHASE_PAYLOAD = "vip_purchase_payload";

    private static final VipManager INSTANCE = new VipManager();

    private VipManager() {
    }

    public static VipManager getInstance() {
        return INSTANCE;
    }

    /** Creates a helper and starts its setup; the listener hears when setup ends. */
    public BillingHelper createHelper(BillingHelper.OnSetupFinishedListener listener) {
        BillingHelper helper = new BillingHelper(AppGlobals.getContext());
        helper.startSetup(listener);
        return helper;
    }

    /**
     * The payload sent with each purchase. Made once per install, so verifyPurchase can tell a
     * purchase was made from here.
     */
    public synchronized String getPayload() {
        String payload = Prefs.getString(KEY_PAYLOAD);
        if (TextUtils.isEmpty(payload)) {
            payload = UUID.randomUUID().toString();
            Prefs.putString(KEY_PAYLOAD, payload);
        }
        return payload;
    }

    /** The last known subscription, expired or not; null when none was ever bought. */
    public synchronized VipSubscription getSubscription() {
        String sku = Prefs.getString(KEY_SKU);
        if (TextUtils.isEmpty(sku)) {
            return null;
        }
        return new VipSubscription(sku, Prefs.getLong(KEY_PURCHASE_TIME, 0L), Prefs.getString(KEY_PURCHASE_PAYLOAD));
    }

    /** True while a subscription runs. */
    public boolean isVip() {
        VipSubscription subscription = getSubscription();
        return subscription != null && subscription.isSubscribed();
    }

    /** VIPs get the VIP icon on the menu's VIP row. */
    public boolean hasVipIcon() {
        return isVip();
    }

    /** True while the monthly subscription runs (it can be upgraded to yearly). */
    public boolean isMonthlySubscribed() {
        VipSubscription subscription = getSubscription();
        return subscription != null && subscription.isSubscribed() && SKU_MONTHLY.equals(subscription.getSku());
    }

    /**
     * Accepts a finished purchase only if the store reported success and the purchase carries
     * this install's payload and is running; an accepted purchase becomes the subscription.
     */
    public boolean verifyPurchase(BillingOutcome result, VipSubscription purchase) {
        if (result == null || !result.isSuccess() || purchase == null) {
            return false;
        }
        if (!getPayload().equals(purchase.getDeveloperPayload()) || !purchase.isSubscribed()) {
            return false;
        }
        save(purchase);
        return true;
    }

    /**
     * Takes the store's owned subscriptions as the truth: keeps the one that runs longest, or
     * clears the subscription when none is owned.
     */
    synchronized void setOwned(List<VipSubscription> owned) {
        VipSubscription latest = null;
        for (VipSubscription subscription : owned) {
            if (latest == null || subscription.getExpiryTime() > latest.getExpiryTime()) {
                latest = subscription;
            }
        }
        save(latest);
    }

    private synchronized void save(VipSubscription subscription) {
        Prefs.putString(KEY_SKU, subscription == null ? null : subscription.getSku());
        Prefs.putLong(KEY_PURCHASE_TIME, subscription == null ? 0L : subscription.getPurchaseTime());
        Prefs.putString(KEY_PURCHASE_PAYLOAD, subscription == null ? null : subscription.getDeveloperPayload());
    }
}
