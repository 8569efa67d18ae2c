package crypto;

import android.support.annotation.NonNull;

public class FillStrategyFactory {

    @NonNull
    public static FillStrategy create(CampaignConfig.Campaign campaign, AdPosition position) {
        // Position 1 picks retry or default by retryMode, position 2 picks priority or immediate
        // by priorityMode, and any other id gets default. campaign must not be null for ids 1 and
        // 2.
        int posId = position.getPositionId();
        if (posId == 1) {
            if (campaign.getRetryMode() == 1) {
                return new RetryFillStrategy();
            } else {
                return new DefaultFillStrategy();
            }
        } else if (posId == 2) {
            if (campaign.getPriorityMode() == 1) {
                return new PriorityFillStrategy();
            } else {
                return new ImmediateFillStrategy();
            }
        }
        // 默认策略
        return new DefaultFillStrategy();
    }
}
