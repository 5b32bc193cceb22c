/*
 * Shows a small transparent popup with two actions, switching the language and choosing an
 * exchange rate, each reachable from its icon or its label. The constructor sizes the window to
 * its content and makes it focusable and dismissible by an outside touch. It then inflates the
 * layout and routes all four views to the single onClick, which starts the matching activity from
 * the stored context and closes the popup.
 */
package app.home.popup;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.jalravel.soulmia.R;
import com.jalravel.soulmia.view.activity.system.SelectExchangesActivity;
import com.jalravel.soulmia.view.activity.system.SwitchLanguageActivity;

public class LanguagePopup extends PopupWindow implements View.OnClickListener {

    public Context context;

    public LanguagePopup(Context context) {
        super(context);
        this.context = context;

        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(true);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Inflated without a parent, so the root's XML layout parameters are not applied and the
        // window's wrap-content size decides.
        View view = LayoutInflater.from(context).inflate(2131558816, null, false);
        ImageView languageIcon = view.findViewById(R.id.icoLanguage);
        TextView language = view.findViewById(R.id.tvLanguage);
        ImageView exchangeIcon = view.findViewById(R.id.icoExchangeRate);
        TextView exchangeRate = view.findViewById(R.id.tvExchangeRate);
        languageIcon.setOnClickListener(this);
        language.setOnClickListener(this);
        exchangeIcon.setOnClickListener(this);
        exchangeRate.setOnClickListener(this);

        setContentView(view);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v.getId() == R.id.icoLanguage || v.getId() == R.id.tvLanguage) {
            Intent intent = new Intent(context, SwitchLanguageActivity.class);
            intent.putExtra("language_action", "home");
            context.startActivity(intent);
            dismiss();
        } else if (v.getId() == R.id.icoExchangeRate || v.getId() == R.id.tvExchangeRate) {
            context.startActivity(new Intent(context, SelectExchangesActivity.class));
            dismiss();
        }
        // Reached on every click, including clicks that match neither branch, so each tap is
        // reported to the analytics helper after any navigation.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
