// Stand-in for DivKit's indicator IndicatorParams.Style (not served): the shape of indicator items.
package style;

public interface ItemStyle {
    ShapeType shape();
}
