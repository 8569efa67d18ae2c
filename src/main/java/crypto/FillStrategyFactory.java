package crypto;

import android.support.annotation.NonNull;

public class FillStrategyFactory {

    @NonNull
    public static FillStrategy create(CampaignConfig.Campaign adConfig, AdPosition adType) {
        // Position 1 picks retry or default by retryMode, position 2 picks priority or immediate
        // by priorityMode, and any other id gets default. adConfig must not be null for ids 1 and
        // 2.
        int posId = adType.getPositionId();
        if (posId == 1) {
            if (adConfig.getRetryMode() == 1) {
                return new RetryFillStrategy();
            } else {
                return new DefaultFillStrategy();
            }
        } else if (posId == 2) {
            if (adConfig.getPriorityMode() == 1) {
                return new PriorityFillStrategy();
            } else {
                return new ImmediateFillStrategy();
            }
        }
        // 默认策略
        return new DefaultFillStrategy();
    }
}
