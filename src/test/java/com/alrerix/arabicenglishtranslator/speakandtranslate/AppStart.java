/*
 * Starts the app from a fresh process state, through the splash, up to MainActivity. It then
 * prints the home's class, its tab count and the text of every visible text view. Finally it draws
 * the whole window into a bitmap and saves it as a PNG. NATIVE graphics mode makes Robolectric
 * render real pixels, so the picture shows the screen rather than a blank.
 */
package com.alrerix.arabicenglishtranslator.speakandtranslate;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The app's start in its host: `mvn -B test -Dtest=AppStart`. Runs SplashActivity with the
 * stand-in server up until it opens MainActivity, prints what the home shows and writes
 * target/home.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        // Clears the static singletons and shared lists first, so a run in the same JVM after
        // other tests starts from the same state.
        AppTestSupport.resetProcessState();
        MainActivity home = AppTestSupport.startApp().get();

        View screen = home.getWindow().getDecorView();
        System.out.println("Home: " + home.getClass().getSimpleName() + ", tabs: " + home.viewPager.getAdapter().getCount());
        print(screen);

        // The bitmap takes the decor view's laid-out size, so the picture covers the whole window.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/home.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: target/home.png");
    }

    private static void print(View view) {
        // A view that is INVISIBLE or GONE is skipped together with all its children, so hidden
        // panels print nothing.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
