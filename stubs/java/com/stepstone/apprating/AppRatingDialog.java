// Stand-in for the app-rating dialog library (no registry serves it): the Builder's create(activity)
// makes the dialog for a host that implements RatingDialogListener, show() shows a plain AlertDialog
// with a star bar, the note of the picked rating and an optional comment box. Colours are accepted
// and not applied.
package com.stepstone.apprating;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import java.util.List;

import com.stepstone.apprating.listener.RatingDialogListener;

public class AppRatingDialog {
    private final Builder builder;
    private final Activity activity;

    private AppRatingDialog(Builder builder, Activity activity) {
        this.builder = builder;
        this.activity = activity;
    }

    public void show() {
        RatingDialogListener listener = (RatingDialogListener) activity;
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (16 * activity.getResources().getDisplayMetrics().density);
        layout.setPadding(pad, pad, pad, 0);
        TextView description = new TextView(activity);
        description.setText(builder.description);
        layout.addView(description);
        RatingBar ratingBar = new RatingBar(activity);
        ratingBar.setNumStars(5);
        ratingBar.setStepSize(1f);
        ratingBar.setRating(builder.defaultRating);
        LinearLayout.LayoutParams wrap = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layout.addView(ratingBar, wrap);
        TextView note = new TextView(activity);
        layout.addView(note);
        ratingBar.setOnRatingBarChangeListener((bar, rating, fromUser) -> note.setText(
                rating >= 1 && builder.notes != null && rating <= builder.notes.size()
                        ? builder.notes.get((int) rating - 1) : ""));
        EditText comment = new EditText(activity);
        if (builder.commentEnabled)
            layout.addView(comment);
        // No neutral button is added, so onNeutralButtonClicked never fires here, while the
        // library's builder can add one.
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(builder.title)
                .setView(layout)
                .setCancelable(builder.cancelable)
                .setPositiveButton(builder.positiveText,
                        (d, w) -> listener.onPositiveButtonClicked((int) ratingBar.getRating(), comment.getText().toString()))
                .setNegativeButton(builder.negativeText, (d, w) -> listener.onNegativeButtonClicked())
                .create();
        dialog.setCanceledOnTouchOutside(builder.canceledOnTouchOutside);
        dialog.show();
    }

    public static class Builder {
        private String positiveText, negativeText, title, description;
        private List<String> notes;
        private int defaultRating;
        private boolean commentEnabled = true, cancelable = true, canceledOnTouchOutside = true;

        public Builder setPositiveButtonText(String text) { positiveText = text; return this; }

        public Builder setNegativeButtonText(String text) { negativeText = text; return this; }

        public Builder setNoteDescriptions(List<String> noteDescriptions) { notes = noteDescriptions; return this; }

        public Builder setDefaultRating(int rating) { defaultRating = rating; return this; }

        public Builder setTitle(String text) { title = text; return this; }

        public Builder setDescription(String text) { description = text; return this; }

        public Builder setCommentInputEnabled(boolean enabled) { commentEnabled = enabled; return this; }

        public Builder setCancelable(boolean value) { cancelable = value; return this; }

        public Builder setCanceledOnTouchOutside(boolean value) { canceledOnTouchOutside = value; return this; }

        public Builder setStarColor(int color) { return this; }

        public Builder setNoteDescriptionTextColor(int color) { return this; }

        public Builder setTitleTextColor(int color) { return this; }

        public Builder setDescriptionTextColor(int color) { return this; }

        public Builder setHintTextColor(int color) { return this; }

        public Builder setCommentTextColor(int color) { return this; }

        public Builder setCommentBackgroundColor(int color) { return this; }

        public AppRatingDialog create(Activity activity) {
            return new AppRatingDialog(this, activity);
        }
    }
}
