package crypto;

import com.google.gson.Gson;

import java.nio.charset.Charset;

/**
 * Holds the ad config (CampaignConfig), read once from the asset "ad_config.json".
 */
public class AdConfigStore {
    private static final String ASSET_NAME = "ad_config.json";
    private static CampaignConfig config;

    /**
     * Null while there is no readable config.
     */
    public static synchronized CampaignConfig getConfig() {
        if (config == null) {
            byte[] data = AdUtils.readAsset(AppGlobals.getContext(), ASSET_NAME);
            if (data != null) {
                String json = new String(data, Charset.forName("UTF-8"));
                if (AdUtils.isJsonString(json)) {
                    config = new Gson().fromJson(json, CampaignConfig.class);
                }
            }
        }
        return config;
    }
}
