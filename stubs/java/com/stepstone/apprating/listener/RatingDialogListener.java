// Stand-in for the app-rating dialog library's listener (no registry serves the library): the
// negative button, the neutral button, and the positive button with the picked rating (0 = none)
// and the comment.
package com.stepstone.apprating.listener;

public interface RatingDialogListener {
    void onNegativeButtonClicked();

    void onNeutralButtonClicked();

    void onPositiveButtonClicked(int rate, String comment);
}
