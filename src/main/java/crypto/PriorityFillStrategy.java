/*
 * A fill strategy for position-2 campaigns in priority mode. Only the first priority keys of the
 * list are tried, and each load is gated by the placement's load history.
 */
package crypto;

import android.content.Context;

import java.util.List;

/**
 * 优先填充策略
 */
public class PriorityFillStrategy implements FillStrategy {

    @Override
    public void fill(Context context, LoadRequest request, List<CampaignConfig.AdKey> adKeys, int index, AdPosition position, AdError err) {
        // 优先填充
        CampaignConfig.Campaign campaign = findCampaign(request.getPlacementId());

        // A missing campaign, or a priority of 0 or below, falls back to 1.
        int priority = campaign == null ? 1 : campaign.getPriority();
        if (priority <= 0) {
            priority = 1;
        }

        LoadHistory history = LoadHistoryManager.getInstance().getHistory(request.getPlacementId(), priority);
        // Stops once index reaches priority. With priority 2, indexes 0 and 1 load and index 2
        // returns.
        if (index >= priority) {
            return;
        }
        // 加载广告
        if (!AdLoadDispatcher.isRestrictedByHistory(request.getPlacementId(), position.getType(), position, history)) {
            // Passes itself to loadNext, unlike the default and immediate strategies.
            AdLoadDispatcher.loadNext(context, request, adKeys, index, position, err, this);
        }
    }

    private CampaignConfig.Campaign findCampaign(String placementId) {
        CampaignConfig campaignConfig = AdConfigStore.getConfig();
        return campaignConfig == null ? null : campaignConfig.getCampaign(placementId);
    }
}
