/*
 * Wraps another drawable and draws it scaled by separate horizontal and vertical factors. Bounds
 * set on the wrapper are divided by the factors before going to the child, and draw multiplies
 * them back through a canvas scale, so the child ends up filling the wrapper's bounds. Intrinsic
 * size is the child's size times the factors. Alpha, color filter and opacity pass straight
 * through to the child, and so do the animation calls, which do nothing when the child isn't
 * Animatable.
 */
package app.drawable;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

import kotlin.jvm.internal.Intrinsics;

import kotlin.math.MathKt;

public final class ScaledDrawable extends Drawable implements Animatable {
    private final Drawable child;
    private final float scaleX;
    private final float scaleY;

    /**
     * Uniform scaling: both axes use the same factor.
     */
    public ScaledDrawable(Drawable child, float scale) {
        this(child, scale, scale);
    }

    public ScaledDrawable(Drawable child, float scaleX, float scaleY) {
        Intrinsics.checkNotNullParameter(child, "child");
        this.child = child;
        this.scaleX = scaleX;
        this.scaleY = scaleY;
    }

    @Override
    public void draw(Canvas canvas) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        // Saving here and restoring in finally keeps the scale from leaking into later drawing on
        // the same canvas, even if the child throws.
        int save = canvas.save();
        try {
            canvas.scale(scaleX, scaleY);
            child.draw(canvas);
        } finally {
            canvas.restoreToCount(save);
        }
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        // The child gets the bounds in its own, unscaled units, so draw's scale maps it onto these.
        child.setBounds(MathKt.roundToInt(bounds.left / scaleX), MathKt.roundToInt(bounds.top / scaleY),
                MathKt.roundToInt(bounds.right / scaleX), MathKt.roundToInt(bounds.bottom / scaleY));
    }

    @Override
    public int getIntrinsicHeight() {
        // -1 means the child has no intrinsic height, so it is passed through rather than
        // multiplied. Otherwise, for example, a height of 40 with scaleY 1.5 gives 60.
        if (child.getIntrinsicHeight() == -1) {
            return -1;
        }
        return MathKt.roundToInt(child.getIntrinsicHeight() * scaleY);
    }

    @Override
    public int getIntrinsicWidth() {
        // Same rule as the height: -1 passes through. A width of 30 with scaleX 0.5 gives 15.
        if (child.getIntrinsicWidth() == -1) {
            return -1;
        }
        return MathKt.roundToInt(child.getIntrinsicWidth() * scaleX);
    }

    @Override
    public int getOpacity() {
        return child.getOpacity();
    }

    @Override
    public boolean isRunning() {
        return child instanceof Animatable && ((Animatable) child).isRunning();
    }

    @Override
    public void setAlpha(int alpha) {
        child.setAlpha(alpha);
    }


    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        child.setColorFilter(colorFilter);
    }

    @Override
    public void start() {
        if (child instanceof Animatable) {
            ((Animatable) child).start();
        }
    }

    @Override
    public void stop() {
        if (child instanceof Animatable) {
            ((Animatable) child).stop();
        }
    }


}
