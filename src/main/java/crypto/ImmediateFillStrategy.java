package crypto;

import android.content.Context;

import java.util.List;

/**
 * 立即填充
 */
public class ImmediateFillStrategy implements FillStrategy {

    /**
     * Same as DefaultFillStrategy: the restriction is checked with index -1 and no strategy is
     * passed to loadNext.
     */
    @Override
    public void fill(Context context, LoadRequest ths, List<CampaignConfig.AdKey> adKeys, int index, AdPosition adType, AdError err) {
        // 加载广告
        if (!AdLoadDispatcher.isRestricted(ths.getPlacementId(), adType.getType(), adType, -1)) {
            AdLoadDispatcher.loadNext(context, ths, adKeys, index, adType, err, null);
        }
    }
}
