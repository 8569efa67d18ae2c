package crypto;

import android.content.Context;

import java.util.List;

/**
 * 重试填充策略
 */
public class RetryFillStrategy implements FillStrategy {

    @Override
    public void fill(Context context, LoadRequest ths, List<CampaignConfig.AdKey> adKeys, int index, AdPosition adType, AdError err) {
        PositionConfig.Type posType = adType.getType();
        // 加载广告
        if (!AdLoadDispatcher.isRestricted(ths.getPlacementId(), posType, adType, index)) {
            AdLoadDispatcher.loadNext(context, ths, adKeys, index, adType, err, this);
        }
    }
}
