/*
 * Reads the currency table from a raw JSON resource with Gson each time the dialog opens, and
 * preselects the stored code. On a pick it writes the code and rate to the app's preferences file
 * and recreates the activity. Nothing is saved on cancel.
 */
package helper;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.appcompat.app.AlertDialog;

import com.calrelia.mens_clothing.R;
import com.calrelia.mens_clothing.data.model.MyCurrency;
import com.google.gson.Gson;

import java.io.InputStreamReader;

/**
 * Lets the user pick the currency prices are shown in (res/raw/currencies: rates per US dollar).
 * Stores "currency" (code) and "currency_rate", which ProductListAdapterNew reads, then reloads the
 * screen so the prices are converted.
 */
public class CurrencyDialog {

    public static void show(Activity activity) {
        MyCurrency[] currencies = new Gson().fromJson(
                new InputStreamReader(activity.getResources().openRawResource(R.raw.currencies)), MyCurrency[].class);
        SharedPreferences prefs = activity.getSharedPreferences("com.calrelia.mens_clothing", Context.MODE_PRIVATE);
        // USD is the default until a currency has been chosen.
        String current = prefs.getString("currency", "USD");
        String[] names = new String[currencies.length];
        int checked = 0;
        for (int i = 0; i < currencies.length; i++) {
            names[i] = currencies[i].getCurrency_name() + " (" + currencies[i].getCode() + ")";
            // If the stored code is not in the table, the first entry stays preselected.
            if (currencies[i].getCode().equals(current)) checked = i;
        }
        new AlertDialog.Builder(activity)
                .setTitle(R.string.choose_currency)
                .setSingleChoiceItems(names, checked, (dialog, which) -> {
                    prefs.edit().putString("currency", currencies[which].getCode())
                            .putFloat("currency_rate", (float) currencies[which].getRate()).apply();
                    dialog.dismiss();
                    // recreate rebuilds the activity so its views read the new rate.
                    activity.recreate();
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }
}
