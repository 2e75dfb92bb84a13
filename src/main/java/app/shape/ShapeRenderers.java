/*
 * Chooses the renderer that matches an ItemStyle's shape, rounded rectangle or circle, and throws
 * UnsupportedShapeException for any other shape type. Each call returns a new renderer bound to
 * that style. RoundedRectRenderer casts the style's shape, so choosing by shape type here keeps
 * its cast valid.
 */
package app.shape;

import errors.UnsupportedShapeException;

import style.ItemStyle;
import style.ShapeType;

import kotlin.jvm.internal.Intrinsics;

public final class ShapeRenderers {

    public static final ShapeRenderer createRenderer(final ItemStyle itemStyle) {
        Intrinsics.checkNotNullParameter(itemStyle, "style");
        final ShapeRenderer shapeRenderer;
        final ShapeType shapeType = itemStyle.shape();
        if (shapeType instanceof ShapeType.RoundedRectShape) {
            shapeRenderer = new RoundedRectRenderer(itemStyle);
        } else if (shapeType instanceof ShapeType.CircleShape) {
            shapeRenderer = new CircleRenderer(itemStyle);
        } else {
            throw new UnsupportedShapeException();
        }
        return shapeRenderer;
    }
}
