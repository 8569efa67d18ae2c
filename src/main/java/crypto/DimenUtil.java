package crypto;

import android.content.Context;

/**
 * Converts density-independent pixels to pixels, rounded to the nearest pixel.
 */
public class DimenUtil {

    /** Uses the application context's display density. */
    public static int dpToPx(int dp) {
        return dpToPx(AppGlobals.getContext(), dp);
    }

    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
