/*
 * Draws rounded rectangles for an ItemStyle whose shape is a RoundedRectShape. drawBackground
 * fills the given bounds with the shape's colour and corner radius, then outlines them if the
 * shape defines a stroke. drawItem does the same for a box of the item's width and height centred
 * on a point, using the fill and stroke passed in. Two Paints, one filling and one switched to
 * STROKE in the constructor, are reused along with a RectF.
 */
package app.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import style.ItemSize;
import style.ItemStyle;
import style.ShapeType;

import kotlin.jvm.internal.Intrinsics;

public final class RoundedRectRenderer implements ShapeRenderer {
    private final Paint fillPaint;
    private final Paint strokePaint;
    private final RectF rect;
    private final ItemStyle params;

    public RoundedRectRenderer(final ItemStyle params) {
        Intrinsics.checkNotNullParameter(params, "params");
        this.params = params;
        this.fillPaint = new Paint();
        this.strokePaint = new Paint();
        this.strokePaint.setStyle(Paint.Style.STROKE);
        this.rect = new RectF();
    }

    @Override
    public void drawBackground(Canvas canvas, RectF bounds) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        Intrinsics.checkNotNullParameter(bounds, "rect");
        // The cast throws ClassCastException if the style's shape is not a RoundedRectShape.
        final ShapeType.RoundedRectShape shape = (ShapeType.RoundedRectShape) params.shape();
        final ItemSize.RoundedRectSize roundedRectSize = shape.size();
        fillPaint.setColor(params.shape().color());
        canvas.drawRoundRect(bounds, roundedRectSize.cornerRadius(), roundedRectSize.cornerRadius(), fillPaint);
        // The outline is drawn only when both colour and width are non-zero. It comes after the
        // fill, so it sits on top of it.
        if (shape.strokeColor() != 0 && shape.strokeWidth() != 0) {
            strokePaint.setColor(shape.strokeColor());
            strokePaint.setStrokeWidth(shape.strokeWidth());
            canvas.drawRoundRect(bounds, roundedRectSize.cornerRadius(), roundedRectSize.cornerRadius(), strokePaint);

        }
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
        // The cast throws ClassCastException unless itemSize is a RoundedRectSize.
        final ItemSize.RoundedRectSize roundedRectSize = (ItemSize.RoundedRectSize) itemSize;
        fillPaint.setColor(fillColor);
        // The box is centred on the point: centre (50, 40) with width 20 and height 10 gives a box
        // from (40, 35) to (60, 45).
        rect.left = centerX - (roundedRectSize.width() / 2);
        rect.top = centerY - (roundedRectSize.height() / 2);
        rect.right = centerX + (roundedRectSize.width() / 2);
        rect.bottom = centerY + (roundedRectSize.height() / 2);
        canvas.drawRoundRect(rect, roundedRectSize.cornerRadius(), roundedRectSize.cornerRadius(), fillPaint);
        // As in the background, the outline needs both a non-zero colour and a non-zero width, and
        // it is drawn over the fill.
        if (strokeColor != 0 && strokeWidth != 0) {
            strokePaint.setColor(strokeColor);
            strokePaint.setStrokeWidth(strokeWidth);
            canvas.drawRoundRect(rect, roundedRectSize.cornerRadius(), roundedRectSize.cornerRadius(), strokePaint);
        }
    }
}
