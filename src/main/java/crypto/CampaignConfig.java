package crypto;

import java.util.List;

/**
 * The ad config: campaigns (ad placements), each with its fill settings and ad keys. Read from
 * JSON with Gson, field names as below.
 */
public class CampaignConfig {
    private long fileVersion;
    private List<Campaign> campaigns;

    public long getFileVersion() {
        return fileVersion;
    }

    public List<Campaign> getCampaigns() {
        return campaigns;
    }

    /**
     * The campaign of this placement, or null when the config has none.
     */
    public Campaign getCampaign(String placementId) {
        if (campaigns != null && placementId != null) {
            for (Campaign campaign : campaigns) {
                if (campaign != null && placementId.equals(campaign.getPlacementId())) {
                    return campaign;
                }
            }
        }
        return null;
    }

    /**
     * One placement: its ad keys in load order and how they are filled.
     */
    public static class Campaign {
        private String placementId;
        /** 1: a failed key is followed by the next through RetryFillStrategy. */
        private int retryMode;
        /** 1: PriorityFillStrategy, which tries at most priority keys. */
        private int priorityMode;
        private int priority;
        private List<AdKey> adKeys;

        public String getPlacementId() {
            return placementId;
        }

        public int getRetryMode() {
            return retryMode;
        }

        public int getPriorityMode() {
            return priorityMode;
        }

        public int getPriority() {
            return priority;
        }

        public List<AdKey> getAdKeys() {
            return adKeys;
        }
    }

    /**
     * One ad unit of a network: its key, its type (e.g. "AdmobInterstitial") and after how many
     * failures AdProtection blocks it (below 5: never).
     */
    public static class AdKey {
        private String key;
        private String type;
        private int failoverThreshold;

        public String getKey() {
            return key;
        }

        public String getType() {
            return type;
        }

        public int getFailoverThreshold() {
            return failoverThreshold;
        }
    }
}
