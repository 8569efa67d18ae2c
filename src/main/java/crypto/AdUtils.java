/*
 * Static helpers for the ad SDK: detecting whether the app runs in its main process, reading an
 * asset file into bytes, converting dp to pixels, building the config request URL, and testing
 * whether text parses as a JSON object. The URL combines SdkConfig fields, UserInfo values and the
 * version of the cached campaign config.
 */
package crypto;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONObject;

public class AdUtils {

    /**
     * 是否为主进程
     */
    public static boolean isMainProcess(Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        String processName = "";
        for (ActivityManager.RunningAppProcessInfo appProcess : activityManager.getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                processName = appProcess.processName;
                break;
            }
        }
        // The main process carries the package name as its process name. If the current pid is not
        // listed, processName stays empty and the result is false.
        return processName.equals(context.getPackageName());
    }

    /**
     * 读取assets文件
     */
    public static byte[] readAsset(Context context, String name) {
        // Stays null when the asset cannot be opened or read.
        byte[] result = null;
        try {
            InputStream is = context.getAssets().open(name);
            ByteArrayOutputStream bytestream = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int amount;
            // read returns -1 at the end of the stream, so the loop copies chunks of up to 4096
            // bytes until then.
            while ((amount = is.read(buffer, 0, buffer.length)) >= 0) {
                bytestream.write(buffer, 0, amount);
            }
            bytestream.flush();
            is.close();
            result = bytestream.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    public static int dpToPx(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: 3dp at density 1.5 gives 4.5 +
        // 0.5 = 5 px.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 构造请求配置的URL
     */
    public static String buildConfigUrl(Context context, SdkConfig config) {
        StringBuilder url = new StringBuilder();
        url.append(config.serverUrl);
        // Adds a slash only when serverUrl does not already end with one.
        if (!config.serverUrl.endsWith("/")) {
            url.append("/");
        }
        // An empty or null cr selects the v3 path; any other value selects the cr path.
        url.append(TextUtils.isEmpty(config.cr) ? "v3/config?" : "cr/config?");
        url.append("pubid=").append(config.pubId);
        url.append("&pkg_ver=").append(UserInfo.getPackageVersion(context));
        url.append("&gaid=").append(UserInfo.getGaid(context));
        url.append("&guid=").append(UserInfo.getGuid(context));
        url.append("&pkg_name=").append(context.getPackageName());
        url.append("&osv=").append(Build.VERSION.SDK_INT);
        url.append("&new_user=").append(UserInfo.isNewUser(context));
        url.append("&ad_sdk_version=").append(1);
        url.append("&first_time=").append(UserInfo.getFirstTime(context) / 1000L);
        url.append("&bid=").append(UserInfo.getBid(context));
        url.append("&has_sim=").append(UserInfo.hasSim(context));
        url.append("&sdk_vercode=").append(1);
        url.append("&sdk_vername=").append("1.0.1.0723");

        // The channel parameter is sent only when a channel is set.
        if (!TextUtils.isEmpty(config.channel)) {
            url.append("&channel=").append(config.channel);
        }

        // 如果本地没有数据，则直接传0
        url.append("&file_ver=");
        CampaignConfig campaignConfig = AdConfigStore.getConfig();
        if (campaignConfig != null) {
            url.append(campaignConfig.getFileVersion());
        } else {
            url.append("0");
        }
        return url.toString();
    }

    public static boolean isJsonString(String data) {
        boolean result = false;
        if (data != null && data.length() > 0) {
            try {
                // Only a JSON object counts: a JSON array or any other text throws, which leaves
                // result false.
                new JSONObject(data);
                result = true;
            } catch (Exception e) {
            }
        }
        return result;
    }
}
