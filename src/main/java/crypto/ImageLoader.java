package crypto;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.LruCache;
import android.widget.ImageView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads photo files into image views off the main thread:
 * {@code ImageLoader.with(context).load(path).into(view)}. Files are decoded down to about the
 * view's size and kept in a memory cache by path.
 */
public class ImageLoader {
    private static final LruCache<String, Bitmap> cache =
            new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
                @Override
                protected int sizeOf(String key, Bitmap value) {
                    return value.getRowBytes() * value.getHeight();
                }
            };
    private static final ExecutorService decoder = Executors.newSingleThreadExecutor();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private final Context context;
    private String path;

    private ImageLoader(Context context) {
        this.context = context;
    }

    public static ImageLoader with(Context context) {
        return new ImageLoader(context);
    }

    public ImageLoader load(String path) {
        this.path = path;
        return this;
    }

    /**
     * The view is tagged with the path, so a view rebound to another photo before the decode ends
     * keeps the newer one. A file that cannot be decoded leaves the view empty.
     */
    public void into(final ImageView view) {
        final String file = path;
        view.setTag(file);
        Bitmap cached = file == null ? null : cache.get(file);
        if (cached != null) {
            view.setImageBitmap(cached);
            return;
        }
        view.setImageDrawable(null);
        if (file == null) {
            return;
        }
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        final int width = view.getWidth() > 0 ? view.getWidth() : metrics.widthPixels / 2;
        final int height = view.getHeight() > 0 ? view.getHeight() : metrics.heightPixels / 2;
        decoder.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = decode(file, width, height);
                if (bitmap != null) {
                    cache.put(file, bitmap);
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (bitmap != null && file.equals(view.getTag())) {
                            view.setImageBitmap(bitmap);
                        }
                    }
                });
            }
        });
    }

    /** Decodes with the largest power-of-two sample that keeps both sides at least the size asked. */
    private static Bitmap decode(String file, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int sample = 1;
        while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        try {
            return BitmapFactory.decodeFile(file, options);
        } catch (OutOfMemoryError e) {
            return null;
        }
    }
}
