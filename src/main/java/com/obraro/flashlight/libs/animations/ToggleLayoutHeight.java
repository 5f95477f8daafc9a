/*
 * Builds an animator that moves a view's height from start to end, in pixels, and applies each
 * frame's value to the view's layout params. The caller must start it.
 */
package com.obraro.flashlight.libs.animations;

import android.animation.ValueAnimator;
import android.view.View;
import android.widget.LinearLayout;

public class ToggleLayoutHeight
{
    long TOGGLE_ANIMATION_DURATION = 2;
    public ToggleLayoutHeight()
    {

    }

    public ValueAnimator getToggleAnimation(final View view, int start, int end)
    {
        ValueAnimator va = ValueAnimator.ofInt(start, end);
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
        {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator)
            {
                int value = (int) valueAnimator.getAnimatedValue();
                // The cast requires the view's parent to be a LinearLayout; any other params type
                // throws ClassCastException.
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
                params.height = value;
                view.setLayoutParams(params);
            }
        });
        // The duration is in milliseconds, so the height change runs over 2 ms.
        va.setDuration(TOGGLE_ANIMATION_DURATION);
        return va;
    }
}
