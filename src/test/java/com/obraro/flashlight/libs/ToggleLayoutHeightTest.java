/*
 * Checks that ToggleLayoutHeight's animator changes a child's layout height from the start value
 * to the end value within 100 ms of looper time.
 */
package com.obraro.flashlight.libs;

import static org.junit.Assert.assertEquals;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.obraro.flashlight.libs.animations.ToggleLayoutHeight;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ToggleLayoutHeightTest {

    @Test
    public void animatorMovesTheChildsHeightFromStartToEnd() {
        Context context = RuntimeEnvironment.getApplication();
        LinearLayout layout = new LinearLayout(context);
        View child = new View(context);
        // The child gets explicit 10 by 10 layout params, which the animator changes in place.
        layout.addView(child, new LinearLayout.LayoutParams(10, 10));

        ValueAnimator animator = new ToggleLayoutHeight().getToggleAnimation(child, 10, 120);
        animator.start();
        // Right after start, the height still equals the start value of 10.
        assertEquals(10, child.getLayoutParams().height);
        // Advancing the looper by 100 ms must take the animation to its end value, so its duration
        // must not exceed that.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals(120, child.getLayoutParams().height);
    }
}
