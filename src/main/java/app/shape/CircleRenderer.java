/*
 * Draws circles for an ItemStyle. drawBackground fills a circle centred in the given bounds, with
 * a radius of half their width. drawItem fills a circle of the item's radius around a given
 * centre. A single Paint and RectF are reused and reset on every call instead of being allocated
 * per draw.
 */
package app.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import style.ItemSize;
import style.ItemStyle;

import kotlin.jvm.internal.Intrinsics;

public final class CircleRenderer implements ShapeRenderer {
    private final ItemStyle params;
    private final Paint paint;
    private final RectF rect;

    public CircleRenderer(final ItemStyle params) {
        Intrinsics.checkNotNullParameter(params, "params");
        this.params = params;
        this.paint = new Paint();
        this.rect = new RectF();
    }

    @Override
    public void drawBackground(final Canvas canvas, final RectF rect) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        Intrinsics.checkNotNullParameter(rect, "rect");
        paint.setColor(params.shape().color());
        // Only the width sets the radius. Bounds of 100×60 give a radius of 50, which reaches past
        // the top and bottom.
        canvas.drawCircle(rect.centerX(), rect.centerY(), rect.width() / 2, paint);
    }

    @Override
    public void drawItem(final Canvas canvas,
                         final float centerX,
                         final float centerY,
                         final ItemSize itemSize,
                         final int fillColor,
                         final float strokeWidth,
                         final int strokeColor
    ) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        Intrinsics.checkNotNullParameter(itemSize, "itemSize");
        // The cast throws ClassCastException unless itemSize is a CircleSize. The stroke width and
        // stroke colour are not used here.
        final ItemSize.CircleSize circleSize = (ItemSize.CircleSize) itemSize;
        paint.setColor(fillColor);
        // rect is set to the circle's bounding box, but the draw uses only its centre, which
        // equals centerX and centerY.
        rect.left = centerX - circleSize.radius();
        rect.top = centerY - circleSize.radius();
        rect.right = centerX + circleSize.radius();
        rect.bottom = centerY + circleSize.radius();
        canvas.drawCircle(rect.centerX(), rect.centerY(), circleSize.radius(), paint);
    }
}
