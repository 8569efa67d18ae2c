/*
 * Robolectric tests of the app lock's intruder photos: the SnooperInfoActivity report, the
 * AlbumActivity list, the camera permission tip, and the photo taken after wrong PINs. Each test
 * starts from singletons reset by AppLockQuestionTest.resetSingletons() and records photos with
 * photo(), which inserts a PhotoInfo row through PhotoDbManager and can create empty files for it.
 * cards() creates and binds a holder for every adapter position itself, so tests read all cards
 * without the RecyclerView laying them out. The camera test swaps in JpegCamera so a picture
 * actually comes back, then polls the database with sleeps until a row appears.
 */
package com.dorbevia.applock.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorbevia.applock.view.PinLocker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSurfaceView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import crypto.ChangeSetCard;
import crypto.DeviceInfo;
import crypto.FiveStarCard;
import crypto.LockSettings;
import crypto.LockerView;
import crypto.PhotoDbManager;
import crypto.PhotoInfo;
import crypto.R;
import crypto.ShareCard;
import crypto.SnooperAdapter;
import crypto.SnooperListCard;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppLockIntruderTest {
    private Context app;

    @Before
    public void setUp() throws Exception {
        // Singletons are reset first because every test here expects no stored photos and no
        // earlier settings.
        AppLockQuestionTest.resetSingletons();
        app = RuntimeEnvironment.getApplication();
    }

    /** Records an intruder photo of this app taken at the given time, with or without its files. */
    private PhotoInfo photo(long time, boolean withFiles) throws IOException {
        // Files are named after the time in the files directory, for time 1000 "1000.jpg" and
        // "1000thumbnail.jpg", and the time is stored as a decimal string.
        PhotoInfo photo = new PhotoInfo();
        photo.setPath(new File(app.getFilesDir(), time + ".jpg").getPath());
        photo.setThumbnailPath(new File(app.getFilesDir(), time + "thumbnail.jpg").getPath());
        photo.setPackageName(app.getPackageName());
        photo.setName("Dorbevia");
        photo.setTime(String.valueOf(time));
        // Without files only the database row exists, which the several-photos test uses to see
        // rows with missing files left out.
        if (withFiles) {
            new FileOutputStream(photo.getPath()).close();
            new FileOutputStream(photo.getThumbnailPath()).close();
        }
        // After this insert the first test expects hasNewSnooper() to be true.
        PhotoDbManager.getInstance().insertPhoto(app, photo);
        return photo;
    }

    /** Builds the card of each position of the intruder report, as its list does. */
    private static List<SnooperAdapter.CardViewHolder> cards(SnooperInfoActivity screen) {
        // The report's list is taken as the first child of the content frame.
        RecyclerView list = (RecyclerView) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        RecyclerView.Adapter adapter = list.getAdapter();
        List<SnooperAdapter.CardViewHolder> cards = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Each position gets a holder of its own view type, created and bound as the adapter
            // would for the list.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            cards.add((SnooperAdapter.CardViewHolder) holder);
        }
        return cards;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void reportOfOnePhotoShowsItRatingAndSettingsAndClearsTheMark() throws Exception {
        // The empty photo file is overwritten with an 8x8 red JPEG at quality 100.
        try (FileOutputStream out = new FileOutputStream(photo(1000L, true).getPath())) {
            Bitmap red = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
            red.eraseColor(Color.RED);
            red.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        assertTrue(LockSettings.getInstance().hasNewSnooper());
        SnooperInfoActivity screen = Robolectric.buildActivity(SnooperInfoActivity.class).setup().get();

        // Opening the report clears the new-snooper mark.
        assertFalse(LockSettings.getInstance().hasNewSnooper());
        List<SnooperAdapter.CardViewHolder> cards = cards(screen);
        // One photo gives three cards: a share card showing it, a five-star card and a settings
        // card.
        assertEquals(3, cards.size());
        assertTrue(cards.get(0).card instanceof ShareCard);
        assertEquals("Dorbevia", ((TextView) cards.get(0).itemView.findViewById(R.id.item_share_app_name)).getText().toString());
        // The photo drew: its red shows in the view.
        ImageView user = (ImageView) cards.get(0).itemView.findViewById(R.id.card_snooper_item_user);
        // The image is set later than setup: each round sleeps 50 ms and drains the looper, for up
        // to 200 rounds or about 10 s, until a drawable appears.
        for (int i = 0; i < 200 && user.getDrawable() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        int pixel = ((BitmapDrawable) user.getDrawable()).getBitmap().getPixel(4, 4);
        // JPEG can shift colours, so the centre pixel only needs strong red and little green.
        assertTrue(Color.red(pixel) > 200 && Color.green(pixel) < 50);
        assertTrue(cards.get(1).card instanceof FiveStarCard);
        assertTrue(cards.get(2).card instanceof ChangeSetCard);
        // Clicking the settings card opens SettingActivity.
        cards.get(2).itemView.performClick();
        assertEquals(SettingActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void reportOfSeveralPhotosListsTheEarlierOnesWhoseFilesExist() throws IOException {
        // Four rows, the one at 2000 without files: the top card shows 4000, and the list card
        // holds the two earlier photos that have files, 3000 and 1000.
        photo(1000L, true);
        photo(2000L, false);
        photo(3000L, true);
        photo(4000L, true);
        SnooperInfoActivity screen = Robolectric.buildActivity(SnooperInfoActivity.class).setup().get();

        List<SnooperAdapter.CardViewHolder> cards = cards(screen);
        assertEquals(4, cards.size());
        assertEquals(DeviceInfo.formatTime(4000L),
                ((TextView) cards.get(0).itemView.findViewById(R.id.card_snooper_item_time)).getText().toString());
        assertTrue(cards.get(1).card instanceof SnooperListCard);
        RecyclerView earlier = (RecyclerView) cards.get(1).itemView.findViewById(R.id.item_more_rcl);
        assertEquals(2, earlier.getAdapter().getItemCount());
        // The more button on the list card opens the album.
        cards.get(1).itemView.findViewById(R.id.item_more_btn).performClick();
        assertEquals(AlbumActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void albumListsNewestFirstAndDeletesOnlyTheChosenPhotos() throws IOException {
        // Inserted out of time order, so a newest-first list proves the album sorts by time.
        PhotoInfo oldest = photo(1000L, true);
        PhotoInfo newest = photo(3000L, true);
        PhotoInfo middle = photo(2000L, true);
        AlbumActivity album = Robolectric.buildActivity(AlbumActivity.class).setup().get();
        RecyclerView list = (RecyclerView) album.findViewById(R.id.album_list);
        View delete = album.findViewById(R.id.album_delete);
        assertEquals(View.GONE, album.findViewById(R.id.album_empty).getVisibility());
        // Delete starts disabled while no photo is chosen.
        assertFalse(delete.isEnabled());
        for (int i = 0; i < 3; i++) {
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            // Row i shows time 3000 - 1000 * i: 3000, 2000, then 1000.
            assertEquals(DeviceInfo.formatTime(3000L - 1000L * i), ((TextView) row.findViewById(R.id.album_time)).getText().toString());
            assertNotNull(((ImageView) row.findViewById(R.id.album_icon)).getDrawable());
        }

        // Positions 0 and 2 are the 3000 and 1000 photos; deleting them leaves only the 2000 row
        // and its file, and removes both files of each chosen photo.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        delete.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        List<PhotoInfo> left = PhotoDbManager.getInstance().getAllPhotos(app);
        assertEquals(1, left.size());
        assertEquals("2000", left.get(0).getTime());
        assertTrue(new File(middle.getPath()).exists());
        for (PhotoInfo gone : Arrays.asList(oldest, newest)) {
            assertFalse(new File(gone.getPath()).exists());
            assertFalse(new File(gone.getThumbnailPath()).exists());
        }
        // Choosing and deleting the last row shows album_empty.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        delete.performClick();
        assertEquals(View.VISIBLE, album.findViewById(R.id.album_empty).getVisibility());
    }

    @Test
    public void permissionTipAsksForTheCameraAndCloses() {
        // The PACKAGENAME extra names the locked app the tip is about.
        PermissionRemindActivity tip = Robolectric.buildActivity(PermissionRemindActivity.class,
                new Intent(app, PermissionRemindActivity.class).putExtra("PACKAGENAME", "com.example.chat")).setup().get();
        // Allow asks for camera and external storage together; the tip stays open until the result
        // comes and then closes.
        tip.findViewById(R.id.permission_allow).performClick();

        ShadowActivity.PermissionsRequest asked = shadowOf(tip).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                asked.requestedPermissions);
        assertFalse(tip.isFinishing());
        tip.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(tip.isFinishing());
    }

    /** Robolectric's camera hands back no picture: this one hands back a small JPEG. */
    @Implements(Camera.class)
    public static class JpegCamera extends ShadowCamera {
        @RealObject
        private Camera camera;

        @Implementation
        @Override
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
            // A 32x24 bitmap compressed to JPEG at quality 80 goes straight to the jpeg callback;
            // the shutter and raw callbacks are never called.
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            Bitmap.createBitmap(32, 24, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, bytes);
            jpeg.onPictureTaken(bytes.toByteArray(), camera);
        }
    }

    @Test
    @Config(shadows = JpegCamera.class)
    public void wrongPinAtTheSetCountTakesTheIntruderPhoto() throws Exception {
        // Camera permission is granted and a front-facing camera is registered at index 0, so the
        // lock view has a front camera to open.
        shadowOf((android.app.Application) app).grantPermissions(Manifest.permission.CAMERA);
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, front);
        // PIN 1234 with the attempt count set to 2; the loop below makes two wrong entries.
        LockSettings.getInstance().setPassword("1234");
        LockSettings.getInstance().setIncorrectAttempts(2);
        // The lock view for this app's package is hosted in a plain activity so it is attached to
        // a window.
        LockerView lock = new LockerView(app, app.getPackageName(), null);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        host.setContentView(lock);
        PinLocker pin = (PinLocker) ((ViewGroup) lock.findViewById(R.id.locker_content)).getChildAt(0);
        SurfaceView surface = (SurfaceView) lock.findViewById(R.id.camera_surfaceview);

        // Two entries of 0000, each four taps on the key tagged 0, neither matching 1234.
        for (int entry = 0; entry < 2; entry++) {
            for (int key = 0; key < 4; key++) {
                pin.findViewWithTag(0).performClick();
            }
        }
        // The fake holder does not call its callbacks itself, so the test calls surfaceCreated on
        // each; the list is copied so a callback that registers or removes itself cannot disturb
        // the loop.
        ShadowSurfaceView.FakeSurfaceHolder holder = ((ShadowSurfaceView) Shadow.extract(surface)).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) {
            callback.surfaceCreated(holder);
        }
        // Advancing the main looper by one second runs work posted with a delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        List<PhotoInfo> photos = new ArrayList<>();
        // Polls every 50 ms, up to 400 times or about 20 s, until a photo row exists.
        for (int i = 0; i < 400 && photos.isEmpty(); i++) {
            Thread.sleep(50);
            photos = PhotoDbManager.getInstance().getAllPhotos(app);
        }
        // Exactly one photo, for this app's package, with its thumbnail written and the
        // new-snooper mark set.
        assertEquals(1, photos.size());
        assertEquals(app.getPackageName(), photos.get(0).getPackageName());
        assertTrue(new File(photos.get(0).getThumbnailPath()).exists());
        assertTrue(LockSettings.getInstance().hasNewSnooper());
    }
}
