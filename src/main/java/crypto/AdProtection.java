/*
 * Tracks repeated load failures for each ad key and blocks a key for a growing number of minutes
 * once it keeps failing. Each key's state is one int in a private SharedPreferences file: the top
 * 5 bits hold the failure count, and the low 27 bits hold the minute since the epoch until which
 * the key stays blocked. onFailure raises the count and sets the block time, onSuccess deletes the
 * record, and isBlocked compares the stored minute with the current one. removeUnusedKeys prunes
 * records for keys the campaign config no longer lists. init must run first, because every
 * preference access goes through the stored context.
 */
package crypto;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * <p>广告保护</p>
 *
 */
@LogTag(value = "AdProtection")
public class AdProtection {

    /**
     * Set by the first init; any later init call only logs a warning and keeps the first context.
     */
    private boolean initialized;

    private Context context;

    public static AdProtection getInstance() {
        return Holder.INSTANCE;
    }

    public void init(Context context) {
        if (initialized) {
            TaggedLogger.warn("AdProtection is initialized");
            return;
        }
        initialized = true;
        this.context = context;
        getPrefs();
    }

    /**
     * 删除配置中已不再使用的广告key的数据
     */
    public void removeUnusedKeys() {
        // Runs on a new thread, so reading and rewriting the whole preferences file stays off the
        // caller's thread.
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                SharedPreferences prefs = getPrefs();
                Set<String> allKeys = prefs.getAll().keySet();
                if (!allKeys.isEmpty()) {
                    List<String> fillKeys = new ArrayList<>();
                    CampaignConfig config = AdConfigStore.getConfig();
                    if (config != null) {
                        List<CampaignConfig.Campaign> campaignList = config.getCampaigns();
                        // 解析广告位列表
                        if (campaignList != null && !campaignList.isEmpty()) {
                            for (CampaignConfig.Campaign campaign : campaignList) {
                                if (campaign != null) {
                                    List<CampaignConfig.AdKey> adList = campaign.getAdKeys();
                                    // 解析广告Key列表
                                    if (adList != null && !adList.isEmpty()) {
                                        for (CampaignConfig.AdKey adKey : adList) {
                                            if (adKey != null) {
                                                String key = adKey.getKey();
                                                if (key != null) {
                                                    fillKeys.add(key);
                                                }
                                            }
                                        }
                                    }
                                }
                            }

                            // Nothing is removed when no key could be collected, so a config with
                            // no usable keys leaves every record in place.
                            if (!fillKeys.isEmpty()) {
                                SharedPreferences.Editor editor = prefs.edit();
                                for (String key : allKeys) {
                                    // Drops each stored key that is absent from every campaign's
                                    // key list; for example, stored {a, b} with configured {a}
                                    // removes only b.
                                    if (!fillKeys.contains(key)) {
                                        // do remove key
                                        editor.remove(key);
                                        TaggedLogger.debug("AdProtection removeNoUsedKey key:" + key);
                                    }
                                }
                                editor.apply();
                            }
                        }
                    }
                }
            }
        });
        t.start();
    }

    /**
     * 广告加载成功后调用此方法
     *
     * @param ad 广告key
     */
    public void onSuccess(@NonNull CampaignConfig.AdKey ad) {
        // 条件未满足时不处理
        String adkey = ad.getKey();
        int failoverThreshold = ad.getFailoverThreshold();
        int data = readRecord(adkey);
        // Keys with a threshold under 5 are not tracked, and a missing record (read as 0) needs no
        // reset.
        if (failoverThreshold < 5 || data == 0) {
            return;
        }

        int numberOfFailures = unpackFailures(data);
        int nextTime = unpackNextTime(data);
        TaggedLogger.debug("AdProtection onSuccess key:" + adkey + " numberOfFailures:" + numberOfFailures + " nextTime:" + nextTime);
        // Deletes the record when either field is set, so one success after failures clears both
        // the count and the block.
        if (numberOfFailures != 0 || nextTime != 0) {
            // 删除数据
            removeKey(adkey);
        }
    }

    /**
     * 广告加载失败后调用此方法
     *
     * @param ad 广告key
     */
    public void onFailure(@NonNull CampaignConfig.AdKey ad) {
        // 条件未满足时不处理
        String adkey = ad.getKey();
        int failoverThreshold = ad.getFailoverThreshold();
        int data = readRecord(adkey);
        // Unlike onSuccess, a missing record is not skipped here: data 0 unpacks to count 0 and
        // time 0.
        if (failoverThreshold < 5) {
            return;
        }

        int numberOfFailures = unpackFailures(data);
        int nextTime = unpackNextTime(data);
        // Below threshold - 1 the count only grows. From there, each failure blocks the key for 32
        // * 2^exp minutes, where exp = count - threshold. With threshold 5, the fifth failure
        // gives exp 0 (32 minutes), the sixth gives 64 minutes, and so on up to exp 8.
        if (numberOfFailures < failoverThreshold - 1) {
            numberOfFailures++;
        } else {
            numberOfFailures++;
            int exp = numberOfFailures - failoverThreshold;
            // The cap holds the count at threshold + 7 and the delay at 2^8 * 32 = 8192 minutes
            // for every later failure.
            if (exp >= 8) {
                numberOfFailures--;
                exp = 8;
            }
            nextTime = (1 << exp) * 32 + (int) (System.currentTimeMillis() / (60 * 1000));
        }
        TaggedLogger.debug("AdProtection onFailure saveDataByAdkey key:" + adkey + " numberOfFailures:" + numberOfFailures + " nextTime:" + nextTime);
        saveRecord(adkey, packFailuresAndTime(numberOfFailures, nextTime));
    }

    /**
     * 广告是否已被屏蔽
     *
     * @param ad 广告key
     */
    public boolean isBlocked(@NonNull CampaignConfig.AdKey ad) {
        String adkey = ad.getKey();
        int failoverThreshold = ad.getFailoverThreshold();
        // 条件未满足时不处理
        if (failoverThreshold < 5) {
            return false;
        }
        int data = readRecord(adkey);
        int nextTime = unpackNextTime(data);
        // The key is blocked while the stored minute is the current one or later; a missing record
        // gives 0, which never blocks.
        return nextTime >= (int) (System.currentTimeMillis() / (60 * 1000));
    }

    /**
     * The count keeps its low 5 bits (0..31) in bits 27..31, and the time keeps its low 27 bits
     * (up to 134,217,727). A count of 16 or more sets the sign bit, so the int turns negative.
     * Example: count 1 and time 100 pack to 134,217,728 + 100 = 134,217,828.
     */
    public int packFailuresAndTime(int numberOfFailures, int nextTime) {
        int result = numberOfFailures & 31;
        result <<= 27;
        result += (nextTime & 0x7FFFFFF);
        return result;
    }

    public int unpackFailures(int data) {
        // Uses an unsigned shift, so a negative packed value still yields a count from 0 to 31.
        return data >>> 27;
    }

    public int unpackNextTime(int data) {
        return data & 0x7FFFFFF;
    }

    private SharedPreferences getPrefs() {
        return context.getSharedPreferences("ad_condom_sp_map", Context.MODE_PRIVATE);
    }

    private int readRecord(@NonNull String key) {
        return getPrefs().getInt(key, 0);
    }

    private void removeKey(@NonNull String key) {
        getPrefs().edit().remove(key).apply();
    }

    private void saveRecord(@NonNull String key, int data) {
        getPrefs().edit().putInt(key, data).apply();
    }

    /**
     * Loaded only on the first getInstance call, which creates the single instance lazily.
     */
    static class Holder {
        static final AdProtection INSTANCE = new AdProtection();
    }
}
