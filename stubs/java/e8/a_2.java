// Stand-in for the app-rating dialog library (no registry serves it; the obfuscated names are the
// ones the app calls): a_3 is the builder, a(activity) creates the dialog for a host that implements
// g8.b_2, a() shows a plain AlertDialog with a star bar, the note of the picked rating and an
// optional comment box. Colours are accepted and not applied.
package e8;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import java.util.List;

import g8.b_2;

public class a_2 {
    private final a_3 builder;
    private final Activity activity;

    private a_2(a_3 builder, Activity activity) {
        this.builder = builder;
        this.activity = activity;
    }

    public void a() {
        b_2 listener = (b_2) activity;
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
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(builder.title)
                .setView(layout)
                .setCancelable(builder.cancelable)
                .setPositiveButton(builder.positiveText,
                        (d, w) -> listener.y((int) ratingBar.getRating(), comment.getText().toString()))
                .setNegativeButton(builder.negativeText, (d, w) -> listener.q())
                .create();
        dialog.setCanceledOnTouchOutside(builder.canceledOnTouchOutside);
        dialog.show();
    }

    public static class a_3 {
        private String positiveText, negativeText, title, description;
        private List<String> notes;
        private int defaultRating;
        private boolean commentEnabled = true, cancelable = true, canceledOnTouchOutside = true;

        public a_3 n(String text) { positiveText = text; return this; }

        public a_3 k(String text) { negativeText = text; return this; }

        public a_3 m(List<String> noteDescriptions) { notes = noteDescriptions; return this; }

        public a_3 g(int rating) { defaultRating = rating; return this; }

        public a_3 p(String text) { title = text; return this; }

        public a_3 h(String text) { description = text; return this; }

        public a_3 e(boolean enabled) { commentEnabled = enabled; return this; }

        public a_3 b(boolean value) { cancelable = value; return this; }

        public a_3 c(boolean value) { canceledOnTouchOutside = value; return this; }

        // Colours: star, note text, title text, description text, hint, comment text, comment background.
        public a_3 o(int color) { return this; }

        public a_3 l(int color) { return this; }

        public a_3 q(int color) { return this; }

        public a_3 i(int color) { return this; }

        public a_3 j(int color) { return this; }

        public a_3 f(int color) { return this; }

        public a_3 d(int color) { return this; }

        public a_2 a(Activity activity) {
            return new a_2(this, activity);
        }
    }
}
