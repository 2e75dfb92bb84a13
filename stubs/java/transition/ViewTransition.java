// Stand-in for DivKit's transition record (not served): a transition queued while a div view renders.
package transition;

public class ViewTransition {
}
