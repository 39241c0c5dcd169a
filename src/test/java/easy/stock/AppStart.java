/*
 * Starts the QuoteServer and launches the main activity as a launcher would, under Robolectric
 * with native graphics. It then waits for the quotes to load, draws the window into a bitmap and
 * writes it as a PNG. It runs as a JUnit test but asserts nothing; its only outputs are the image
 * file and a console line.
 */
package easy.stock;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import stubs.QuoteServer;

/**
 * The start: runs the app under Robolectric, its host here, against the stand-in quote service,
 * and saves the watch list as target/watch-list.png. Not a test; the README's start command runs it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        QuoteServer.start();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        EasyStockActivity activity = Robolectric.buildActivity(EasyStockActivity.class, launcher).setup().get();
        View loading = activity.findViewById(R.id.ewa_img_loading);
        // Polls at most 600 times 50 ms, about 30 seconds, until the loading image hides. Each
        // pass drains the main looper so that results posted to it get applied. If loading never
        // ends, the picture is still taken.
        for (int i = 0; i < 600 && loading.getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        View window = activity.getWindow().getDecorView();
        Bitmap picture = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(picture));
        // The target directory must already exist, or FileOutputStream throws
        // FileNotFoundException.
        try (OutputStream out = new FileOutputStream("target/watch-list.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved the watch list as target/watch-list.png");
    }
}
