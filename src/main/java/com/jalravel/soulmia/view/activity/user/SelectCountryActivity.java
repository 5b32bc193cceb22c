/*
 * Lets the user pick a country or a province from a list loaded through the presenter, and returns
 * the pick to the caller as a parcelable extra. The "type_data" extra decides the mode: onCreate
 * reads the extras, sets up the views and adapters for that mode and starts the load. The
 * presenter answers through onSuccess, which fills the adapter, or through onErrorMessage, which
 * offers retry or cancel. In country mode, text typed in the search field filters the loaded
 * countries into a second list. When the screen is opened from settings and the picked country's
 * code differs from the current site, SiteManager decides whether a site switch is needed, and the
 * screen may wait for the launch config before it finishes.
 */
package com.jalravel.soulmia.view.activity.user;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.NumberUtils;
import app.util.ResourceUtils;
import app.util.StringUtils2;
import app.ui.adapter3.CityAdapter;
import app.ui.adapter3.CountryListAdapter;
import app.ui.adapter3.ProvinceAdapter;
import app.ui.adapter3.AreaAdapter;
import app.presenter.LaunchPresenter;
import app.util2.SiteManager;
import app.logger.KLog;
import app.event.ResultEvent;
import app.data.store.UserSessionImpl;
import app.ui.popup.launch.LaunchCallback;
import lib.app.core.view.listener.SingleClickListener;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.jalravel.soulmia.MyApplication;
import com.jalravel.soulmia.R;
import com.jalravel.soulmia.bean.db.CountryBean;
import com.jalravel.soulmia.bean.db.ProvinceBean;
import com.jalravel.soulmia.model.bean.common.LaunchResponse;
import com.jalravel.soulmia.view.activity.base.OldToolbarActivity;
import com.jalravel.soulmia.view.dialog.ChangeStationDialog;
import com.jalravel.soulmia.view.widget.NavView;
import com.jalravel.soulmia.view.widget.ProgressLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 国家列表页
 */

public class SelectCountryActivity extends OldToolbarActivity<LaunchPresenter, List<?>>
        implements LaunchCallback, TextWatcher {
    /**
     * Main list. It holds countryAdapter in country mode and provinceAdapter in state mode, and
     * the letter index scrolls it.
     */
    public RecyclerView countryList;
    /**
     * Holds the filtered results from afterTextChanged. It only gets an adapter in country mode.
     */
    public RecyclerView searchList;

    public CountryListAdapter countryAdapter;
    public ProvinceAdapter provinceAdapter;
    public CityAdapter cityAdapter;
    public AreaAdapter areaAdapter;
    public CountryListAdapter searchAdapter;

    /**
     * Read from the "type_data" extra in onCreate. It picks the toolbar title, the adapters, the
     * listeners and the onSuccess branch, so it must be set before any of them runs.
     */
    public String type;//"country"国家列表"state"州/省  "city"城市 "areas"区
    public NavView navView;
    public AlertDialog.Builder dialogBuilder;
    public Bundle arguments;
    public TextView tipView;
    /**
     * Parent country in state mode, taken from the "country_bean" argument. Its id drives
     * loadProvinces both on create and on retry.
     */
    public CountryBean country;
    public EditText searchEdit;
    public ImageView clearButton;
    public TextView selectedCountryText;
    //已经选择的国家
    public String selectedCountry = new String();

    /**
     * Built in onCountrySelected with the picked bean under "country_bean". selectCountry and
     * finishWithResult reuse it, so it has to be built before either of them runs.
     */
    public Intent resultIntent;
    public View emptyView;
    /**
     * Comes from the "is_show_all_countries" extra, with 0 as the default, and is passed unchanged
     * to presenter.loadCountries.
     */
    public int showAllCountries;
    /**
     * Only the value 1 enables the site-switch checks in onCountrySelected; any other value
     * finishes at once with the pick.
     */
    public int fromSetting; //1: opened from the settings page
    public ProgressLayout progressLayout;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_select_country;
    }

    @Override
    public void initView() {
        MyApplication.getActivityComponent(this).injectSelectCountry(this);
    }

    /**
     * Any type other than "country", "city" or "areas", including "state" and null, falls through
     * to the provinces label.
     */
    @Override
    public String getToolbarTitle() {
        if ("country".equals(type)) {
            return ResourceUtils.getString2(R.string.select_country);
        } else if ("city".equals(type)) {
            return ResourceUtils.getString2(R.string.select_cities);
        } else if ("areas".equals(type)) {
            return ResourceUtils.getString2(R.string.select_districts);
        } else {
            return ResourceUtils.getString2(R.string.label_provinces);
        }
    }

    @Override
    public void onCreate(@NonNull Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This bundle carries the mode and, in state mode, the parent country. The mode has to be
        // read here, before any of the branches below check it.
        arguments = getDefaultIntentBundle();
        type = arguments.getString("type_data");
        countryList = findViewById(R.id.list);
        navView = findViewById(R.id.nav);
        searchEdit = findViewById(R.id.edit_search);
        searchList = findViewById(R.id.search_list);
        tipView = findViewById(R.id.tip);
        clearButton = findViewById(R.id.close);
        selectedCountryText = findViewById(R.id.select_country);
        // Null when the extra is absent. The badge below and the match in onSuccess then simply do
        // nothing.
        selectedCountry = getIntent().getStringExtra("SelectedCountry");
        getIntent().getBooleanExtra("is_show_search", false);
        showAllCountries = getIntent().getIntExtra("is_show_all_countries", 0);
        fromSetting = getIntent().getIntExtra("from_setting", 0);
        searchEdit.setVisibility(View.VISIBLE);
        emptyView = findViewById(R.id.empty_country);
        if ("country".equals(type)) {
            searchEdit.setVisibility(View.VISIBLE);
        } else {
            searchEdit.setVisibility(View.GONE);
        }
        searchEdit.addTextChangedListener(this);
        // The badge with the preselected country's name appears only when that name is non-blank.
        if (!StringUtils2.isBlank(selectedCountry)) {
            selectedCountryText.setVisibility(View.VISIBLE);
            selectedCountryText.setText(selectedCountry);
        }

        navView.setTextView(tipView);
        // When a letter is tapped, countryAdapter reports the first row for that letter, and -1
        // (no such row) is ignored. For example, if "C" starts at row 12, row 12 is brought into
        // view and then aligned to the top edge by the zero offset.
        navView.setListener(new NavView.OnNavSelectListener() {
            @Override
            public void onItemSelected(String letter) {
                if (countryAdapter != null) {
                    int position = countryAdapter.positionOfLetter(letter);
                    if (position != -1) {
                        countryList.scrollToPosition(position);
                        LinearLayoutManager mLayoutManager =
                                (LinearLayoutManager) countryList.getLayoutManager();
                        mLayoutManager.scrollToPositionWithOffset(position, 0);
                    }
                }
            }
        });
        progressLayout = findViewById(R.id.progress_layout);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        countryList.setLayoutManager(layoutManager);
        searchList.setLayoutManager(new LinearLayoutManager(this));

        // One builder is kept for the whole screen and reused each time onErrorMessage shows the
        // error.
        dialogBuilder = new AlertDialog.Builder(this);
        if ("country".equals(type)) {
            // The spinner stays until onSuccess or onErrorMessage calls showContent.
            progressLayout.showLoading();
            setTitle(R.string.select_country);
            if (countryAdapter == null)
                countryAdapter = new CountryListAdapter(this);
            if (searchAdapter == null) {
                searchAdapter = new CountryListAdapter(this);
                // The search adapter is the same country adapter type with setShowLetters(false),
                // and clicks on it are routed the same way in setupListeners.
                searchAdapter.setShowLetters(false);
            }
            searchList.setAdapter(searchAdapter);
            countryList.setAdapter(countryAdapter);
            loadCountries();//加载国家列表。
        } else if ("state".equals(type)) {
            setTitle(R.string.label_provinces);
            country = arguments.getParcelable("country_bean");
            if (provinceAdapter == null) {
                provinceAdapter = new ProvinceAdapter(this);
                countryList.setAdapter(provinceAdapter);
            }
            if (country != null) {
                presenter.loadProvinces(context, NumberUtils.valueOf(country.getCountryId()));
            }
        }
        presenter.attachView(this);
        // setupListeners dereferences the adapters for the current mode, so it must come after
        // they are created above.
        setupListeners();
    }

    @Override
    public void onSuccess(List data) {
        progressLayout.showContent();
        if (data != null && data.size() != 0) {
            if ("country".equals(type)) {
                //为当前选中对象设置状态
                for (CountryBean countryBean : (List<CountryBean>) data) {
                    String s1 = countryBean.getCountryName();
                    //选中显示状态
                    if (s1.equals(selectedCountry)) {
                        countryBean.isSelected = true;
                    }
                }
                countryAdapter.setCountries((List<CountryBean>) data);
                countryAdapter.notifyDataSetChanged();
                // The letters are rebuilt from the adapter after setCountries, so the index
                // positions match the data just set.
                navView.setList(countryAdapter.getLetters());
            } else if ("state".equals(type)) {
                provinceAdapter.setProvinces((List<ProvinceBean>) data);
                provinceAdapter.notifyDataSetChanged();
            } else if ("city".equals(type)) {
                cityAdapter.setItems(data);
            } else if ("areas".equals(type)) {
                areaAdapter.setItems(data);
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (StringUtils2.isEmpty(s)) {
            searchList.setVisibility(View.GONE);
            countryList.setVisibility(View.VISIBLE);
            navView.setVisibility(View.VISIBLE);
            clearButton.setVisibility(View.GONE);
        } else if (!StringUtils2.isEmpty(s)) {
            clearButton.setVisibility(View.VISIBLE);
            // The lists swap only on the first non-empty change. Later keystrokes just refilter.
            if (searchList.getVisibility() == View.GONE) {
                searchList.setVisibility(View.VISIBLE);
                countryList.setVisibility(View.GONE);
                navView.setVisibility(View.GONE);
            }
        }
        // This also runs for empty text. Every name contains the empty string, so the hidden
        // search list then holds every country.
        List<CountryBean> searchData = new ArrayList<>();
        for (CountryBean countryBean : countryAdapter.getData()) {
            if (countryBean.getCountryName().toLowerCase().contains(s.toString().toLowerCase())) {
                searchData.add(countryBean);
            }
        }
        searchAdapter.setCountries(searchData);
        searchAdapter.notifyDataSetChanged();
        // With no match, the empty view replaces the selected-country badge. Otherwise the badge
        // returns if a preselected name exists.
        if (searchData.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            selectedCountryText.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            selectedCountryText.setVisibility(StringUtils2.isBlank(selectedCountry) ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void onErrorMessage(int code, @NonNull String msg) {
        progressLayout.showContent();
        dialogBuilder.setMessage(ResourceUtils.getString2(R.string.err_load_countries))
                .setCancelable(false)
                .setNegativeButton(ResourceUtils.getString2(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        SelectCountryActivity.this.finish();
                        SensorsDataAutoTrackHelper.trackDialog(dialog, id);
                    }
                })
                .setPositiveButton(ResourceUtils.getString2(R.string.retry), new DialogInterface.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        progressLayout.showLoading();
                        if ("country".equals(type)) {
                            presenter.loadCountries(SelectCountryActivity.this, showAllCountries, false);
                        } else if ("state".equals(type)) {
                            if (country != null) {
                                presenter.loadProvinces(context, NumberUtils.valueOf(country.getCountryId()));
                            }
                        }
                        SensorsDataAutoTrackHelper.trackDialog(dialog, id);
                    }
                });
        // The dialog is shown only while the activity is not finishing, so it never opens over a
        // closing screen.
        if (!this.isFinishing()) {
            dialogBuilder.show();
        }
    }

    @Override
    public void onLaunchFailed(String msg) {
        finishWithResult();
    }

    @Override
    public void onLaunchSuccess(LaunchResponse response) {
        // When the response carries a rate, it is applied under the session's rate name before the
        // screen closes.
        if (response.rate != null) {
            SiteManager.applyDefaultRate(UserSessionImpl.getInstance().getRateName(), response.rate);
        }
        finishWithResult();
    }

    /**
     * When switchCountry returns true, finishing waits for onLaunchSuccess or onLaunchFailed.
     * Otherwise the screen closes at once, without posting event 21.
     */
    public final void selectCountry(CountryBean bean) {
        if (SiteManager.switchCountry(this, bean)) {
            //先获取站点信息，回调在onLaunchSuccess中
            presenter.loadLaunchConfig(this, true);
        } else {
            setResult(Activity.RESULT_OK, resultIntent);
            this.finish();
        }
    }

    /**
     * Posts ResultEvent 21 and then returns resultIntent. This is the only path that posts that
     * event.
     */
    public final void finishWithResult() {
        postEvent(new ResultEvent(21));
        setResult(Activity.RESULT_OK, resultIntent);
        this.finish();
    }

    public final void loadCountries() {
        presenter.loadCountries(SelectCountryActivity.this, showAllCountries, false);
    }

    /**
     * For a non-settings caller, or for a country whose code equals the current site code ignoring
     * case, the screen finishes at once with the pick. Otherwise, if needsSiteSwitch is true, the
     * user must confirm in ChangeStationDialog before selectCountry runs; closing the dialog
     * without confirming leaves this screen open.
     */
    public final void onCountrySelected(final CountryBean bean) {
        KLog.info("select country:countryBean" + bean);
        resultIntent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putParcelable("country_bean", bean);
        resultIntent.putExtras(bundle);
        if (fromSetting == 1) {//setting
            if (!bean.getCode_name().equalsIgnoreCase(SiteManager.getCurrentSiteCode())) {
                if (SiteManager.needsSiteSwitch(bean)) {
                    ChangeStationDialog changeStationDialog = new ChangeStationDialog();
                    changeStationDialog.setChangeStationListener(new ChangeStationDialog.StationChangeListener() {
                        @Override
                        public void onStationConfirmed() {
                            selectCountry(bean);
                        }
                    });
                    changeStationDialog.show(getSupportFragmentManager(), "change_station_hint");
                } else {
                    selectCountry(bean);
                }
            } else {
                setResult(Activity.RESULT_OK, resultIntent);
                this.finish();
            }
        } else {
            setResult(Activity.RESULT_OK, resultIntent);
            this.finish();
        }
    }

    /**
     * Taps in the full list and in the search list both go to onCountrySelected, so a search
     * result behaves like a list row. In state mode, a province tap returns "province_bean" and
     * finishes, with no site logic.
     */
    public void setupListeners() {
        if ("country".equals(type)) {
            countryAdapter.setOnCountryClickListener(new CountryListAdapter.OnCountryClickListener() {
                @Override
                public void onCountryClick(View v, CountryBean bean) {
                    onCountrySelected(bean);
                }
            });
            searchAdapter.setOnCountryClickListener(new CountryListAdapter.OnCountryClickListener() {
                @Override
                public void onCountryClick(View v, CountryBean bean) {
                    onCountrySelected(bean);
                }
            });
        } else if ("state".equals(type)) {
            provinceAdapter.setListener(new ProvinceAdapter.OnProvinceClickListener() {
                @Override
                public void onProvinceClick(View v, ProvinceBean bean) {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("province_bean", bean);
                    intent.putExtras(bundle);
                    setResult(Activity.RESULT_OK, intent);
                    SelectCountryActivity.this.finish();
                }
            });
        }
        // Clearing the text fires afterTextChanged, which restores the full list, the letter index
        // and the badge.
        clearButton.setOnClickListener(new SingleClickListener() {

            @Override
            public void onSingleClick(View v) {
                searchEdit.setText("");
            }
        });
    }

    /**
     * Left empty, like onTextChanged, because only afterTextChanged reacts to the search field.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
