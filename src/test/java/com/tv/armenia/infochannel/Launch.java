/*
 * Drives the app end to end under Robolectric with native graphics. It starts MainActivity, waits
 * for the ad request to finish, then prints each grid item's title and the banner's unit id and
 * saves a PNG of the screen. Finally it taps the first item, builds ContentActivity from the
 * intent that tap started, and prints the url its WebView loaded.
 */
package com.tv.armenia.infochannel;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.GridView;

import com.google.android.gms.ads.AdView;

import java.io.FileOutputStream;
import java.util.concurrent.FutureTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

// The app's start here: mvn -q test -Dtest=Launch
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

    @Test
    public void start() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The banner id printed below depends on whether the server's answer has been applied yet.
        waitForAdServer();
        GridView grid = activity.findViewById(R.id.gView);
        for (int i = 0; i < grid.getCount(); i++) {
            System.out.println(((ItemContent) grid.getItemAtPosition(i)).getTitle());
        }
        FrameLayout admob = activity.findViewById(R.id.admob);
        System.out.println("banner ad unit: " + ((AdView) admob.getChildAt(0)).getAdUnitId());

        View screen = activity.getWindow().getDecorView();
        // Uses the decor view's laid-out size; ARGB_8888 takes 4 bytes per pixel.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The relative path resolves against the working directory, where a target directory must
        // already exist.
        FileOutputStream out = new FileOutputStream("target/main.png");
        // PNG is lossless, so the quality value of 100 has no effect.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("screen saved as target/main.png");

        grid.performItemClick(grid.getChildAt(0), 0, 0);
        // Robolectric does not start the next activity on its own, so it is built from the
        // recorded intent.
        ContentActivity page = Robolectric.buildActivity(ContentActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        System.out.println("tapped " + ((ItemContent) grid.getItemAtPosition(0)).getTitle() + ", page: "
                + shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    // The ad request runs on AsyncTask's serial executor: once a later task has run, its answer is posted.
    private static void waitForAdServer() throws Exception {
        // An empty task whose only job is to mark a place in the executor's queue.
        FutureTask<Void> after = new FutureTask<Void>(new Runnable() {
            @Override
            public void run() {
            }
        }, null);
        AsyncTask.SERIAL_EXECUTOR.execute(after);
        // Blocks until the marker runs, which on a serial executor means each earlier task, the ad
        // request included, has finished.
        after.get();
        // Runs the onPostExecute that the finished request posted to the main thread.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
