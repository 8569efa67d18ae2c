/*
 * A fill strategy that goes on to the next ad key unless the dispatcher reports the placement as
 * restricted.
 */
package crypto;

import android.content.Context;

import java.util.List;

/**
 * 默认填充策略
 */
public class DefaultFillStrategy implements FillStrategy {

    @Override
    public void fill(Context context, LoadRequest request, List<CampaignConfig.AdKey> adKeys, int index, AdPosition position, AdError err) {
        // Passes -1 as the index and null as the last argument, whereas RetryFillStrategy passes
        // the index and itself.
        if (!AdLoadDispatcher.isRestricted(request.getPlacementId(), position.getType(), position, -1)) {
            AdLoadDispatcher.loadNext(context, request, adKeys, index, position, err, null);
        }
    }
}
