// Stand-in for DivKit's indicator IndicatorParams.Shape (not served): item shape and colour.
package style;

public interface ShapeType {
    int color();

    interface RoundedRectShape extends ShapeType {
        ItemSize.RoundedRectSize size();

        int strokeColor();

        float strokeWidth();
    }

    interface CircleShape extends ShapeType {
    }
}
