package crypto;

import android.content.Context;

import java.util.List;

/**
 * 优先填充策略
 */
public class PriorityFillStrategy implements FillStrategy {

    @Override
    public void fill(Context context, LoadRequest ths, List<CampaignConfig.AdKey> adKeys, int index, AdPosition adType, AdError err) {
        // 优先填充
        CampaignConfig.Campaign adConfig = findCampaign(ths.getPlacementId());

        // Priority caps how many keys are tried. A missing campaign or a value of 0 or less counts
        // as 1. With priority 3, indices 0 to 2 load and index 3 stops.
        int priority = adConfig == null ? 1 : adConfig.getPriority();
        if (priority <= 0) {
            priority = 1;
        }

        LoadHistory history = LoadHistoryManager.getInstance().getHistory(ths.getPlacementId(), priority);
        if (index >= priority) {
            return;
        }
        // 加载广告
        if (!AdLoadDispatcher.isRestrictedByHistory(ths.getPlacementId(), adType.getType(), adType, history)) {
            // Passes itself to loadNext, unlike Default and Immediate, which pass null.
            AdLoadDispatcher.loadNext(context, ths, adKeys, index, adType, err, this);
        }
    }

    private CampaignConfig.Campaign findCampaign(String adType) {
        CampaignConfig campaignConfig = AdConfigStore.getConfig();
        return campaignConfig == null ? null : campaignConfig.getCampaign(adType);
    }
}
