/*
 * Runs a form screen where the user creates a new shipping address or edits one passed in the
 * "addressBean" extra. onCreate binds the views, prefills them from the edited address, and then
 * calls initListeners, which attaches a validator to each input that runs when the input loses
 * focus, plus the click handlers. Picker screens for country, province, city and area report back
 * through onActivityResult, which updates the shared state: selectedCountry, countryId,
 * noProvinces, hasCities, provinceId, cityId and idCard. On submit, validateForm runs the same
 * rules again and fills the state field, then the handler builds an AddressRequest for the
 * presenter. onSuccess posts the saved id on the event bus and finishes with it as the result.
 */
package com.jalravel.soulmia.view.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import app.events.CurrentAddressEvent;
import app.http.callback.ApiSubscriber;
import app.logger.KLog;
import app.net.api.ImageApi;
import app.presenter.LaunchPresenter;
import app.presenter.UserPresenter;
import app.util.NumberUtils;
import app.util.PhoneUtils;
import app.util.ResourceUtils;
import app.util.StringUtils2;
import app.util.ToastUtils;
import app.util2.MaskFormatter;
import app.util2.StringUtils;
import app.util2.ThresholdChecker;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.jalravel.soulmia.MyApplication;
import com.jalravel.soulmia.bean.db.AreasBean;
import com.jalravel.soulmia.bean.db.CityBean;
import com.jalravel.soulmia.bean.db.CountryBean;
import com.jalravel.soulmia.bean.db.ProvinceBean;
import com.jalravel.soulmia.model.bean.common.CountriesConvertUtils;
import com.jalravel.soulmia.model.bean.common.CountriesResponse;
import com.jalravel.soulmia.model.bean.user.AddressRequest;
import com.jalravel.soulmia.model.bean.user.MyAddressesResponse;
import com.jalravel.soulmia.remote.config.base.NetResult;
import com.jalravel.soulmia.view.activity.base.OldToolbarActivity;
import com.jalravel.soulmia.view.dialog.user.AddressTaxNumberDialog;
import com.jalravel.soulmia.view.dialog.user.CardIDBttomDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

/**
 * The generic arguments tie the screen to a UserPresenter and a String success value. onSuccess
 * receives the saved address id as that String. Most fields are either views bound in onCreate or
 * form state that listeners, picker results and validateForm write and read in turn.
 */
public class AddAddressActivity extends OldToolbarActivity<UserPresenter, String> {

    /**
     * Set to false in onCreate when an edited address arrives. The submit handler uses it to
     * choose presenter.addAddress over presenter.saveAddress, and only the save path fills
     * address_id.
     */
    public boolean isNewAddress = true;
    public FrameLayout vatContainer;
    public TextInputLayout vatBrLayout;
    public TextInputEditText vatBrInput;
    public TextInputLayout vatClLayout;
    public TextInputEditText vatClInput;
    public ImageView taxInfoIcon;
    public TextView taxLabel;
    /**
     * These dialogs are built on the first tap of the tax info icon for Brazil or Chile and reused
     * after that. onDestroy drops both references.
     */
    public AddressTaxNumberDialog brDialog;
    public AddressTaxNumberDialog clDialog;
    /**
     * Order amount from the "AMOUNT" extra. updateCardFiledDisplay parses a non-blank value with
     * Double.parseDouble to compare it with the country threshold, so a non-blank amount has to be
     * numeric text.
     */
    public String amount = "";
    public FrameLayout cardIdContainer;
    public TextInputLayout cardIdLayout;
    public TextInputEditText cardIdInput;
    public ImageView cardIdHelp;
    /**
     * ID card value that is sent as request.id_card. It is loaded from the edited address, cleared
     * when another country is picked, and read again from the input on blur and in validateForm.
     */
    public String idCard = "";
    /**
     * Country id as a string. The literal cases in updateCardFiledDisplay, the card id blur
     * listener and validateForm match against it, and the card id help dialog receives it.
     */
    public String countryId = "";

    /**
     * Applies the ID card input limits of the given country and shows the ID card field
     * when the order amount requires it or an ID card is already known.
     *
     * @param countryId
     */
    public final void updateCardFiledDisplay(String countryId) {
        // Only the listed ids change the input. Four of them allow 30 characters of free text, and
        // the others allow 10 or 11 digits. Any other id keeps the filter and input type the field
        // already had. The card id blur listener and validateForm check the same id groups.
        if (!StringUtils.isBlank(countryId)) {
            switch (countryId) {
                case "61":
                case "158":
                case "230":
                case "309":
                    cardIdInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(30)});
                    cardIdInput.setInputType(InputType.TYPE_CLASS_TEXT);
                    break;
                case "125":
                case "172":
                    cardIdInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
                    cardIdInput.setInputType(InputType.TYPE_CLASS_NUMBER);
                    break;
                case "165":
                    cardIdInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
                    cardIdInput.setInputType(InputType.TYPE_CLASS_NUMBER);
                    break;
                default:
                    break;
            }
        }
        // With no amount the field gets a hint string. The visibility rule below then depends only
        // on whether an ID card is already known.
        if (StringUtils2.isNullOrBlank(amount)) {
            cardIdLayout.setHint(getResources().getString(2131820824));
        }
        // && binds tighter than ||. The field shows when the amount is set and above the threshold
        // for this country, or when the amount is blank and idCard is not. Example: amount "" with
        // idCard "" hides it, and amount "" with idCard "X12" shows it prefilled with "X12".
        if (!StringUtils2.isNullOrBlank(amount) && ThresholdChecker.isValueAboveThreshold(countryId, Double.parseDouble(amount))
                || (StringUtils2.isNullOrBlank(amount) && !StringUtils2.isNullOrBlank(idCard))) {
            cardIdContainer.setVisibility(View.VISIBLE);
            // Showing the field clears any old error and copies idCard into the input. After a
            // country change, idCard has just been cleared, so the input becomes empty.
            cardIdLayout.setHelperText(null);
            cardIdLayout.setHelperTextEnabled(false);
            cardIdInput.setText(idCard);
        } else {
            cardIdContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Filled by injection in initView. onCreate uses it to look up the saved province id, and
     * onDestroy detaches it.
     */
    @Inject
    public LaunchPresenter presenter3;

    public TextInputEditText firstNameInput;
    public TextInputLayout firstNameLayout;
    public TextInputEditText lastNameInput;
    public TextInputLayout lastNameLayout;
    public TextInputEditText streetInput;
    public TextInputLayout streetLayout;
    public TextInputEditText apartmentInput;
    public TextInputLayout apartmentLayout;

    public RelativeLayout countryRow;
    public AppCompatTextView countryText;
    public RelativeLayout stateRow;
    public AppCompatTextView provinceText;

    public Switch defaultSwitch;
    public TextView regionCodeText;

    public TextInputEditText stateInput;
    public TextInputLayout stateLayout;
    public TextInputEditText cityInput;
    public TextInputLayout cityLayout;

    /**
     * Last trimmed city value read by validateForm. The request reads cityInput again instead of
     * this field.
     */
    public String city;

    public TextInputEditText phoneInput;
    public TextInputLayout phoneLayout;
    public TextInputEditText emailInput;
    public TextInputLayout emailLayout;
    public TextInputEditText zipInput;
    public TextInputLayout zipLayout;
    public Button submitButton;

    public String title = "";
    /**
     * Province text sent as request.province. Only validateForm writes it, reading stateInput or
     * provinceText depending on noProvinces, so validateForm must run before the request is built.
     */
    public String state;
    public String cityId = "";
    public String provinceId = "";

    /**
     * Last trimmed values captured by validateForm or by the phone and zip focus listeners. The
     * submit handler reads the inputs again rather than these fields.
     */
    public String street;
    public String phone;
    public String email;
    public String zipcode;

    /**
     * Address being edited, or null for a new address. updateVatFields reads its vat_number when
     * called with fromAddress true.
     */
    public MyAddressesResponse.AddressBean address;

    /**
     * True means the country has no province list, so the state is typed into stateInput. False
     * shows stateRow, which opens the picker. It starts false, so the picker row shows until the
     * country list loads or a country is picked.
     */
    public boolean noProvinces = false;
    /**
     * When true, updateCityField(!hasCities) adds a picker icon to the city input. The city stays
     * typed text in both cases.
     */
    public boolean hasCities;
    /**
     * Raw length rule of the selected country, kept so the phone error message can show it.
     * allowedPhoneLengths holds the same rule expanded by parsePhoneLength, and an empty list
     * disables the length check.
     */
    public String phoneLength = "";
    public List<Integer> allowedPhoneLengths = new ArrayList<>();
    public CountryBean selectedCountry;
    public ProvinceBean selectedProvince;
    public CityBean selectedCity;
    public String firstName;
    public String lastName;

    @Override
    public void initView() {
        // Fills the @Inject members, presenter3 among them, from the activity component of the
        // application.
        MyApplication.getActivityComponent(this).injectAddAddress(this);
    }


    @Override
    public int getContentLayoutId() {
        return 2131558459;
    }

    @Override
    public String getToolbarTitle() {
        // Returns the title that onCreate sets from the extra or from the default string.
        return title;
    }


    @Override
    public void onErrorMessage(int code, String msg) {
        // A failed add or save request closes the loading dialog that the submit handler opened
        // and shows the message from the server.
        hideLoadingDialog();
        showMessage(msg);
    }

    @Override
    public void onCreate(@NonNull Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each view is looked up once and kept in a field. The listeners and helpers read these
        // fields later, so all of them must be bound before initListeners runs at the end of
        // onCreate.
        firstNameInput = findViewById(2131362113);
        firstNameLayout = findViewById(2131362951);
        lastNameInput = findViewById(2131362114);
        lastNameLayout = findViewById(2131362952);
        streetInput = findViewById(2131362118);
        streetLayout = findViewById(2131362955);
        apartmentInput = findViewById(2131362110);
        apartmentLayout = findViewById(2131362948);
        countryRow = findViewById(2131362702);
        countryText = findViewById(2131363072);
        stateRow = findViewById(2131362694);
        provinceText = findViewById(2131363028);
        stateInput = findViewById(2131362117);
        stateLayout = findViewById(2131362954);
        cityInput = findViewById(2131362111);
        cityLayout = findViewById(2131362949);
        phoneInput = findViewById(2131362116);
        emailLayout = findViewById(2131362950);
        emailInput = findViewById(2131362112);
        phoneLayout = findViewById(2131362953);
        zipInput = findViewById(2131362121);
        zipLayout = findViewById(2131362959);
        RelativeLayout rl_default = findViewById(2131362705);
        defaultSwitch = findViewById(2131362902);
        submitButton = findViewById(2131361938);
        regionCodeText = findViewById(2131363033);
        vatContainer = findViewById(2131362162);
        vatBrInput = findViewById(2131362119);
        vatBrLayout = findViewById(2131362957);
        vatClInput = findViewById(2131362120);
        vatClLayout = findViewById(2131362958);
        taxInfoIcon = findViewById(2131362309);
        taxLabel = findViewById(2131363029);
        cardIdContainer = findViewById(2131362161);
        cardIdLayout = findViewById(2131362956);
        cardIdInput = findViewById(2131362115);
        cardIdHelp = findViewById(2131362307);


        // Title comes from the "add_address_title" extra. An empty or missing value falls back to
        // a default string resource.
        title = getIntent().getStringExtra("add_address_title");
        if (TextUtils.isEmpty(title)) {
            title = ResourceUtils.getString2(2131820618);
        }

        if (getIntent() != null) {
            try {
                // Any exception while reading the extra is logged, and amount keeps its earlier
                // value.
                amount = getIntent().getStringExtra("AMOUNT");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (getIntent() != null)
            address = (MyAddressesResponse.AddressBean) getIntent().getSerializableExtra("addressBean");
        if (address != null) {
            isNewAddress = false;

            firstNameInput.setText(address.firstname);
            lastNameInput.setText(address.lastname);

            streetInput.setText(address.addressline1);
            apartmentInput.setText(address.addressline2);
            // The country name comes from the region of the address and is empty when the address
            // has no region.
            countryText.setText(address.region != null ? address.region.region_name : "");
            cityInput.setText(address.city);
            phoneInput.setText(address.tel);
            emailInput.setText(address.email);
            zipInput.setText(address.zipcode);

            // Concatenating with "" turns whatever type the bean holds into text, which is the
            // form provinceId, cityId, idCard and countryId use everywhere else.
            provinceId = "" + address.province_id;
            cityId = "" + address.city_id;
            idCard = "" + address.id_card;
            countryId = "" + address.country;
            // The region code label is made visible only when the region has a non-empty code.
            // Otherwise it keeps its layout default.
            if (address.region != null && !TextUtils.isEmpty(address.region.code)) {
                regionCodeText.setVisibility(View.VISIBLE);
                regionCodeText.setText(address.region.code);
            }
        }

        if (address != null) {
            if (!StringUtils2.isEmpty(address.country)) {
                // The country and province beans are rebuilt from the saved address so that the
                // VAT, province and submit code, which read selectedCountry and selectedProvince,
                // work without opening the pickers. The country id goes through
                // NumberUtils.toLong.
                selectedCountry = new CountryBean();
                selectedCountry.setCountryName(address.region != null ? address.region.region_name : "");
                selectedCountry.setCountryId(NumberUtils.toLong(address.country));
                selectedCountry.setCode_name(address.region != null ? address.region.region_code : "");
                selectedProvince = new ProvinceBean();
                selectedProvince.setCountryId(NumberUtils.toLong(address.country));
                selectedProvince.setProvinceName(address.province);
                selectedProvince.setHasCities(false);
                // This call must come after selectedCountry is set, because it reads its code
                // name. With fromAddress true it also reads address.vat_number to prefill the tax
                // number.
                updateVatFields(true);
                // Starts as false because the rebuilt province bean was just marked as having no
                // cities.
                hasCities = selectedProvince.getHasCities();
                try {
                    // A result of 0 means the saved province name is not in the known list, so it
                    // was typed in. A non-zero id is stored on the bean. A NumberFormatException
                    // from the lookup is handled the same way as a result of 0.
                    long provinceIdParam2 = presenter3.getProvinceId(address.province);
                    if (provinceIdParam2 == 0) {
                        // province is typed in by the user
                        selectedProvince.setHasCities(false);
                        hasCities = false;
                    } else {
                        selectedProvince.setProvinceId(provinceIdParam2);
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    selectedProvince.setHasCities(false);
                    hasCities = false;
                }
                // load the country list to find out whether the saved country has provinces
                ImageApi.getInstance().getImageById(this, 0, new ApiSubscriber<NetResult<CountriesResponse>>(context, true) {
                    @Override
                    public void onSuccess(NetResult<CountriesResponse> result) {
                        // A failed, null or empty result returns early. noProvinces stays false
                        // and the picker row stays visible.
                        if (!result.isSuccess() || result.result == null || result.result.list.isEmpty()) {
                            return;
                        }
                        List<CountryBean> countryResult = CountriesConvertUtils.convertToCountryBeans(result.result);
                        boolean flag = false;
                        int count = -1;
                        // Linear search by id, where the first match wins. provinces_count is
                        // parsed only when it is non-null, non-empty and not the text "null".
                        for (int i = 0; i < countryResult.size(); i++) {
                            if (Long.parseLong(address.country) == countryResult.get(i).getCountryId()) {
                                flag = true;
                                if (countryResult.get(i).getProvinces_count() != null && !countryResult.get(i).getProvinces_count().equals("")
                                        && !countryResult.get(i).getProvinces_count().equals("null")) {
                                    count = Integer.parseInt(countryResult.get(i).getProvinces_count());
                                }
                                break;
                            }
                        }
                        // count defaults to -1, so a country that is not found, or one without a
                        // count, makes noProvinces true. Example: "5" gives false and the name
                        // goes to provinceText. "0" gives true and the name goes to stateInput.
                        noProvinces = (count > 0) ? false : true;
                        if (noProvinces) {
                            stateInput.setText(address.province);
                        } else {
                            provinceText.setText(address.province);
                        }
                        // When the saved country is not in the list, the country, province and
                        // state texts are cleared. validateForm then stops at the empty country
                        // check until the user picks a country.
                        if (!flag) {
                            countryText.setText("");
                            provinceText.setText("");
                            stateInput.setText("");
                        }
                        updateStateRow(noProvinces);
                    }
                });
            }

            // An is_default value of 1 turns the switch on, and any other value leaves it off.
            defaultSwitch.setChecked(address.is_default == 1);

            // Runs with the amount and idCard loaded above, so an existing ID card makes the field
            // visible when no amount was passed.
            updateCardFiledDisplay(address.country);
        } else {
            // For a new address the email is prefilled from the presenter, or left empty when
            // there is no presenter.
            emailInput.setText(presenter != null ? presenter.getEmail() : "");
        }

        // Runs last because it needs the bound views and the initial noProvinces and hasCities
        // values set above.
        initListeners();
    }

    /**
     * Each focus validator clears its helper text when its input gains focus. When the input loses
     * focus, it shows the message of the first rule that fails. The rules match validateForm, so
     * the user sees the same errors before submitting.
     */
    public void initListeners() {
        firstNameInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(final View view, final boolean isFocus) {
                // The text is read on every focus change but is used only when the input loses
                // focus.
                String strName = getTrimmedText(firstNameInput);
                if (isFocus) {
                    firstNameLayout.setHelperText(null);
                    firstNameLayout.setHelperTextEnabled(false);
                } else {
                    if (StringUtils2.isNullOrBlank(strName)) {
                        firstNameLayout.setHelperText(ResourceUtils.getString2(2131821144));
                        return;
                    }
                    // The two-character minimum is checked on its own so it gets a different
                    // message from the character rule below.
                    if (strName.length() < 2) {
                        firstNameLayout.setHelperTextEnabled(true);
                        firstNameLayout.setHelperText(ResourceUtils.getString2(2131821145));
                        return;
                    }

                    // Pattern.matches anchors the whole string, so the trimmed name must be 2 to
                    // 35 characters, none of them a digit or one of the listed symbols or quotes.
                    // Example: "Ana" passes, while "Ana3" fails on the digit and "O'Neil" on the
                    // apostrophe.
                    String pattern = "[^0-9~`#$%\\^*()=\\[\\]{}\\\\|'\"\u2018\u2019\u201c\u201d;<>]{2,35}$";
                    if (!Pattern.matches(pattern, strName)) {
                        firstNameLayout.setHelperTextEnabled(true);
                        firstNameLayout.setHelperText(ResourceUtils.getString2(2131821142));
                        return;
                    }

                    firstNameLayout.setHelperText(null);
                    firstNameLayout.setHelperTextEnabled(false);
                }
            }
        });
        // Applies the same three rules as the first name, with the last-name messages.
        lastNameInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(final View view, final boolean isFocus) {
                String strName = getTrimmedText(lastNameInput);
                if (isFocus) {
                    lastNameLayout.setHelperText(null);
                    lastNameLayout.setHelperTextEnabled(false);
                } else {
                    if (StringUtils2.isNullOrBlank(strName)) {
                        lastNameLayout.setHelperText(ResourceUtils.getString2(2131821147));
                        return;
                    }
                    if (strName.length() < 2) {
                        lastNameLayout.setHelperTextEnabled(true);
                        lastNameLayout.setHelperText(ResourceUtils.getString2(2131821149));
                        return;
                    }
                    String pattern = "[^0-9~`#$%\\^*()=\\[\\]{}\\\\|'\"\u2018\u2019\u201c\u201d;<>]{2,35}$";
                    if (!Pattern.matches(pattern, strName)) {
                        lastNameLayout.setHelperTextEnabled(true);
                        lastNameLayout.setHelperText(ResourceUtils.getString2(2131821148));
                        return;
                    }
                    lastNameLayout.setHelperText(null); // verified
                    lastNameLayout.setHelperTextEnabled(false);
                }
            }
        });
        phoneInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(final View view, final boolean isFocus) {
                if (isFocus) {
                    phoneLayout.setHelperText(null);
                    phoneLayout.setHelperTextEnabled(false);
                } else {
                    // Stores the trimmed phone in the field on blur.
                    phone = getTrimmedText(phoneInput);
                    if (StringUtils2.isNullOrBlank(phone)) {
                        phoneLayout.setHelperText(ResourceUtils.getString2(2131821152));
                        return;
                    }
                    // The 6 to 20 length check and the character check share one message.
                    if (phone.length() < 6 || phone.length() > 20) {
                        phoneLayout.setHelperTextEnabled(true);
                        phoneLayout.setHelperText(ResourceUtils.getString2(2131821153));
                        return;
                    }
                    // Inside the class, +-/ is a range from '+' to '/', so digits, '+', ',', '-',
                    // '.', '/', '(' and ')' are accepted. Example: "(555)123-4567" passes, and "+1
                    // 555" fails on the space.
                    if (!Pattern.matches("[\\d+-/()]{6,20}$", phone)) {
                        phoneLayout.setHelperTextEnabled(true);
                        phoneLayout.setHelperText(ResourceUtils.getString2(2131821153));
                        return;
                    }
                    // the selected country allows only certain phone number lengths
                    if (!StringUtils2.isNullOrBlank(phoneLength) && allowedPhoneLengths != null &&
                            allowedPhoneLengths.size() > 0 && !allowedPhoneLengths.contains(phone.length())) {
                        phoneLayout.setHelperTextEnabled(true);
                        phoneLayout.setHelperText(getString(2131820873, phoneLength));
                    }
                }
            }
        });
        emailInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(final View view, final boolean isFocus) {
                String tmpEmail = getTrimmedText(emailInput);
                if (isFocus) {
                    KLog.info("email \u83b7\u53d6\u7126\u70b9");
                    emailLayout.setHelperText(null);
                    emailLayout.setHelperTextEnabled(false);
                } else {
                    KLog.info("email \u5931\u53bb\u7126\u70b9");
                    if (StringUtils2.isNullOrBlank(tmpEmail)) {
                        emailLayout.setHelperText(ResourceUtils.getString2(2131820724));
                        emailLayout.setHelperTextEnabled(true);
                        return;
                    }
                    if (!Pattern.matches("\\w+[\\w-]*(\\.[\\w-]+)*@\\w+[\\w-]*(\\.[\\w-]+)+$", tmpEmail)) {
                        emailLayout.setHelperText(ResourceUtils.getString2(2131820769));
                        emailLayout.setHelperTextEnabled(true);
                        return;
                    }
                    emailLayout.setHelperText(null); // verified
                    emailLayout.setHelperTextEnabled(false);
                }
            }
        });
        streetInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(final View view, final boolean isFocus) {
                String tmp = getTrimmedText(streetInput);
                if (isFocus) {
                    KLog.info("tilStreet \u83b7\u53d6\u7126\u70b9");
                    streetLayout.setHelperText(null);
                    streetLayout.setHelperTextEnabled(false);
                } else {
                    KLog.info("tilStreet \u5931\u53bb\u7126\u70b9");
                    // street must be 5 to 100 characters long
                    if (StringUtils2.isNullOrBlank(tmp)) {
                        streetLayout.setHelperText(ResourceUtils.getString2(2131821158));
                        streetLayout.setHelperTextEnabled(true);
                        return;
                    }
                    // "." does not match line terminators, so any single line of 5 to 100
                    // characters passes. Example: "Main" (4 characters) fails.
                    if (!Pattern.matches(".{5,100}$", tmp)) {
                        streetLayout.setHelperText(ResourceUtils.getString2(2131821159));
                        streetLayout.setHelperTextEnabled(true);
                        return;
                    }
                    streetLayout.setHelperText(null); // verified
                    streetLayout.setHelperTextEnabled(false);
                }
            }
        });
        apartmentInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(final View view, final boolean isFocus) {
                String tmp = getTrimmedText(apartmentInput);
                if (isFocus) {
                    KLog.info("tilApartment \u83b7\u53d6\u7126\u70b9");
                    apartmentLayout.setHelperText(null);
                    apartmentLayout.setHelperTextEnabled(false);
                } else {
                    KLog.info("tilApartment \u5931\u53bb\u7126\u70b9");
                    // apartment is optional, but if given it must be 5 to 100 characters long
                    if (StringUtils2.isNullOrBlank(tmp)) {
                        apartmentLayout.setHelperText(null);
                        apartmentLayout.setHelperTextEnabled(false);
                        return;
                    }
                    if (!Pattern.matches(".{5,100}$", tmp)) {
                        apartmentLayout.setHelperText(ResourceUtils.getString2(2131821159));
                        apartmentLayout.setHelperTextEnabled(true);
                        return;
                    }
                    apartmentLayout.setHelperText(null); // verified
                    apartmentLayout.setHelperTextEnabled(false);
                }
            }
        });

        stateInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(final View view, final boolean isFocus) {
                String tmpState = getTrimmedText(stateInput);
                if (isFocus) {
                    stateLayout.setHelperText(null);
                    stateLayout.setHelperTextEnabled(false);
                } else {
                    if (StringUtils2.isNullOrBlank(tmpState)) {
                        stateLayout.setHelperText(ResourceUtils.getString2(2131821155));
                        stateLayout.setHelperTextEnabled(true);
                        return;
                    }
                    // The lookahead rejects values made only of digits. Otherwise 1 to 30
                    // characters are allowed, as long as none is ! @ $ % or ^. Example: "12345"
                    // fails and "Ontario 2" passes.
                    if (!Pattern.matches("(?!^(\\d+)$)^[^!@$%^]{1,30}$", tmpState)) {
                        stateLayout.setHelperText(ResourceUtils.getString2(2131821156));
                        stateLayout.setHelperTextEnabled(true);
                        return;
                    }
                    stateLayout.setHelperText(null); // verified
                    stateLayout.setHelperTextEnabled(false);
                }
            }


        });
        cityInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(final View view, final boolean isFocus) {
                String tmp = getTrimmedText(cityInput);
                if (isFocus) {
                    cityLayout.setHelperText(null);
                    cityLayout.setHelperTextEnabled(false);
                } else {
                    if (StringUtils2.isNullOrBlank(tmp)) {
                        cityLayout.setHelperText(ResourceUtils.getString2(2131821138));
                        cityLayout.setHelperTextEnabled(true);
                        return;
                    }
                    // The city uses the state rule and shares its format message.
                    if (!Pattern.matches("(?!^(\\d+)$)^[^!@$%^]{1,30}$", tmp)) {
                        cityLayout.setHelperText(ResourceUtils.getString2(2131821156));
                        cityLayout.setHelperTextEnabled(true);
                        return;
                    }
                    cityLayout.setHelperText(null); // verified
                    cityLayout.setHelperTextEnabled(false);
                }
            }
        });
        zipInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(final View view, final boolean isFocus) {
                if (isFocus) {
                    zipLayout.setHelperText(null);
                    zipLayout.setHelperTextEnabled(false);
                } else {
                    // Stores the trimmed zip code in the field on blur.
                    zipcode = getTrimmedText(zipInput);
                    if (StringUtils2.isNullOrBlank(zipcode)) {
                        zipLayout.setHelperTextEnabled(true);
                        zipLayout.setHelperText(ResourceUtils.getString2(2131821166));
                        return;
                    }
                    // zip code must be 2 to 10 characters long
                    if (!Pattern.matches(".{2,10}$", zipcode)) {
                        zipLayout.setHelperTextEnabled(true);
                        zipLayout.setHelperText(ResourceUtils.getString2(2131821167));
                        return;
                    }
                    zipLayout.setHelperText(null); // verified
                    zipLayout.setHelperTextEnabled(false);
                }
            }
        });

        countryRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 1 routes the picked country to case 1 of onActivityResult. The
                // current country text is passed so the picker can mark it.
                Intent intent = new Intent(AddAddressActivity.this, SelectCountryActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("SelectedCountry",
                        countryText.getText().toString().trim());
                bundle.putString("type_data", "country");
                intent.putExtras(bundle);
                startActivityForResult(intent, 1);
            }
        });
        vatBrInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(final View view, final boolean isFocus) {
                if (isFocus) {
                    vatBrLayout.setHelperText(null);
                    vatBrLayout.setHelperTextEnabled(false);
                } else {
                    // MaskFormatter decides from the code name of the selected country whether the
                    // length is wrong. It also supplies the hint for the expected document format.
                    String countryCode = selectedCountry.getCode_name();
                    String value2 = getTrimmedText(vatBrInput);
                    boolean isInvalid = MaskFormatter.isDocumentLengthInvalid(countryCode, value2);
                    if (isInvalid) {
                        vatBrLayout.setHelperTextEnabled(true);
                        vatBrLayout.setHelperText(MaskFormatter.getDocumentHint(selectedCountry.getCode_name()));
                    } else {
                        vatBrLayout.setHelperText(null); // verified
                        vatBrLayout.setHelperTextEnabled(false);
                    }


                }
            }
        });
        // Same check as the Brazil field, applied to the Chile input.
        vatClInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(final View view, final boolean isFocus) {
                if (isFocus) {
                    vatClLayout.setHelperText(null);
                    vatClLayout.setHelperTextEnabled(false);
                } else {
                    String countryCode = selectedCountry.getCode_name();
                    String value2 = getTrimmedText(vatClInput);
                    boolean isInvalid = MaskFormatter.isDocumentLengthInvalid(countryCode, value2);
                    if (isInvalid) {
                        vatClLayout.setHelperTextEnabled(true);
                        vatClLayout.setHelperText(MaskFormatter.getDocumentHint(selectedCountry.getCode_name()));
                    } else {
                        vatClLayout.setHelperText(null); // verified
                        vatClLayout.setHelperTextEnabled(false);
                    }
                }
            }
        });

        taxInfoIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // One dialog per country code, built lazily, not cancelable, and shown with the
                // tag "alertDialog". For any other country a tap does nothing.
                if ("BR".equals(selectedCountry.getCode_name())) {
                    if (brDialog == null) {
                        brDialog = new AddressTaxNumberDialog("BR");
                        brDialog.setCancelable(false);
                    }
                    brDialog.show(getSupportFragmentManager(), "alertDialog");
                } else if ("CL".equals(selectedCountry.getCode_name())) {
                    if (clDialog == null) {
                        clDialog = new AddressTaxNumberDialog("CL");
                        clDialog.setCancelable(false);
                    }
                    clDialog.show(getSupportFragmentManager(), "alertDialog");
                }
            }
        });

        cardIdInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    cardIdLayout.setHelperText(null);
                    cardIdLayout.setHelperTextEnabled(false);
                } else {
                    // idCard is captured on blur and again by validateForm. The request reads
                    // this field, not the input directly.
                    idCard = getTrimmedText(cardIdInput);
                    // A blank value shows the required message. The blur check returns after the
                    // first message it sets, and a valid value leaves the helper text that was
                    // cleared when the input gained focus.
                    if (StringUtils.isBlank(idCard)) {
                        cardIdLayout.setHelperTextEnabled(true);
                        cardIdLayout.setHelperText(ResourceUtils.getString2(2131821007));
                    } else if (StringUtils.isValidText(countryId)) {
                        // Example for "165": "1234567890" (10 characters) fails with the message
                        // formatted with 11, and "12345678901" passes. "125" and "172" need
                        // exactly 10 characters from the phone character class.
                        switch (countryId) {
                            case "165":
                                if (idCard.length() != 11 || !Pattern.matches("[\\d+-/()]{1,30}$", idCard)) {
                                    cardIdLayout.setHelperTextEnabled(true);
                                    cardIdLayout.setHelperText(ResourceUtils.getFormattedString(2131821006, 11));
                                    return;
                                }
                                break;
                            case "125":
                            case "172":
                                if (idCard.length() != 10 || !Pattern.matches("[\\d+-/()]{1,30}$", idCard)) {
                                    cardIdLayout.setHelperTextEnabled(true);
                                    cardIdLayout.setHelperText(ResourceUtils.getFormattedString(2131821006, 10));
                                    return;
                                }
                                break;
                            case "61":
                            case "230":
                            case "158":
                            case "309":
                                if (idCard.length() > 30) {
                                    return;
                                }
                            default:
                                break;
                        }

                    } else {
                        // When countryId is not valid text, no country rule applies and any error
                        // is cleared.
                        cardIdLayout.setHelperText(null);
                        cardIdLayout.setHelperTextEnabled(false);
                    }
                }
            }

        });
        cardIdHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // The help dialog opens only once a country id is known. It receives the id as
                // "country_id" and is shown with the tag "cardIdDialog".
                if (!StringUtils2.isNullOrBlank(countryId)) {
                    CardIDBttomDialog cardIDBttomDialog = new CardIDBttomDialog();
                    Bundle bundle = new Bundle();
                    bundle.putString("country_id", countryId);
                    cardIDBttomDialog.setArguments(bundle);

                    cardIDBttomDialog.setCancelable(false);
                    cardIDBttomDialog.show(getSupportFragmentManager(), "cardIdDialog");
                }
            }
        });
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // validateForm must pass before the request is built, because it also sets state
                // and may refresh idCard, and the request reads both.
                if (validateForm()) {
                    AddressRequest request = new AddressRequest();
                    request.firstname = getTrimmedText(firstNameInput);
                    request.lastname = getTrimmedText(lastNameInput);
                    // The phone is checked in its raw form and normalized by
                    // PhoneUtils.formatPhone only when it is sent.
                    request.tel = PhoneUtils.formatPhone(getTrimmedText(phoneInput));
                    request.email = getTrimmedText(emailInput);
                    request.addressline1 = getTrimmedText(streetInput);
                    request.addressline2 = getTrimmedText(apartmentInput);
                    // The country id is taken from selectedCountry, not from the countryId string.
                    request.country = NumberUtils.valueOf(selectedCountry.getCountryId());
                    request.province = state;
                    request.city = getTrimmedText(cityInput);
                    request.zipcode = getTrimmedText(zipInput);
                    // Reads the Brazil input when the country code is "BR" and the Chile input
                    // otherwise. Non-digits such as mask separators are stripped before
                    // detectDocumentType derives vat_prefix from the digits.
                    String strVatNumber = MaskFormatter.stripNonNumeric(getTrimmedText("BR".equals(selectedCountry.getCode_name()) ? vatBrInput : vatClInput));
                    request.vat_prefix = MaskFormatter.detectDocumentType(selectedCountry.getCode_name(), strVatNumber);
                    request.vat_number = strVatNumber;
                    request.province_id = provinceId;
                    request.city_id = cityId;
                    request.id_card = idCard;
                    boolean isDefault = defaultSwitch.isChecked();
                    request.is_default_shipping_address = isDefault ? 1 : 0;
                    // onSuccess or onErrorMessage closes this dialog when the request ends.
                    showLoadingDialog();
                    if (isNewAddress)
                        presenter.addAddress(context, request);
                    else {
                        // Edit mode sends the id of the existing address, or "" if the bean is
                        // gone.
                        request.address_id = address != null ? address.address_id : "";
                        presenter.saveAddress(AddAddressActivity.this, request);
                    }
                }
            }
        });

        // Applies the initial noProvinces and hasCities values. For an edited address, the country
        // list callback later corrects the state row.
        updateStateRow(noProvinces);
        updateCityField(!hasCities);
    }

    /**
     * TextWatcher base class with empty beforeTextChanged and onTextChanged, so a subclass only
     * has to write afterTextChanged.
     */
    public static abstract class EmptyTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {

        }

        @Override
        public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {

        }
    }

    /**
     * Every read of an input goes through this method, so rules and requests see the text without
     * leading or trailing whitespace.
     */
    public String getTrimmedText(EditText editText) {
        return editText.getText().toString().trim();
    }

    public String getTrimmedLabel(AppCompatTextView label) {
        return label.getText().toString().trim();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker is ignored. An OK result is expected to carry data, because each case
        // calls data.getExtras().
        if (resultCode != RESULT_OK)
            return;
        Bundle bundle = null;
        switch (requestCode) {
            // Result of the country picker.
            case 1:
                bundle = data.getExtras();
                if (bundle == null) {
                    break;
                }
                selectedCountry = bundle.getParcelable("country_bean");
                if (selectedCountry != null) {
                    // idCard is cleared before updateCardFiledDisplay runs, so for the new country
                    // the card field shows only when the amount passes its threshold.
                    idCard = "";
                    countryId = "" + selectedCountry.getCountryId();

                    updateCardFiledDisplay("" + selectedCountry.getCountryId());
                    {
                        String name = selectedCountry.getCountryName();
                        countryText.setText(StringUtils2.isBlank(name) ? "" : name);
                    }
                    // A count above zero means the country has provinces. Example: "0" sets
                    // noProvinces to true and "12" sets it to false. An empty, null or unparsable
                    // count leaves noProvinces unchanged.
                    String countCity = selectedCountry.getProvinces_count();
                    if (countCity != null && !countCity.equals("")) {
                        try {
                            int count = Integer.parseInt(countCity);
                            noProvinces = (count > 0) ? false : true;
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }
                    if (!TextUtils.isEmpty(selectedCountry.getCode())) {
                        regionCodeText.setText(selectedCountry.getCode());
                        regionCodeText.setVisibility(View.VISIBLE);
                    } else {
                        regionCodeText.setText("");
                        regionCodeText.setVisibility(View.GONE);
                    }
                    // Replaces the phone length rule with that of the new country. A blank rule
                    // clears it.
                    parsePhoneLength(selectedCountry.getPhoneRemainLength());
                    // With fromAddress false, the tax inputs for the new country start empty.
                    updateVatFields(false);
                }
                // These lines run for any country result, even when no bean came back. The
                // province and its id are cleared and the city picker icon removed.
                provinceText.setText("");
                provinceId = "";
                cityId = "";
                hasCities = false;
                updateStateRow(noProvinces);
                updateCityField(!hasCities);
                break;
            // Result of the province picker. The city id is cleared because the old city may not
            // belong to the new province. hasCities from the bean decides whether the city picker
            // icon appears.
            case 2:
                bundle = data.getExtras();
                if (bundle != null) {
                    selectedProvince = (ProvinceBean) bundle.getParcelable("province_bean");
                    if (selectedProvince != null) {
                        provinceText.setText(selectedProvince.getProvinceName());
                        provinceId = "" + selectedProvince.getProvinceId();
                        cityId = "";
                        hasCities = selectedProvince.getHasCities();
                        updateCityField(!hasCities);
                    }
                }

                break;
            // Result of the city picker. It shows the city name and stores its id string for the
            // request.
            case 3:
                bundle = data.getExtras();
                if (bundle != null) {
                    selectedCity = bundle.getParcelable("select_cities");
                    if (selectedCity != null) {
                        cityInput.setText(selectedCity.getCity());
                        cityId = selectedCity.getCity_id();
                    }
                }
                break;
            // Result of the area picker. A returned area clears street and apartment, and a null
            // area leaves them as they are.
            case 4:
                bundle = data.getExtras();
                if (bundle != null) {
                    AreasBean areasBean = bundle.getParcelable("select_areas");
                    if (areasBean == null) {
                        break;
                    }

                    streetInput.setText("");
                    apartmentInput.setText("");
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches the injected presenter and drops the dialog references. MaskFormatter.release
        // is called once the screen is destroyed, after updateVatFields attached its masks.
        if (presenter3 != null) {
            presenter3.detachView();
        }
        if (clDialog != null) {
            clDialog = null;
        }
        if (brDialog != null) {
            brDialog = null;
        }
        MaskFormatter.release();
    }

    public final void postAddressEvent(String addressId) {
        // Posts a CurrentAddressEvent with the saved id to subscribers of the default EventBus.
        EventBus.getDefault().post(new CurrentAddressEvent(addressId));
    }

    @Override
    public void onSuccess(String addressId) {
        hideLoadingDialog();
        // the first saved address becomes the default one
        String defaultAddressId = presenter.getDefaultAddressId();
        if (StringUtils2.isEmpty(defaultAddressId) || "0".equals(defaultAddressId)) {
            presenter.setDefaultAddressId(addressId);
        }
        showToastById(2131821191);
        postAddressEvent(addressId);
        Intent intent = new Intent();
        intent.putExtra("addressId", addressId);
        // Returns the id under "addressId" with RESULT_OK to the screen that opened this one, then
        // closes.
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Parses the allowed phone number lengths, given either as a single number or as a "min-max" range.
     */
    public final void parsePhoneLength(String phoneLength1) {
        // Examples: "8-10" gives 8, 9 and 10, "9" gives 9, and "8-" splits to just "8" and gives
        // 8. Text like "x" throws after phoneLength was set and the list cleared, so the list
        // stays empty and the phone length check is skipped. Blank input clears both.
        try {
            if (!StringUtils2.isNullOrBlank(phoneLength1)) {
                phoneLength = phoneLength1;
                allowedPhoneLengths.clear();
                if (phoneLength.contains("-")) {
                    String[] phoneLengths = phoneLength.split("-");
                    int length = phoneLengths.length;
                    int start = Integer.parseInt(phoneLengths[0]);
                    // Only the first and last parts are used, so "8-9-10" gives 8 through 10. When
                    // start is greater than end, the list stays empty.
                    int end = Integer.parseInt(phoneLengths[length - 1]);
                    for (int i = start; i <= end; i++) {
                        allowedPhoneLengths.add(i);
                    }
                } else {
                    allowedPhoneLengths.add(Integer.parseInt(phoneLength));
                }
            } else {
                phoneLength = "";
                allowedPhoneLengths.clear();
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }


    /**
     * Opens the picker in state mode with the selected country bean under request code 2, which
     * case 2 of onActivityResult handles. Does nothing until a country is selected.
     */
    public final void openStateSelector() {
        if (selectedCountry == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(this, SelectCountryActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("type_data", "state");
        bundle.putParcelable("country_bean", selectedCountry);
        intent.putExtras(bundle);
        startActivityForResult(intent, 2);
    }

    /**
     * A value of 0 removes the end drawable, so the picker icon shows only when cities exist.
     * Focus, touch and click are re-enabled and the click listener is removed, so the city stays a
     * typed field.
     */
    public final void updateCityField(boolean noCities) {
        cityInput.setCompoundDrawablesRelativeWithIntrinsicBounds(
                0, 0, noCities ? 0 : 2131230948, 0);
        cityInput.setFocusable(true);
        cityInput.setFocusableInTouchMode(true);
        cityInput.setClickable(true);
        cityInput.setOnClickListener(null);
    }

    public final void updateStateRow(boolean noProvinces) {
        // Shows either the typed state input or the picker row, never both. The picker row gets a
        // click handler that opens openStateSelector, and the typed mode removes it.
        if (noProvinces) {
            stateRow.setOnClickListener(null);
            stateLayout.setVisibility(View.VISIBLE);
            stateRow.setVisibility(View.GONE);

        } else {
            stateLayout.setVisibility(View.GONE);
            stateRow.setVisibility(View.VISIBLE);

            stateRow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    openStateSelector();
                }
            });
        }
    }

    /**
     * Shows the tax number field for Brazil or Chile and hides it for other countries.
     *
     * @param fromAddress whether to prefill the field with the tax number of the edited address
     */
    public final void updateVatFields(boolean fromAddress) {
        // Reads the code name of selectedCountry, so the country must be set first. With
        // fromAddress true, address must also be non-null, as it is in onCreate.
        if ("BR".equals(selectedCountry.getCode_name())) {
            vatContainer.setVisibility(View.VISIBLE);
            if (fromAddress && !StringUtils.isBlank(address.vat_number)) {
                vatBrInput.setText(MaskFormatter.formatNumber(selectedCountry.getCode_name(), address.vat_number));
            } else {
                vatBrInput.setText("");
            }
            vatBrLayout.setHelperText(null);
            vatBrLayout.setHelperTextEnabled(false);
            vatBrInput.setVisibility(View.VISIBLE);
            vatBrLayout.setVisibility(View.VISIBLE);
            vatClInput.setVisibility(View.GONE);
            vatClLayout.setVisibility(View.GONE);
            // The tax label is hidden for Brazil and shown for Chile.
            taxLabel.setVisibility(View.GONE);
            // The mask is attached after the text is set. The pre-filled value was already
            // formatted with formatNumber.
            MaskFormatter.attachMask(selectedCountry.getCode_name(), vatBrInput);
        } else if ("CL".equals(selectedCountry.getCode_name())) {
            vatContainer.setVisibility(View.VISIBLE);
            if (fromAddress && !StringUtils.isBlank(address.vat_number)) {
                vatClInput.setText(MaskFormatter.formatNumber(selectedCountry.getCode_name(), address.vat_number));
            } else {
                vatClInput.setText("");
            }
            vatClLayout.setHelperText(null);
            vatClLayout.setHelperTextEnabled(false);
            vatBrInput.setVisibility(View.GONE);
            vatBrLayout.setVisibility(View.GONE);
            vatClInput.setVisibility(View.VISIBLE);
            vatClLayout.setVisibility(View.VISIBLE);
            taxLabel.setVisibility(View.VISIBLE);
            MaskFormatter.attachMask(selectedCountry.getCode_name(), vatClInput);
        } else {
            // Any other country hides the whole tax container.
            vatContainer.setVisibility(View.GONE);
        }
    }

    public final boolean validateForm() {
        // Checks run in screen order and stop at the first failure. The error goes to the field's
        // helper text, or to a toast for the country and picked-state checks, and the method
        // returns false. On the way it stores firstName, lastName, phone, email, street, state,
        // city, zipcode and, when the card field is visible, idCard.
        if (StringUtils2.isNullOrBlank(getTrimmedLabel(countryText))) {
            ToastUtils.showToast(ResourceUtils.getString2(2131821139));
            return false;
        }
        // The country label must contain at least one letter, beyond just being non-blank.
        if (!StringUtils.containsLetters(getTrimmedLabel(countryText))) {
            ToastUtils.showToast(ResourceUtils.getString2(2131820619));
            return false;
        }
        firstName = getTrimmedText(firstNameInput);
        if (StringUtils2.isNullOrBlank(firstName)) {
            firstNameLayout.setHelperText(ResourceUtils.getString2(2131821144));
            return false;
        }
        if (firstName.length() < 2) {
            firstNameLayout.setHelperTextEnabled(true);
            firstNameLayout.setHelperText(ResourceUtils.getString2(2131821145));
            return false;
        }

        // Same name pattern as the focus listeners, reused below for the last name.
        String pattern = "[^0-9~`#$%\\^*()=\\[\\]{}\\\\|'\"\u2018\u2019\u201c\u201d;<>]{2,35}$";
        if (!Pattern.matches(pattern, firstName)) {
            firstNameLayout.setHelperTextEnabled(true);
            firstNameLayout.setHelperText(ResourceUtils.getString2(2131821142));
            return false;
        }
        lastName = getTrimmedText(lastNameInput);
        if (StringUtils2.isNullOrBlank(lastName)) {
            lastNameLayout.setHelperText(ResourceUtils.getString2(2131821147));
            return false;
        }
        if (lastName.length() < 2) {
            lastNameLayout.setHelperTextEnabled(true);
            lastNameLayout.setHelperText(ResourceUtils.getString2(2131821149));
            return false;
        }

        if (!Pattern.matches(pattern, lastName)) {
            lastNameLayout.setHelperTextEnabled(true);
            lastNameLayout.setHelperText(ResourceUtils.getString2(2131821148));
            return false;
        }
        phone = getTrimmedText(phoneInput);
        if (StringUtils2.isNullOrBlank(phone)) {
            phoneLayout.setHelperText(ResourceUtils.getString2(2131821152));
            return false;
        }
        if (phone.length() < 6 || phone.length() > 20) {
            phoneLayout.setHelperTextEnabled(true);
            phoneLayout.setHelperText(ResourceUtils.getString2(2131821153));
            return false;
        }
        if (!Pattern.matches("[\\d+-/()]{6,20}$", phone)) {
            phoneLayout.setHelperTextEnabled(true);
            phoneLayout.setHelperText(ResourceUtils.getString2(2131821153));
            return false;
        }
        email = getTrimmedText(emailInput);
        if (StringUtils2.isNullOrBlank(email)) {
            emailLayout.setHelperText(ResourceUtils.getString2(2131820724));
            emailLayout.setHelperTextEnabled(true);
            return false;
        }
        if (!Pattern.matches("\\w+[\\w-]*(\\.[\\w-]+)*@\\w+[\\w-]*(\\.[\\w-]+)+$", email)) {
            emailLayout.setHelperText(ResourceUtils.getString2(2131820769));
            emailLayout.setHelperTextEnabled(true);
            return false;
        }
        street = getTrimmedText(streetInput);
        if (StringUtils2.isNullOrBlank(street)) {
            streetLayout.setHelperText(ResourceUtils.getString2(2131821158));
            streetLayout.setHelperTextEnabled(true);
            return false;
        }
        if (!Pattern.matches(".{5,100}$", street)) {
            streetLayout.setHelperText(ResourceUtils.getString2(2131821159));
            streetLayout.setHelperTextEnabled(true);
            return false;
        }

        // apartment is optional
        String apartment = getTrimmedText(apartmentInput);
        if (!StringUtils2.isNullOrBlank(apartment)) {
            if (!Pattern.matches(".{5,100}$", apartment)) {
                apartmentLayout.setHelperText(ResourceUtils.getString2(2131821159));
                apartmentLayout.setHelperTextEnabled(true);
                return false;
            }
        }

        // noProvinces decides the source of state. The typed state is held to the state format
        // rule, while a picked province only has to be non-blank.
        if (noProvinces) {
            // the state is typed in by the user
            state = getTrimmedText(stateInput);
            if (StringUtils2.isNullOrBlank(state)) {
                stateLayout.setHelperText(ResourceUtils.getString2(2131821155));
                stateLayout.setHelperTextEnabled(true);
                return false;
            }

            if (!Pattern.matches("(?!^(\\d+)$)^[^!@$%^]{1,30}$", state)) {
                stateLayout.setHelperText(ResourceUtils.getString2(2131821156));
                stateLayout.setHelperTextEnabled(true);
                return false;
            }
        } else {
            // the state is picked from the list
            state = getTrimmedLabel(provinceText);
            // The picker path also requires a country label and a selected country bean before it
            // accepts the province.
            if (StringUtils2.isNullOrBlank(state) || StringUtils2.isNullOrBlank(getTrimmedLabel(countryText)) || selectedCountry == null) {
                ToastUtils.showToast(ResourceUtils.getString2(2131821155));
                return false;
            }
        }

        city = getTrimmedText(cityInput);
        if (StringUtils2.isNullOrBlank(city)) {
            cityLayout.setHelperText(ResourceUtils.getString2(2131821138));
            cityLayout.setHelperTextEnabled(true);
            return false;
        }
        if (!Pattern.matches("(?!^(\\d+)$)^[^!@$%^]{1,30}$", city)) {
            cityLayout.setHelperText(ResourceUtils.getString2(2131821156));
            cityLayout.setHelperTextEnabled(true);
            return false;
        }

        zipcode = getTrimmedText(zipInput);
        if (StringUtils2.isNullOrBlank(zipcode)) {
            zipLayout.setHelperTextEnabled(true);
            zipLayout.setHelperText(ResourceUtils.getString2(2131821166));
            return false;
        }
        if (!Pattern.matches(".{2,10}$", zipcode)) {
            zipLayout.setHelperTextEnabled(true);
            zipLayout.setHelperText(ResourceUtils.getString2(2131821167));
            return false;
        }

        // tax number is only checked for Brazil and Chile
        if ("BR".equals(selectedCountry.getCode_name()) || "CL".equals(selectedCountry.getCode_name())) {
            boolean empty = MaskFormatter.isDocumentLengthInvalid(selectedCountry.getCode_name(), getTrimmedText("BR".equals(selectedCountry.getCode_name()) ? vatBrInput : vatClInput));
            if (empty) {
                TextInputLayout vatLayout = "BR".equals(selectedCountry.getCode_name()) ? vatBrLayout : vatClLayout;
                vatLayout.setHelperTextEnabled(true);
                vatLayout.setHelperText(MaskFormatter.getDocumentHint(selectedCountry.getCode_name()));
                return false;
            }
        }

        // The ID card is checked only while updateCardFiledDisplay keeps its container visible. It
        // uses the same country rules as the blur listener.
        if (cardIdContainer.getVisibility() == View.VISIBLE) {
            idCard = getTrimmedText(cardIdInput);
            if (StringUtils.isBlank(idCard)) {
                cardIdLayout.setHelperTextEnabled(true);
                cardIdLayout.setHelperText(ResourceUtils.getString2(2131821007));
                return false;
            } else if (StringUtils.isValidText(countryId)) {
                switch (countryId) {
                    case "165":
                        if (idCard.length() != 11 || !Pattern.matches("[\\d+-/()]{1,30}$", idCard)) {
                            cardIdLayout.setHelperTextEnabled(true);
                            cardIdLayout.setHelperText(ResourceUtils.getFormattedString(2131821006, 11));
                            return false;
                        }
                        break;
                    case "125":
                    case "172":
                        if (idCard.length() != 10 || !Pattern.matches("[\\d+-/()]{1,30}$", idCard)) {
                            cardIdLayout.setHelperTextEnabled(true);
                            cardIdLayout.setHelperText(ResourceUtils.getFormattedString(2131821006, 10));
                            return false;
                        }
                        break;
                    case "61":
                    case "230":
                    case "158":
                    case "309":
                        if (idCard.length() > 30) {
                            return false;
                        }
                    default:
                        break;
                }
            }
        }

        // All checks passed, and the fields the submit handler reads have been refreshed.
        return true;
    }
}
