/*
 * A fill strategy for position-1 campaigns whose retry mode is 1.
 */
package crypto;

import android.content.Context;

import java.util.List;

/**
 * 重试填充策略
 */
public class RetryFillStrategy implements FillStrategy {

    @Override
    public void fill(Context context, LoadRequest request, List<CampaignConfig.AdKey> adKeys, int index, AdPosition position, AdError err) {
        PositionConfig.Type posType = position.getType();
        // 加载广告
        if (!AdLoadDispatcher.isRestricted(request.getPlacementId(), posType, position, index)) {
            // Unlike DefaultFillStrategy, the current index goes to isRestricted and the strategy
            // itself goes to loadNext.
            AdLoadDispatcher.loadNext(context, request, adKeys, index, position, err, this);
        }
    }
}
