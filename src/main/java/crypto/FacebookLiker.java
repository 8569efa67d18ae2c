package crypto;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

/**
 * Opens the app's Facebook page so the user can like it: in the Facebook app when it is
 * installed, otherwise in a browser.
 */
public class FacebookLiker {
    private static final String FACEBOOK_PACKAGE = "com.facebook.katana";

    public static void like(Context context) {
        String pageUrl = context.getString(R.string.facebook_page_url);
        Uri uri = Uri.parse(pageUrl);
        try {
            context.getPackageManager().getPackageInfo(FACEBOOK_PACKAGE, 0);
            uri = Uri.parse("fb://facewebmodal/f?href=" + pageUrl);
        } catch (PackageManager.NameNotFoundException e) {
            // No Facebook app: the browser opens the page.
        }
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (ActivityNotFoundException e) {
            // The Facebook app cannot take the link: fall back to the browser.
            try {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(pageUrl)));
            } catch (ActivityNotFoundException ignored) {
            }
        }
    }
}
