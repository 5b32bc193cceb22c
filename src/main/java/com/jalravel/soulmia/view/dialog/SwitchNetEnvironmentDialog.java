/*
 * Shows a debug dialog for switching the app's network environment and viewing session values.
 * SwitchNetEnvironmentBuilder packs a list of HttpUrl entries and a starting index into arguments.
 * buildDialog reads them back, fills the environment spinner and keeps the chosen index in
 * selectedIndex. Other fields are prefilled from SpUtils, DeviceUtils, UserManager and the
 * application. Confirming clears stored site data, saves the header and branch fields, and reports
 * the index to an OnEnvironmentChangeListener. Two buttons either open a typed H5 URL in
 * BrowserActivity or store an edited token and restart the app.
 */
package com.jalravel.soulmia.view.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import app.util.DeviceUtils;
import app.util.SpUtils;
import app.util.StringUtils2;
import app.common.base.widget.dialog.builder.DialogFragmentBuilder;
import app.util2.SiteManager;
import app.ui.list.TextListAdapter;
import app.session.UserManager;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.fenvatec.library.BaseApplication;
import com.fenvatec.library.view.dialog.base.BaseDialogFragment;
import com.jalravel.soulmia.MyApplication;
import com.jalravel.soulmia.R;
import com.jalravel.soulmia.config.AppConfig;
import com.jalravel.soulmia.model.bean.common.LaunchResponse;
import com.jalravel.soulmia.view.activity.base.BrowserActivity;
import com.jalravel.soulmia.view.activity.system.SplashActivity;

import java.util.ArrayList;
import java.util.List;

public class SwitchNetEnvironmentDialog extends BaseDialogFragment {

    /**
     * Index of the chosen environment. It starts from the WHICH1 argument, follows the spinner,
     * and is handed to the listener when the positive button is pressed.
     */
    public int selectedIndex;
    public Spinner environmentSpinner, helpUrlSpinner;
    public TextListAdapter environmentAdapter, helpAdapter;
    public LinearLayout customEnvLayout;
    public EditText branchEdit, headerKeyEdit, headerValueEdit;
    public TextView deviceIdText, tokenText, channelText;
    public EditText tokenEdit;
    public EditText h5UrlEdit;
    public Button openH5Button, restartButton;


    @Override
    public Builder buildDialog(Builder holder) {
        View contentView = holder.inflate(R.layout.dialog_switch_net_environment);
        environmentSpinner = contentView.findViewById(R.id.spinner_environment_scheme);
        helpUrlSpinner = contentView.findViewById(R.id.spinner_help_url);
        customEnvLayout = contentView.findViewById(R.id.layout_customEnv);
        branchEdit = contentView.findViewById(R.id.edit_branch_code);
        headerKeyEdit = contentView.findViewById(R.id.edit_header_key);
        headerValueEdit = contentView.findViewById(R.id.edit_header_value);
        deviceIdText = contentView.findViewById(R.id.text_device_id);
        tokenText = contentView.findViewById(R.id.text_token);
        channelText = contentView.findViewById(R.id.text_channel);
        tokenEdit = contentView.findViewById(R.id.edit_token);
        h5UrlEdit = contentView.findViewById(R.id.edit_h5_url);
        openH5Button = contentView.findViewById(R.id.btn_open_h5);
        restartButton = contentView.findViewById(R.id.btn_restart);

        Bundle arguments = getArguments();
        // The keys KEY_DATA and WHICH1 must match the ones written by
        // SwitchNetEnvironmentBuilder.createArguments. If no arguments were set, getArguments
        // returns null and this line throws.
        ArrayList<AppConfig.HttpUrl> httpUrls = arguments.getParcelableArrayList("KEY_DATA");
        selectedIndex = arguments.getInt("WHICH1");
        environmentAdapter = new TextListAdapter(context);
        environmentAdapter.setItems(httpUrls);
        environmentSpinner.setAdapter(environmentAdapter);
        // The spinner reports its initial selection to the listener once it is laid out, so the
        // custom block's visibility is also set for the starting index.
        environmentSpinner.setSelection(selectedIndex);
        environmentSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            @SensorsDataInstrumented
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                selectedIndex = position;
                // The block is hidden first and shown only for position 2, so the branch and
                // header fields appear just for that entry. For example, picking 0 after 2 hides
                // them again.
                customEnvLayout.setVisibility(View.GONE);
                if (selectedIndex == 2) {
                    customEnvLayout.setVisibility(View.VISIBLE);
                }
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        List<String> helpUrls = new ArrayList<>();
        helpUrls.add("help h5正式环境");
        helpUrls.add("help h5测试环境");

        helpAdapter = new TextListAdapter(context);
        helpAdapter.setItems(helpUrls);
        helpUrlSpinner.setAdapter(helpAdapter);
        // Saved help URL choice, defaulting to 0 when nothing is stored. Each new pick is written
        // back under the same key.
        int i = SpUtils.getInt("h5_help_url", 0);
        helpUrlSpinner.setSelection(i);
        helpUrlSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            @SensorsDataInstrumented
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                SpUtils.putInt("h5_help_url", position);
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        String country_header_information_key = SpUtils.getString("country_header_information_key");
        String country_header_information_value = SpUtils.getString("country_header_information_value");
        // The branch defaults to "globale" when unset, so the branch field is filled even on the
        // first open.
        String key_branch = SpUtils.getString("key_branch", "globale");
        // Blank stored values leave these fields with the layout's own text.
        if (!StringUtils2.isBlank(country_header_information_key)) {
            headerKeyEdit.setText(country_header_information_key);
        }
        if (!StringUtils2.isBlank(country_header_information_value)) {
            headerValueEdit.setText(country_header_information_value);
        }
        if (!StringUtils2.isBlank(key_branch)) {
            branchEdit.setText(key_branch);
        }

        deviceIdText.setText(DeviceUtils.getAndroidId(MyApplication.getInstance2()));
        tokenText.setText(UserManager.getInstance().isLoggedIn() ? UserManager.getInstance().getUserId() : "");
        String channelId = MyApplication.getInstance2().getUserId2();
        if (!StringUtils2.isBlank(channelId)) {
            channelText.setText(channelId);
        }
        // The current token is prefilled so it can be edited and then stored by the restart
        // button.
        String userToken = UserManager.getInstance().getUserToken();
        if (!StringUtils2.isBlank(userToken)) {
            tokenEdit.setText(userToken);
        }

        holder.setView(contentView);
        holder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(DialogInterface dialog, int which) {
                // With no listener, the click only tracks, and the stored site data and typed
                // fields stay as they were.
                OnEnvironmentChangeListener listener = getListener();
                if (listener != null) {
                    // Clears the saved site code and country info, then each supported site's own
                    // entry keyed by its site_code, then the list itself. The per-site keys are
                    // read from the list before it is set to null.
                    SiteManager.saveSiteCode("");
                    SiteManager.saveCountryInfo(null);
                    List<LaunchResponse.NationalStationBean> nationalStation = SiteManager.getSupportedSites();
                    if (nationalStation != null) {
                        for (LaunchResponse.NationalStationBean nationalStationBean : nationalStation) {
                            SpUtils.putString(nationalStationBean.site_code, "");
                        }
                    }
                    SiteManager.saveSupportedSites(null);

                    // Trimmed field values are stored before the listener runs, so code reacting
                    // to the new index can already read them.
                    SpUtils.putString("country_header_information_key", headerKeyEdit.getText().toString().trim());
                    SpUtils.putString("country_header_information_value", headerValueEdit.getText().toString().trim());
                    SpUtils.putString("key_branch", branchEdit.getText().toString().trim());
                    listener.onEnvironmentChanged(selectedIndex);
                }
                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            }
        });

        openH5Button.setOnClickListener(this::onOpenH5Click);

        restartButton.setOnClickListener(this::onRestartClick);

        super.buildDialog(holder);
        return holder;
    }


    @SensorsDataInstrumented
    private void onOpenH5Click(View v) {
        Intent intent = new Intent(getActivity(), BrowserActivity.class);
        // CLEAR_TOP reuses a BrowserActivity already in the task by clearing the activities above
        // it, instead of stacking another.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        intent.putExtra("REMOVE_ALL_COOKIE", true);
        // The URL is trimmed and used both in the title and as the address. An empty field passes
        // an empty URL.
        intent.putExtra("WEB_VIEW_TITLE", "h5链接: " + h5UrlEdit.getText().toString().trim());
        intent.putExtra("WEB_VIEW_URL", h5UrlEdit.getText().toString().trim());
        startActivity(intent);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onRestartClick(View v) {
        // The edited token is written under userToken first; restartApp then starts the app again
        // at SplashActivity.
        SpUtils.putString("userToken", tokenEdit.getText().toString().trim());
        BaseApplication.getInstance().restartApp(SplashActivity.class);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Looks up the host's callback through the base getCallback. The result may be null, which the
     * positive button checks.
     */
    public OnEnvironmentChangeListener getListener() {
        return getCallback(OnEnvironmentChangeListener.class);
    }

    public interface OnEnvironmentChangeListener {
        void onEnvironmentChanged(int which);
    }

    public static SwitchNetEnvironmentBuilder createBuilder(Context context, FragmentManager fragmentManager) {
        return new SwitchNetEnvironmentBuilder(context, fragmentManager, SwitchNetEnvironmentDialog.class);
    }

    /**
     * Collects urls and selection for createArguments. Every setter returns this through refresh,
     * so calls can be chained.
     */
    public static class SwitchNetEnvironmentBuilder extends DialogFragmentBuilder {

        public List<AppConfig.HttpUrl> urls;
        public int selection;

        public SwitchNetEnvironmentBuilder(@NonNull Context context, @NonNull FragmentManager fragmentManager, @NonNull Class dialogClass) {
            super(context, fragmentManager, dialogClass);
        }

        @Override
        @NonNull
        public Bundle createArguments() {
            Bundle args = new Bundle();
            // The cast requires urls to be an ArrayList or null; any other List type throws
            // ClassCastException here.
            args.putParcelableArrayList("KEY_DATA", (ArrayList<? extends Parcelable>) urls);
            args.putInt("WHICH1", selection);
            return args;
        }

        @NonNull
        @Override
        public DialogFragmentBuilder self() {
            return refresh();
        }

        public SwitchNetEnvironmentBuilder setUrls(List<AppConfig.HttpUrl> urls) {
            this.urls = urls;
            return refresh();
        }

        public SwitchNetEnvironmentBuilder setSelection(int selection) {
            this.selection = selection;
            return refresh();
        }

        @NonNull
        public SwitchNetEnvironmentBuilder refresh() {
            return this;
        }
    }
}
