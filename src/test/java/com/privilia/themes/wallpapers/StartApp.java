/*
 * Builds the launcher, waits for its app load with MainActivityTest.settle and saves three
 * screenshots: the app grid, the today page after switching the home pager to page 0 without
 * animation, and the guide. Native graphics mode makes drawing produce real pixels, and the fixed
 * screen qualifiers keep the image size the same on every run.
 */
package com.privilia.themes.wallpapers;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import app.onboarding.GuideActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start: runs the launcher and the guide under Robolectric and saves each screen as
 * a PNG under target/. Run it with: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        MainActivity launcher = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainActivityTest.settle();
        save(launcher, "launcher.png");
        launcher.pager.setCurrentItem(0, false);
        shadowOf(Looper.getMainLooper()).idle();
        save(launcher, "launcher-today.png");
        save(Robolectric.buildActivity(GuideActivity.class).setup().get(), "guide.png");
    }

    private static void save(Activity activity, String name) throws Exception {
        View screen = activity.getWindow().getDecorView();
        // The decor view's laid-out size sets the bitmap's size; ARGB_8888 keeps transparency in
        // the PNG.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The target directory must already exist, since FileOutputStream does not create it.
        File file = new File("target", name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved " + file.getPath());
    }
}
