package crypto;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import com.brivetix.app.modules.iab.util.IabBroadcastReceiver;
import com.dorbevia.store.BillingStore;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Talks to the app store's billing: sets up, caches the subscriptions' prices for the paywall,
 * reads the owned subscriptions into VipManager (again whenever the store broadcasts that
 * purchases changed) and runs a purchase, whose result comes back through handleActivityResult.
 */
public class BillingHelper {

    public interface OnSetupFinishedListener {
        void onSetupFinished(BillingOutcome result);
    }

    public interface OnPurchaseFinishedListener {
        void onPurchaseFinished(BillingOutcome result, VipSubscription purchase);
    }

    private static final String ITEM_TYPE_SUBS = "subs";
    private static final String SKU_YEARLY = "com.brivetix.app.yearly_vip";

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private IabBroadcastReceiver receiver;
    private boolean setupDone;
    private boolean disposed;
    private int requestCode;
    private OnPurchaseFinishedListener purchaseListener;

    BillingHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    /** Connects to the store; the listener is told on the main thread once it is done. */
    void startSetup(final OnSetupFinishedListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (disposed) {
                    return;
                }
                setupDone = BillingStore.isBillingSupported(ITEM_TYPE_SUBS);
                if (setupDone) {
                    cachePrices();
                    queryPurchases();
                    receiver = new IabBroadcastReceiver(new IabBroadcastReceiver.BroadcastListener() {
                        @Override
                        public void onBroadcast() {
                            queryPurchases();
                        }
                    });
                    IntentFilter filter = new IntentFilter(BillingStore.ACTION_PURCHASES_UPDATED);
                    context.registerReceiver(receiver, filter);
                }
                if (listener != null) {
                    listener.onSetupFinished(new BillingOutcome(setupDone
                            ? BillingStore.RESULT_OK : BillingStore.RESULT_BILLING_UNAVAILABLE));
                }
            }
        });
    }

    /** Caches each subscription's price under the key the paywall reads. */
    private void cachePrices() {
        Map<String, String> prices = BillingStore.getPrices(ITEM_TYPE_SUBS,
                Arrays.asList(VipManager.SKU_MONTHLY, SKU_YEARLY));
        if (prices.containsKey(VipManager.SKU_MONTHLY)) {
            Prefs.putString("key_month_price", prices.get(VipManager.SKU_MONTHLY));
        }
        if (prices.containsKey(SKU_YEARLY)) {
            Prefs.putString("key_annual_price", prices.get(SKU_YEARLY));
        }
    }

    private void queryPurchases() {
        List<VipSubscription> owned = new ArrayList<VipSubscription>();
        for (BillingStore.Purchase purchase : BillingStore.getPurchases(ITEM_TYPE_SUBS)) {
            owned.add(new VipSubscription(purchase.sku, purchase.purchaseTime, purchase.payload));
        }
        VipManager.getInstance().setOwned(owned);
    }

    /**
     * Opens the store's purchase for sku (replacing oldSkus when given). The outcome reaches the
     * listener through handleActivityResult with this requestCode.
     *
     * @throws IllegalStateException when setup has not succeeded or the helper was disposed
     */
    public void launchPurchaseFlow(Activity activity, String sku, String itemType, List<String> oldSkus,
                                   final int requestCode, OnPurchaseFinishedListener listener, String payload) {
        if (disposed || !setupDone) {
            throw new IllegalStateException("Billing is not set up");
        }
        this.requestCode = requestCode;
        this.purchaseListener = listener;
        final Intent data = BillingStore.buy(sku, itemType, oldSkus, payload);
        final int resultCode = data.getIntExtra(BillingStore.RESPONSE_CODE, BillingStore.RESULT_ERROR)
                == BillingStore.RESULT_OK ? Activity.RESULT_OK : Activity.RESULT_CANCELED;
        handler.post(new Runnable() {
            @Override
            public void run() {
                handleActivityResult(requestCode, resultCode, data);
            }
        });
    }

    /**
     * Takes the purchase screen's result. Returns false when it is not the pending purchase's.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != this.requestCode || purchaseListener == null) {
            return false;
        }
        OnPurchaseFinishedListener listener = purchaseListener;
        purchaseListener = null;
        int response = data == null ? BillingStore.RESULT_ERROR
                : data.getIntExtra(BillingStore.RESPONSE_CODE, BillingStore.RESULT_ERROR);
        if (resultCode == Activity.RESULT_OK && response == BillingStore.RESULT_OK
                && data.hasExtra(BillingStore.PURCHASE_SKU)) {
            VipSubscription purchase = new VipSubscription(data.getStringExtra(BillingStore.PURCHASE_SKU),
                    data.getLongExtra(BillingStore.PURCHASE_TIME, 0L),
                    data.getStringExtra(BillingStore.PURCHASE_PAYLOAD));
            listener.onPurchaseFinished(new BillingOutcome(response), purchase);
        } else {
            listener.onPurchaseFinished(new BillingOutcome(response == BillingStore.RESULT_OK
                    ? BillingStore.RESULT_ERROR : response), null);
        }
        return true;
    }

    /** Stops listening to the store; pending results are dropped. */
    public void dispose() {
        disposed = true;
        setupDone = false;
        purchaseListener = null;
        handler.removeCallbacksAndMessages(null);
        if (receiver != null) {
            context.unregisterReceiver(receiver);
            receiver = null;
        }
    }
}
