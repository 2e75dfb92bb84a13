/*
 * Contract for drawing one kind of shape: a background filling given bounds, and items centred on
 * a point with a fill colour and an optional stroke.
 */
package app.shape;

import android.graphics.Canvas;
import android.graphics.RectF;

import style.ItemSize;

public interface ShapeRenderer {
    void drawBackground(Canvas canvas, RectF bounds);

    void drawItem(Canvas canvas,
                  float centerX,
                  float centerY,
                  ItemSize itemSize,
                  int fillColor,
                  float strokeWidth,
                  int strokeColor
    );
}
