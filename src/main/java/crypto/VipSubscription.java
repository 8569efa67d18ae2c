package crypto;

/**
 * A bought VIP subscription: its SKU, when it was bought and the payload sent with the purchase.
 * It runs one month for the monthly SKU and one year otherwise, counted from the purchase.
 */
public class VipSubscription {
    private static final long DAY = 24L * 60 * 60 * 1000;

    private final String sku;
    private final long purchaseTime;
    private final String developerPayload;

    public VipSubscription(String sku, long purchaseTime, String developerPayload) {
        this.sku = sku;
        this.purchaseTime = purchaseTime;
        this.developerPayload = developerPayload;
    }

    public String getSku() {
        return sku;
    }

    public long getPurchaseTime() {
        return purchaseTime;
    }

    public String getDeveloperPayload() {
        return developerPayload;
    }

    public long getExpiryTime() {
        return purchaseTime + (VipManager.SKU_MONTHLY.equals(sku) ? 30 * DAY : 365 * DAY);
    }

    /** True while the subscription has not expired. */
    public boolean isSubscribed() {
        return System.currentTimeMillis() < getExpiryTime();
    }
}
