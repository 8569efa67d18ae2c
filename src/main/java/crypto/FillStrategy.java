/*
 * Decides whether and how to go on loading adKeys from index for an ad position.
 */
package crypto;

import android.content.Context;

import java.util.List;

public interface FillStrategy {

    void fill(Context context, LoadRequest request, List<CampaignConfig.AdKey> adKeys, int index, AdPosition position, AdError err);

}
