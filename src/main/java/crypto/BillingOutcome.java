package crypto;

import com.dorbevia.store.BillingStore;

/**
 * The store's answer to a billing call, as its response code.
 */
public class BillingOutcome {
    private final int response;

    public BillingOutcome(int response) {
        this.response = response;
    }

    public boolean isSuccess() {
        return response == BillingStore.RESULT_OK;
    }
}
