/*
 * main runs Start under JUnitCore outside any build tool, prints each failure trace and exits with
 * 0 on success or 1 otherwise. start walks the app one screen at a time. It builds each activity
 * from the intent the previous screen started, and if a screen started none, it tries the next
 * text given in clicks. show prints a screen's texts and saves its image. collect and find both
 * walk the view tree depth-first.
 */
package com.dorbevia.app;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: a host driver, not a test. It does the launcher's part under Robolectric: builds the
 * Application and the manifest's launcher activity, follows the activities they start, and for
 * each screen prints the activity's name and visible texts and saves a PNG in target/screens.
 * -Dclicks="Agree,..." clicks the view showing each text in turn, as a user would.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(Start.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Throws IndexOutOfBoundsException when the manifest declares no launcher activity for the
        // package.
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(launcher, 0);
        launcher.setClassName(found.get(0).activityInfo.packageName, found.get(0).activityInfo.name);
        // An empty or missing property gives no clicks. A value like "Agree, Next" is split on
        // commas, and each part is trimmed when it is used.
        String[] clicks = System.getProperty("clicks", "").isEmpty() ? new String[0]
                : System.getProperty("clicks").split(",");
        Intent next = launcher;
        Activity activity = null;
        int step = 0;
        // At most 12 screens are shown, which ends a walk in which screens keep starting each
        // other.
        for (int screen = 0; screen < 12 && next != null; screen++) {
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName())
                    .asSubclass(Activity.class);
            activity = Robolectric.buildActivity(type, next).setup().get();
            ShadowLooper.idleMainLooper();
            show(activity, screen);
            // An intent the screen started on its own takes precedence; a click text is used only
            // when the screen started nothing.
            next = shadowOf(activity).getNextStartedActivity();
            if (next == null && step < clicks.length) {
                // step moves on even if no view shows the text. In that case next stays null and
                // the walk ends, so with "Agree,Next" a screen lacking "Agree" stops before "Next"
                // is tried.
                View target = find(activity.getWindow().getDecorView(), clicks[step++].trim());
                if (target != null) {
                    target.performClick();
                    ShadowLooper.idleMainLooper();
                    next = shadowOf(activity).getNextStartedActivity();
                }
            }
            // An intent with no component cannot be built here, so it is printed and the walk
            // ends.
            if (next != null && next.getComponent() == null) {
                System.out.println("-> leaves the app: " + next);
                next = null;
            }
        }
    }

    private static void show(Activity activity, int screen) throws Exception {
        View root = activity.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        System.out.println("== " + activity.getClass().getName()
                + (activity.isFinishing() ? " (finished)" : ""));
        for (String text : texts) {
            System.out.println("   " + text);
        }
        // A fixed 1080x1920 size is used because there is no real display to size the window. The
        // same size is used for layout and for the bitmap.
        int width = 1080;
        int height = 1920;
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        // The screen index comes first, so two screens of the same class save as different files,
        // for example 0-X.png and 3-X.png.
        File png = new File(dir, screen + "-" + activity.getClass().getSimpleName() + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   saved " + png.getPath());
    }

    private static void collect(View view, List<String> texts) {
        // A view that is not visible is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    private static View find(View view, String text) {
        // Unlike collect, find still searches below a hidden parent; only the matching text view
        // itself must be visible.
        if (view.getVisibility() == View.VISIBLE && view instanceof TextView
                && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
