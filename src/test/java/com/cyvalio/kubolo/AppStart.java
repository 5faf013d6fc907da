package com.cyvalio.kubolo;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.cyvalio.kubolo.activity.GuideActivity;
import com.cyvalio.kubolo.activity.SplashActivity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * The start: does the host's part and no more. Starts the shop stand-in, launches the manifest's
 * launcher activity, follows it into MainActivity, prints what the screen shows and saves a picture
 * of it to target/screen.png. Run with: mvn -q test -Dtest=AppStart
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends ShopTestBase {

    @Test
    public void start() throws Exception {
        Activity splash = launch(SplashActivity.class, null);
        advance(2500);
        Activity shown = follow(splash, GuideActivity.class);
        // The guide's last page leads on into the main screen.
        shown.findViewById(R.id.guide_tv_start).performClick();
        final Activity main = follow(shown, MainActivity.class);
        waitUntil("the home tab's content", () -> shows(main, "￥"));

        View root = main.getWindow().getDecorView();
        System.out.println("Screen: " + main.getClass().getName());
        for (String text : shownTexts(root)) {
            System.out.println("  " + text.replace('\n', ' '));
        }
        Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        File file = new File("target/screen.png");
        try (OutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: " + file.getAbsolutePath());
    }
}
