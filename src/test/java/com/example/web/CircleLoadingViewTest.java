/*
 * Renders the second child beside the view with id iv in the circle-loading layout into a 100 by
 * 100 bitmap and checks two pixels on its middle row against blends of the primary and
 * primary-dark colours. It then advances the main looper in 30 ms steps and redraws after each
 * step in which the view invalidated itself, expecting 74 drawn frames in all. assertBlend
 * compares each 8-bit channel of a pixel with ArgbEvaluator's interpolation, allowing a difference
 * of 2.
 */
package com.example.web;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ArgbEvaluator;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

/**
 * Native graphics mode makes Canvas really rasterize, so getPixel returns the drawn colours.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class CircleLoadingViewTest {
    @Test
    public void drawsAGradientCircleFrameByFrameUntilItsAnimationEnds() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setContentView(R.layout.activity_circle_loading);
        shadowOf(Looper.getMainLooper()).idle();
        // The view under test has no id of its own, so it is reached as the child at index 1 of
        // the parent of iv.
        View view = ((ViewGroup) activity.findViewById(R.id.iv).getParent()).getChildAt(1);
        assertEquals(100, view.getWidth());
        Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        int start = activity.getColor(R.color.colorPrimary);
        int end = activity.getColor(R.color.colorPrimaryDark);
        // On a gradient spanning the 100-pixel square corner to corner, a point's fraction is (x +
        // y) / 200. So (5, 50) gives 55/200 = 0.275 and (95, 50) gives 145/200 = 0.725.
        assertBlend(start, end, 0.275f, bitmap.getPixel(5, 50));
        assertBlend(start, end, 0.725f, bitmap.getPixel(95, 50));
        // The draw above counts as the first frame.
        int frames = 1;
        while (true) {
            shadowOf(view).clearWasInvalidated();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(30));
            // A 30 ms step without an invalidation means the animation has stopped, and the loop
            // ends.
            if (!shadowOf(view).wasInvalidated()) {
                break;
            }
            view.draw(canvas);
            frames++;
        }
        assertEquals(74, frames);
    }

    // the gradient runs from the top left corner to the bottom right one
    private static void assertBlend(int start, int end, float fraction, int pixel) {
        int expected = (int) new ArgbEvaluator().evaluate(fraction, start, end);
        for (int shift = 0; shift < 32; shift += 8) {
            // Shifts 0, 8, 16 and 24 select blue, green, red and alpha, and each may be off by 2
            // to absorb rasterizer rounding.
            assertEquals(expected >> shift & 255, pixel >> shift & 255, 2);
        }
    }
}
