// Stand-in for DivKit's indicator IndicatorParams.ItemSize (not served): item sizes per shape.
package style;

public interface ItemSize {
    interface CircleSize extends ItemSize {
        float radius();
    }

    interface RoundedRectSize extends ItemSize {
        float width();

        float height();

        float cornerRadius();
    }
}
