/*
 * A fill strategy for position-2 campaigns not in priority mode: it loads the next key unless the
 * placement is restricted.
 */
package crypto;

import android.content.Context;

import java.util.List;

/**
 * 立即填充
 */
public class ImmediateFillStrategy implements FillStrategy {

    @Override
    public void fill(Context context, LoadRequest request, List<CampaignConfig.AdKey> adKeys, int index, AdPosition position, AdError err) {
        // 加载广告
        if (!AdLoadDispatcher.isRestricted(request.getPlacementId(), position.getType(), position, -1)) {
            // Uses the same -1 index and null last argument as DefaultFillStrategy.
            AdLoadDispatcher.loadNext(context, request, adKeys, index, position, err, null);
        }
    }
}
