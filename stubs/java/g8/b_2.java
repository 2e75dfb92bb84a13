// Stand-in for the app-rating dialog library's listener (no registry serves the library; the
// obfuscated names are the ones the app calls): q = negative button, s = neutral button,
// y = positive button with the picked rating (0 = none) and the comment.
package g8;

public interface b_2 {
    void q();

    void s();

    void y(int rating, String comment);
}
