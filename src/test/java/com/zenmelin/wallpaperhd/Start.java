/*
 * Launches whatever activity the manifest marks as launcher, waits in real time for the preview to
 * be decoded, prints a short outline of the view tree and renders the window to a PNG. Unlike
 * App.start it doesn't make background work run inline, so it polls.
 */
package com.zenmelin.wallpaperhd;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start, not a test: opens the manifest's launcher activity in Robolectric, lets it settle,
 * prints what the screen holds and writes it to target/start.png. Run: mvn test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        // setPackage limits resolution to this app's own activities.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo entry = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launcher, 0);
        // asSubclass throws ClassCastException if the resolved class isn't an Activity.
        Class<? extends Activity> type = Class.forName(entry.activityInfo.name).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, launcher).setup().get();
        ImageView preview = activity.findViewById(R.id.hyatt);
        // Up to 200 rounds of 10 ms, about two seconds, stopping as soon as the preview has a
        // drawable; each round idles the main looper so results queued there are delivered.
        for (int wait = 0; wait < 200 && preview.getDrawable() == null; wait++) {
            Thread.sleep(10); // the preview is decoded in the background
            shadowOf(activity.getMainLooper()).idle();
        }

        View screen = activity.getWindow().getDecorView();
        System.out.println("Started " + type.getSimpleName());
        print(screen);
        System.out.println("Preview: " + (preview.getDrawable() == null ? "empty" : "loaded"));

        // The bitmap takes the decor view's laid-out size; a zero size would make createBitmap
        // throw.
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        // A relative path, resolved against the working directory; a missing target folder makes
        // FileOutputStream throw.
        File file = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality of 100 is ignored.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen written to " + file.getAbsolutePath());
    }

    private static void print(View view) {
        if (view instanceof Gallery)
            System.out.println("Gallery: " + ((Gallery) view).getCount() + " wallpapers");
        else if (view instanceof Button)
            System.out.println("Button: " + ((Button) view).getText());
        // A Gallery is summarised by its count and not walked; other view groups are walked depth
        // first.
        if (view instanceof ViewGroup && !(view instanceof Gallery))
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                print(((ViewGroup) view).getChildAt(i));
    }
}
