/*
 * Static helpers for one HTTP round trip: a connectivity check, a POST that returns the response
 * body as a string, optional decryption of that body, and parsing of a JSON envelope with code,
 * msg and data into a ConfigRecord. ConfigStore.downloadConfig calls postRequest and then
 * parseResponse. Both report failure by returning null rather than throwing.
 */
package crypto;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class NetworkHelper {

    /**
     * Splits off the first 8 characters and digests them together with a constant. The digest is
     * turned into a key that decrypts the rest of the string. Input shorter than 8 characters
     * throws StringIndexOutOfBoundsException, which postRequest catches and turns into null.
     */
    public static String decryptPayload(String raw) {
        String ivCandidate = raw.substring(0, 8);
        String macCandidate = raw.substring(8);

        return Decryptor.decrypt(macCandidate, Crypto.deriveKey(Crypto.digest(ivCandidate + "SALT_PLACEHOLDER")));
    }

    /**
     * Returns true if any network reports CONNECTED, whatever its type.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            NetworkInfo[] info = connectivity.getAllNetworkInfo();
            if (info != null) {
                for (int i = 0; i < info.length; i++) {
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Returns null when offline, on status 400 or above, or on any exception. The caller's headers
     * are set first, so the fixed User-Agent and Content-Type overwrite entries with the same
     * names.
     */
    public static String postRequest(Context context, String url, HashMap<String, String> headers, String content, boolean isEncrypt) {
        HttpURLConnection connection;
        String ret = null;
        URL remoteEndpoint = null;
        if (!isNetworkAvailable(context)) {
            Logger.log("the network is not available");
        } else {
            try {
                remoteEndpoint = new URL(url);
                connection = (HttpURLConnection) remoteEndpoint.openConnection();
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setDoInput(true);
                if (headers != null) {
                    for (String key : headers.keySet()) {
                        connection.setRequestProperty(key, headers.get(key));
                    }
                }
                connection.setRequestProperty("User-Agent", "Android");
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(30000);
                connection.setRequestProperty("Content-Type", "application/json");
                // Empty content sends no body bytes, but the output stream is still opened and
                // flushed, so the request still goes out as a POST.
                if (!TextUtils.isEmpty(content)) {
                    connection.getOutputStream().write(content.getBytes("UTF-8"));
                }
                connection.getOutputStream().flush();
                int responseCode = connection.getResponseCode();
                // Error statuses are only logged, and ret stays null.
                if (responseCode >= 400) {
                    Logger.log("response code:" + responseCode);
                } else {
                    byte[] buff = new byte[8192];
                    int count = 0;

                    BufferedInputStream input = new BufferedInputStream(connection.getInputStream());
                    ByteArrayOutputStream output = new ByteArrayOutputStream();

                    // Reads until read returns -1. The loop condition would also stop on a
                    // zero-length read.
                    while ((count = input.read(buff)) > 0) {
                        output.write(buff, 0, count);
                    }
                    output.flush();
                    // Decodes with the platform default charset, not the UTF-8 used for the
                    // request body.
                    ret = output.toString();
                    output.close();
                    // Decryption runs inside the try, so a malformed payload yields null instead
                    // of an exception.
                    if (isEncrypt) {
                        ret = decryptPayload(ret);
                    }
                    Logger.log("netrequst code:" + responseCode + " url:" + remoteEndpoint + " result:" + ret);
                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
                Logger.log(e.toString());
                ret = null;
            } catch (Exception e) {
                e.printStackTrace();
                Logger.log(e.toString());
                ret = null;
            }
        }
        return ret;
    }

    /**
     * Returns null for empty input, invalid JSON, or a code, msg or data that is missing or of the
     * wrong type; all three fields are required. For example, {"code":0,"msg":"ok","data":"{...}"}
     * gives code 0 and the inner JSON text as data.
     */
    public static ConfigRecord parseResponse(String payload) {
        ConfigRecord rec = null;
        JSONObject json = null;
        int statusCode = -1;
        String reasonPhrase = null;
        String textPayload = null;

        if (TextUtils.isEmpty(payload)) {
            return rec;
        }

        try {
            json = new JSONObject(payload);
        } catch (JSONException e) {
            e.printStackTrace();
            json = null;
        }

        if (json == null) {
            return rec;
        }
        try {
            statusCode = json.getInt("code");
            reasonPhrase = json.getString("msg");
            textPayload = json.getString("data");
        } catch (JSONException e) {
            return rec;
        }
        rec = new ConfigRecord();
        rec.code = statusCode;
        rec.msg = reasonPhrase;
        rec.data = textPayload;
        return rec;
    }
}
