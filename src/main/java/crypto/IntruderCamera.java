/*
 * Runs one photo at a time through shared instance state. takePicture opens the camera through
 * prepare and marks itself busy. It then waits, if needed, for the preview surface, and startShot
 * starts the preview and posts a delayed shot on the host view's queue. The picture callback reads
 * the rotation, calls release to free the camera, and passes decoding and writing to a new thread.
 * save then uses writeJpeg twice before recording the photo. release clears every field and can
 * cancel the shot at any point before the picture is taken.
 */
package crypto;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.media.ThumbnailUtils;
import android.support.v4.content.ContextCompat;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.RelativeLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Intruder selfie of the lock screen: takes a front camera photo through the lock screen's
 * preview surface, saves it upright with a thumbnail at the PhotoInfo's paths and records it
 * through PhotoDbManager.insertPhoto. Without the camera permission or a front camera it does
 * nothing.
 */
public class IntruderCamera {
    /** Time the preview runs before the shot, so the exposure settles. */
    private static final long SHOT_DELAY = 500;
    /**
     * The thumbnail height follows the photo's aspect ratio: a 960x1280 upright photo gives
     * 240*1280/960 = 320.
     */
    private static final int THUMBNAIL_WIDTH = 240;

    /**
     * Created lazily by getInstance. The fields below are shared by every caller of the single
     * instance.
     */
    private static IntruderCamera instance = null;

    private Camera camera = null;
    /**
     * Set to -1 whenever no camera is open. pictureRotation relies on this value to find the
     * sensor's orientation.
     */
    private int cameraId = -1;
    private boolean capturing = false;
    /**
     * This is the view whose queue runs pendingShot. release needs both fields to cancel a shot
     * that has not fired yet.
     */
    private RelativeLayout shotHost = null;
    private Runnable pendingShot = null;

    public static synchronized IntruderCamera getInstance() {
        if (instance == null) {
            instance = new IntruderCamera();
        }
        return instance;
    }

    private IntruderCamera() {
    }

    /**
     * Opens the front camera ahead of a shot. Does nothing when it is open already.
     */
    public void prepare() {
        if (camera != null) {
            return;
        }
        Context context = LockConfig.getInstance().getContext();
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        Camera.CameraInfo info = new Camera.CameraInfo();
        // Only the first front camera is tried. If opening it throws, for example because it is in
        // use, camera stays null and callers treat that as having no camera.
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                try {
                    camera = Camera.open(i);
                    cameraId = i;
                } catch (RuntimeException e) {
                    camera = null;
                }
                return;
            }
        }
    }

    /**
     * Starts the preview on the surface (waiting for it to be created when needed) and takes the
     * photo SHOT_DELAY later on the host view's queue. One shot at a time; release cancels a
     * pending one.
     */
    public void takePicture(SurfaceView surface, final PhotoInfo info, final Context context, RelativeLayout host) {
        // A second request made while a shot is in progress is ignored until release resets
        // capturing.
        if (capturing) {
            return;
        }
        prepare();
        if (camera == null) {
            return;
        }
        capturing = true;
        shotHost = host;
        SurfaceHolder holder = surface.getHolder();
        if (holder.getSurface() != null && holder.getSurface().isValid()) {
            startShot(holder, info, context);
        } else {
            // The callback removes itself on its first surfaceCreated, so a recreated surface does
            // not start a second shot.
            holder.addCallback(new SurfaceHolder.Callback() {
                @Override
                public void surfaceCreated(SurfaceHolder created) {
                    created.removeCallback(this);
                    startShot(created, info, context);
                }

                @Override
                public void surfaceChanged(SurfaceHolder changed, int format, int width, int height) {
                }

                @Override
                public void surfaceDestroyed(SurfaceHolder destroyed) {
                }
            });
        }
    }

    private void startShot(SurfaceHolder holder, final PhotoInfo info, final Context context) {
        // release may run before the surface appears and clear shotHost. In that case the shot is
        // dropped and capturing is reset so later requests can run.
        if (camera == null || shotHost == null) {
            capturing = false;
            return;
        }
        try {
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            release();
            return;
        }
        pendingShot = new Runnable() {
            @Override
            public void run() {
                // Clearing this first stops release from removing a runnable that has already run.
                // The camera check covers a release that happened during the delay.
                pendingShot = null;
                if (camera == null) {
                    return;
                }
                try {
                    camera.takePicture(null, null, new Camera.PictureCallback() {
                        @Override
                        public void onPictureTaken(final byte[] data, Camera taken) {
                            // The rotation must be read before release, because release sets
                            // cameraId to -1 and pictureRotation would then return 0.
                            final int rotation = pictureRotation();
                            release();
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    save(data, rotation, info, context);
                                }
                            }).start();
                        }
                    });
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    release();
                }
            }
        };
        shotHost.postDelayed(pendingShot, SHOT_DELAY);
    }

    /**
     * Degrees to turn the sensor's picture upright on the portrait lock screen.
     */
    private int pictureRotation() {
        // Returning 0 keeps the photo as the sensor produced it.
        if (cameraId < 0) {
            return 0;
        }
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        // The sensor orientation is used directly as the clockwise turn, so an orientation of 270
        // rotates the picture by 270 degrees.
        return info.orientation;
    }

    /**
     * Writes the photo and its thumbnail as JPEG, then records them. A photo that cannot be
     * written is not recorded.
     */
    private static void save(byte[] data, int rotation, PhotoInfo info, Context context) {
        Bitmap photo = null;
        Bitmap thumbnail = null;
        if (data == null) {
            return;
        }
        try {
            photo = BitmapFactory.decodeByteArray(data, 0, data.length);
            if (photo == null) {
                return;
            }
            if (rotation != 0) {
                Matrix matrix = new Matrix();
                matrix.postRotate(rotation);
                Bitmap upright = Bitmap.createBitmap(photo, 0, 0, photo.getWidth(), photo.getHeight(), matrix, true);
                // createBitmap can return the same bitmap, so the original is recycled only when a
                // new one was made.
                if (upright != photo) {
                    photo.recycle();
                    photo = upright;
                }
            }
            // The multiplication happens before the integer division. Math.max keeps the height at
            // 1 or more for very wide photos.
            int thumbnailHeight = Math.max(1, THUMBNAIL_WIDTH * photo.getHeight() / photo.getWidth());
            thumbnail = ThumbnailUtils.extractThumbnail(photo, THUMBNAIL_WIDTH, thumbnailHeight);
            // The thumbnail is written only if the photo was written, and nothing is recorded
            // unless both files succeed.
            if (!writeJpeg(photo, info.getPath()) || !writeJpeg(thumbnail, info.getThumbnailPath())) {
                return;
            }
            PhotoDbManager.getInstance().insertPhoto(context, info);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        } finally {
            // Both bitmaps are recycled even after success, since by then they exist only on disk.
            if (photo != null) {
                photo.recycle();
            }
            if (thumbnail != null) {
                thumbnail.recycle();
            }
        }
    }

    private static boolean writeJpeg(Bitmap bitmap, String path) {
        File file = new File(path);
        File dir = file.getParentFile();
        // Missing parent folders are created first. If that fails, nothing is written.
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            return false;
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // compress returns false when encoding fails, and that result becomes the return
            // value.
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Cancels a pending shot and frees the camera. A photo already taken is still saved.
     */
    public void release() {
        if (shotHost != null && pendingShot != null) {
            shotHost.removeCallbacks(pendingShot);
        }
        pendingShot = null;
        shotHost = null;
        // Resetting capturing here lets the next takePicture run.
        capturing = false;
        if (camera != null) {
            try {
                // stopPreview can throw when the preview never started, so the error is caught and
                // the camera is still released.
                camera.stopPreview();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            camera.release();
            camera = null;
            cameraId = -1;
        }
    }
}
