// Stand-in for DivKit's com.yandex.div2.DivData (not served): a top-level state is its id and root div.
package div.model;

public class DivData {
    public static class State {
        public final Div div;
        public final long stateId;

        public State(Div div, long stateId) {
            this.div = div;
            this.stateId = stateId;
        }
    }
}
