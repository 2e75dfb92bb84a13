// Stand-in for DivKit's com.yandex.div2.Div (not served): a node of the div tree; State is a state div.
package div.model;

public abstract class Div {
    public static class State extends Div {
    }
}
