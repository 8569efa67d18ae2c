package crypto;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;

/**
 * Bitmap helpers of the lock screen background: drawable to bitmap, blur and screen-sized scale.
 * Each returns a new bitmap that the caller owns and may recycle.
 */
public class BitmapUtils {

    /**
     * Draws the drawable on a new bitmap of its intrinsic size (at least 1 x 1), never handing
     * out the drawable's own bitmap.
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        int width = Math.max(1, drawable.getIntrinsicWidth());
        int height = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Rect bounds = drawable.copyBounds();
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        drawable.setBounds(bounds);
        return bitmap;
    }

    /**
     * Blurred copy: three box blur passes of the given radius in pixels, each across then down.
     * Returns null for a missing or recycled bitmap, or when memory runs out.
     */
    public static Bitmap blur(Bitmap source, int radius) {
        if (source == null || source.isRecycled()) {
            return null;
        }
        try {
            int width = source.getWidth();
            int height = source.getHeight();
            int[] pixels = new int[width * height];
            int[] buffer = new int[width * height];
            source.getPixels(pixels, 0, width, 0, 0, width, height);
            for (int pass = 0; pass < 3 && radius > 0; pass++) {
                boxBlur(pixels, buffer, height, width, width, 1, radius);
                boxBlur(buffer, pixels, width, height, 1, width, radius);
            }
            Bitmap blurred = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            blurred.setPixels(pixels, 0, width, 0, 0, width, height);
            return blurred;
        } catch (OutOfMemoryError e) {
            return null;
        }
    }

    /**
     * Averages every pixel with its radius neighbours along each line; edge pixels repeat past
     * the ends. Lines start lineStep apart, their pixels lie step apart.
     */
    private static void boxBlur(int[] in, int[] out, int lines, int length, int lineStep, int step, int radius) {
        int span = radius * 2 + 1;
        for (int line = 0; line < lines; line++) {
            int base = line * lineStep;
            int a = 0, r = 0, g = 0, b = 0;
            for (int i = -radius; i <= radius; i++) {
                int p = in[base + clamp(i, length) * step];
                a += p >>> 24;
                r += (p >> 16) & 0xff;
                g += (p >> 8) & 0xff;
                b += p & 0xff;
            }
            for (int i = 0; i < length; i++) {
                out[base + i * step] = ((a / span) << 24) | ((r / span) << 16) | ((g / span) << 8) | (b / span);
                int leaving = in[base + clamp(i - radius, length) * step];
                int entering = in[base + clamp(i + radius + 1, length) * step];
                a += (entering >>> 24) - (leaving >>> 24);
                r += ((entering >> 16) & 0xff) - ((leaving >> 16) & 0xff);
                g += ((entering >> 8) & 0xff) - ((leaving >> 8) & 0xff);
                b += (entering & 0xff) - (leaving & 0xff);
            }
        }
    }

    private static int clamp(int index, int length) {
        return index < 0 ? 0 : (index >= length ? length - 1 : index);
    }

    /**
     * Copy the size of the screen times factor (0.7 gives 70 % of each side), filled by the
     * centre of the source as with centre crop. Returns null when it cannot be made.
     */
    public static Bitmap scale(Bitmap source, Context context, float factor) {
        if (source == null || source.isRecycled()) {
            return null;
        }
        try {
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            int width = Math.max(1, Math.round(metrics.widthPixels * factor));
            int height = Math.max(1, Math.round(metrics.heightPixels * factor));
            int srcWidth = source.getWidth();
            int srcHeight = source.getHeight();
            Rect src;
            if ((long) srcWidth * height > (long) srcHeight * width) {
                int cropWidth = Math.max(1, (int) ((long) srcHeight * width / height));
                int left = (srcWidth - cropWidth) / 2;
                src = new Rect(left, 0, left + cropWidth, srcHeight);
            } else {
                int cropHeight = Math.max(1, (int) ((long) srcWidth * height / width));
                int top = (srcHeight - cropHeight) / 2;
                src = new Rect(0, top, srcWidth, top + cropHeight);
            }
            Bitmap scaled = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            new Canvas(scaled).drawBitmap(source, src, new Rect(0, 0, width, height), new Paint(Paint.FILTER_BITMAP_FLAG));
            return scaled;
        } catch (OutOfMemoryError e) {
            return null;
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
