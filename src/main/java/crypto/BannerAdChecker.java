/*
 * Treats an ad key as a banner when its type contains "Banner" (case-sensitive); a null type is
 * never a banner.
 */
package crypto;

/**
 * Banner广告校验器
 */
public class BannerAdChecker {

    public static boolean isBannerAd(CampaignConfig.AdKey adKey) {
        return adKey.getType() != null && adKey.getType().contains("Banner");
    }
}
