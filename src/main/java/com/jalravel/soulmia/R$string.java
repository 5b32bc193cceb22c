/*
 * Maps string resource names to the int IDs that code passes to Android's resource APIs, such as
 * Context.getString(int) or TextView.setText(int), which return or show the text for the device's
 * current configuration. Only IDs live here. The text sits in the app's packaged resources, so
 * nothing in this class reads, formats or caches a string. The 658 fields hold consecutive values
 * from 2131820544 to 2131821201. They run in character-code order of their names, which puts every
 * uppercase initial ahead of any lowercase one.
 */
package com.jalravel.soulmia;

import androidx.annotation.StringRes;

/**
 * Holds no state and needs no call order: a caller reads a field and passes it on. Each field is a
 * compile-time constant, so javac copies its value into every class that reads it. A changed value
 * here therefore reaches those classes only once they are recompiled as well. For the same reason,
 * a field can serve as a case label in a switch over resource IDs.
 */
public final class R$string {
  public static final int AGREE = 2131820544;

  @StringRes
  public static final int BACK = 2131820545;

  /**
   * Ball_Girth (2131820546) and Ball_Girth_des (2131820547) are independent entries, and nothing
   * here links a label to its _des partner. A screen showing both must look up each ID separately,
   * and renaming one leaves the other untouched.
   */
  @StringRes
  public static final int Ball_Girth = 2131820546;

  @StringRes
  public static final int Ball_Girth_des = 2131820547;

  @StringRes
  public static final int Buyer_Show = 2131820548;

  /**
   * Java names are case-sensitive, so CANCEL (2131820549) and Cancel (2131820552) are two
   * resources whose text may differ. Swapping one for the other still compiles but shows the other
   * entry's wording. CONFIRM/Confirm (2131820550, 2131820554) follow the same pattern.
   */
  @StringRes
  public static final int CANCEL = 2131820549;

  @StringRes
  public static final int CONFIRM = 2131820550;

  /**
   * CONTINUE is 2131820551 and Continue is 2131820555, four apart, because Cancel, Code and
   * Confirm sort between them. Each uppercase letter has a lower character code than any lowercase
   * one, so every all-caps C name comes before every mixed-case C name.
   */
  @StringRes
  public static final int CONTINUE = 2131820551;

  /**
   * Cancel lands after CONTINUE rather than next to CANCEL because ordering compares character
   * codes. At the second character, 'O' (79) in CONTINUE is lower than 'a' (97) in Cancel. Finding
   * a name in this list means following that rule, not a case-blind alphabetical order.
   */
  @StringRes
  public static final int Cancel = 2131820552;

  @StringRes
  public static final int Code = 2131820553;

  @StringRes
  public static final int Confirm = 2131820554;

  @StringRes
  public static final int Continue = 2131820555;

  @StringRes
  public static final int Delivery_Return = 2131820556;

  /**
   * Ends_in (2131820557) and Start_at (2131820583) lie 26 positions apart. IDs group entries only
   * by name order, never by meaning, so related entries can be far apart and must each be
   * referenced by name.
   */
  @StringRes
  public static final int Ends_in = 2131820557;

  @StringRes
  public static final int Foot_Length = 2131820558;

  @StringRes
  public static final int Foot_Length_des = 2131820559;

  @StringRes
  public static final int Info = 2131820560;

  /**
   * Large (2131820561), Small (2131820582) and True_to_size (2131820585) are three separate IDs.
   * Code that picks one of them from a value has to map each case to its own field, since no
   * arithmetic relates them.
   */
  @StringRes
  public static final int Large = 2131820561;

  /**
   * NO is 2131820562 and YES is 2131820587, while text_product_no and text_product_yes are
   * 2131821066 and 2131821067. Each pair is independent, so mixing fields from both pairs draws
   * text from unrelated entries.
   */
  @StringRes
  public static final int NO = 2131820562;

  @StringRes
  public static final int Notifications = 2131820563;

  @StringRes
  public static final int OK = 2131820564;

  @StringRes
  public static final int Only_For_New_User = 2131820565;

  @StringRes
  public static final int Overall_Fit = 2131820566;

  @StringRes
  public static final int Please_choose_the_right_size = 2131820567;

  @StringRes
  public static final int Please_enter_a_comment_content = 2131820568;

  @StringRes
  public static final int Please_enter_a_comment_title = 2131820569;

  @StringRes
  public static final int Privacy_Policy = 2131820570;

  /**
   * RETRY (2131820571) and text_retry (2131821074) are distinct entries, 503 positions apart. The
   * same word in two names never means shared text, so switching a call from one to the other
   * changes which resource entry is read.
   */
  @StringRes
  public static final int RETRY = 2131820571;

  @StringRes
  public static final int REVIEWS = 2131820572;

  @StringRes
  public static final int Rate_Us = 2131820573;

  @StringRes
  public static final int Resend_Email = 2131820574;

  @StringRes
  public static final int SETTINGS = 2131820575;

  @StringRes
  public static final int SUBMIT = 2131820576;

  @StringRes
  public static final int SURE = 2131820577;

  @StringRes
  public static final int Shipping_Cost = 2131820578;

  @StringRes
  public static final int Shipping_Method = 2131820579;

  @StringRes
  public static final int Shipping_Time = 2131820580;

  /**
   * Shipping_to (2131820581) and shipping_to (2131820910) differ only in the case of one letter
   * and are 329 positions apart. Both compile in any call that takes a string ID, so only the
   * shown text reveals which one was chosen.
   */
  @StringRes
  public static final int Shipping_to = 2131820581;

  @StringRes
  public static final int Small = 2131820582;

  @StringRes
  public static final int Start_at = 2131820583;

  @StringRes
  public static final int Title = 2131820584;

  @StringRes
  public static final int True_to_size = 2131820585;

  @StringRes
  public static final int Validity = 2131820586;

  @StringRes
  public static final int YES = 2131820587;

  @StringRes
  public static final int abc_action_bar_home_description = 2131820588;

  @StringRes
  public static final int abc_action_bar_up_description = 2131820589;

  @StringRes
  public static final int abc_action_menu_overflow_description = 2131820590;

  @StringRes
  public static final int abc_action_mode_done = 2131820591;

  @StringRes
  public static final int abc_activity_chooser_view_see_all = 2131820592;

  @StringRes
  public static final int abc_activitychooserview_choose_application = 2131820593;

  @StringRes
  public static final int abc_capital_off = 2131820594;

  @StringRes
  public static final int abc_capital_on = 2131820595;

  @StringRes
  public static final int abc_menu_alt_shortcut_label = 2131820596;

  @StringRes
  public static final int abc_menu_ctrl_shortcut_label = 2131820597;

  @StringRes
  public static final int abc_menu_delete_shortcut_label = 2131820598;

  @StringRes
  public static final int abc_menu_enter_shortcut_label = 2131820599;

  @StringRes
  public static final int abc_menu_function_shortcut_label = 2131820600;

  @StringRes
  public static final int abc_menu_meta_shortcut_label = 2131820601;

  @StringRes
  public static final int abc_menu_shift_shortcut_label = 2131820602;

  @StringRes
  public static final int abc_menu_space_shortcut_label = 2131820603;

  @StringRes
  public static final int abc_menu_sym_shortcut_label = 2131820604;

  @StringRes
  public static final int abc_prepend_shortcut_label = 2131820605;

  @StringRes
  public static final int abc_search_hint = 2131820606;

  @StringRes
  public static final int abc_searchview_description_clear = 2131820607;

  @StringRes
  public static final int abc_searchview_description_query = 2131820608;

  @StringRes
  public static final int abc_searchview_description_search = 2131820609;

  @StringRes
  public static final int abc_searchview_description_submit = 2131820610;

  @StringRes
  public static final int abc_searchview_description_voice = 2131820611;

  @StringRes
  public static final int abc_shareactionprovider_share_with = 2131820612;

  @StringRes
  public static final int abc_shareactionprovider_share_with_application = 2131820613;

  @StringRes
  public static final int abc_toolbar_collapse_description = 2131820614;

  @StringRes
  public static final int action_end = 2131820615;

  @StringRes
  public static final int action_unstart = 2131820616;

  @StringRes
  public static final int add = 2131820617;

  @StringRes
  public static final int add_address = 2131820618;

  @StringRes
  public static final int address_country_illegal = 2131820619;

  @StringRes
  public static final int address_country_label = 2131820620;

  @StringRes
  public static final int address_tax_number_chile_bottom_tip = 2131820621;

  @StringRes
  public static final int ago = 2131820622;

  /**
   * The suffixes run 1, 2, 4 (2131820623, 2131820624, 2131820625). Because values follow name
   * order, the step from _2 to _4 is still one, so a suffix number cannot be turned into an ID by
   * adding it to _1.
   */
  @StringRes
  public static final int agree_to_privacy_policy_1 = 2131820623;

  @StringRes
  public static final int agree_to_privacy_policy_2 = 2131820624;

  @StringRes
  public static final int agree_to_privacy_policy_4 = 2131820625;

  @StringRes
  public static final int app_exit_tips = 2131820626;

  @StringRes
  public static final int app_name = 2131820627;

  @StringRes
  public static final int app_price = 2131820628;

  /**
   * appbar_scrolling_view_behavior and bottom_sheet_behavior (2131820629 and 2131820635) are plain
   * string IDs like the rest. Wherever their text is needed, it must be read through the
   * resources, since the int carries none of it.
   */
  @StringRes
  public static final int appbar_scrolling_view_behavior = 2131820629;

  @StringRes
  public static final int apply_coupon1 = 2131820630;

  @StringRes
  public static final int banner_adapter_null_error = 2131820631;

  @StringRes
  public static final int banner_adapter_use_error = 2131820632;

  @StringRes
  public static final int be_evaluated = 2131820633;

  @StringRes
  public static final int birthday = 2131820634;

  @StringRes
  public static final int bottom_sheet_behavior = 2131820635;

  /**
   * branch_key (2131820636) and branch_key_test (2131820637) are adjacent IDs for two different
   * entries. Choosing between them is left entirely to the code that reads them. Each field holds
   * only the lookup ID, never the configured value.
   */
  @StringRes
  public static final int branch_key = 2131820636;

  @StringRes
  public static final int branch_key_test = 2131820637;

  /**
   * The four brvah_ entries occupy 2131820638 to 2131820641, in the order load_complete, load_end,
   * load_failed, loading. '_' (95) sorts below 'i' (105), which is why each load_ name comes
   * before loading.
   */
  @StringRes
  public static final int brvah_load_complete = 2131820638;

  @StringRes
  public static final int brvah_load_end = 2131820639;

  @StringRes
  public static final int brvah_load_failed = 2131820640;

  @StringRes
  public static final int brvah_loading = 2131820641;

  /**
   * The six cancel reasons sort by their spelled-out suffix, not by number: fifth 2131820642, four
   * 2131820643, one 2131820644, six 2131820645, three 2131820646, two 2131820647. A list that must
   * show reasons one to six in order therefore needs an explicit array of these fields. Counting
   * upward from one's ID yields six, three, two and then cart_no_inventory.
   */
  @StringRes
  public static final int cancel_order_reason_fifth = 2131820642;

  @StringRes
  public static final int cancel_order_reason_four = 2131820643;

  @StringRes
  public static final int cancel_order_reason_one = 2131820644;

  @StringRes
  public static final int cancel_order_reason_six = 2131820645;

  @StringRes
  public static final int cancel_order_reason_three = 2131820646;

  @StringRes
  public static final int cancel_order_reason_two = 2131820647;

  @StringRes
  public static final int cart_no_inventory = 2131820648;

  @StringRes
  public static final int cart_other_products_title = 2131820649;

  @StringRes
  public static final int cart_txt_check_all = 2131820650;

  @StringRes
  public static final int cart_txt_save = 2131820651;

  @StringRes
  public static final int change_size = 2131820652;

  @StringRes
  public static final int change_station_hint = 2131820653;

  @StringRes
  public static final int change_tv = 2131820654;

  /**
   * character_counter_content_description, its _overflowed_ variant and character_counter_pattern
   * hold 2131820655 to 2131820657. Whether an entry takes format arguments depends on its text,
   * not on this int. A caller passing arguments through getString(int, Object...) must match what
   * the resource itself contains.
   */
  @StringRes
  public static final int character_counter_content_description = 2131820655;

  @StringRes
  public static final int character_counter_overflowed_content_description = 2131820656;

  @StringRes
  public static final int character_counter_pattern = 2131820657;

  @StringRes
  public static final int check_out_product_gift = 2131820658;

  @StringRes
  public static final int check_out_product_shopping_title = 2131820659;

  @StringRes
  public static final int checkout = 2131820660;

  @StringRes
  public static final int chip_text = 2131820661;

  @StringRes
  public static final int city = 2131820662;

  @StringRes
  public static final int clear_text_end_icon_content_description = 2131820663;

  @StringRes
  public static final int cod_resend_time = 2131820664;

  @StringRes
  public static final int color = 2131820665;

  /**
   * First of the 23 com_facebook_ entries, 2131820666 to 2131820688 (positions 122 to 144). They
   * are ordered by the rest of the name. The eight loginview_ entries sit together, from
   * 2131820673 to 2131820680, only because they share that prefix.
   */
  @StringRes
  public static final int com_facebook_device_auth_instructions = 2131820666;

  @StringRes
  public static final int com_facebook_image_download_unknown_error = 2131820667;

  @StringRes
  public static final int com_facebook_internet_permission_error_message = 2131820668;

  @StringRes
  public static final int com_facebook_internet_permission_error_title = 2131820669;

  @StringRes
  public static final int com_facebook_like_button_liked = 2131820670;

  @StringRes
  public static final int com_facebook_like_button_not_liked = 2131820671;

  @StringRes
  public static final int com_facebook_loading = 2131820672;

  @StringRes
  public static final int com_facebook_loginview_cancel_action = 2131820673;

  @StringRes
  public static final int com_facebook_loginview_log_in_button = 2131820674;

  @StringRes
  public static final int com_facebook_loginview_log_in_button_continue = 2131820675;

  @StringRes
  public static final int com_facebook_loginview_log_in_button_long = 2131820676;

  @StringRes
  public static final int com_facebook_loginview_log_out_action = 2131820677;

  @StringRes
  public static final int com_facebook_loginview_log_out_button = 2131820678;

  @StringRes
  public static final int com_facebook_loginview_logged_in_as = 2131820679;

  @StringRes
  public static final int com_facebook_loginview_logged_in_using_facebook = 2131820680;

  @StringRes
  public static final int com_facebook_send_button_text = 2131820681;

  @StringRes
  public static final int com_facebook_share_button_text = 2131820682;

  @StringRes
  public static final int com_facebook_smart_device_instructions = 2131820683;

  @StringRes
  public static final int com_facebook_smart_device_instructions_or = 2131820684;

  @StringRes
  public static final int com_facebook_smart_login_confirmation_cancel = 2131820685;

  @StringRes
  public static final int com_facebook_smart_login_confirmation_continue_as = 2131820686;

  @StringRes
  public static final int com_facebook_smart_login_confirmation_title = 2131820687;

  @StringRes
  public static final int com_facebook_tooltip_default = 2131820688;

  /**
   * The 15 common_google_play_services_ entries run from 2131820689 to 2131820703.
   * common_open_on_phone (2131820704) and the two common_signin_ entries follow because 'g' sorts
   * before 'o' and 's'.
   */
  @StringRes
  public static final int common_google_play_services_enable_button = 2131820689;

  @StringRes
  public static final int common_google_play_services_enable_text = 2131820690;

  @StringRes
  public static final int common_google_play_services_enable_title = 2131820691;

  @StringRes
  public static final int common_google_play_services_install_button = 2131820692;

  @StringRes
  public static final int common_google_play_services_install_text = 2131820693;

  @StringRes
  public static final int common_google_play_services_install_title = 2131820694;

  @StringRes
  public static final int common_google_play_services_notification_channel_name = 2131820695;

  @StringRes
  public static final int common_google_play_services_notification_ticker = 2131820696;

  @StringRes
  public static final int common_google_play_services_unknown_issue = 2131820697;

  @StringRes
  public static final int common_google_play_services_unsupported_text = 2131820698;

  @StringRes
  public static final int common_google_play_services_update_button = 2131820699;

  @StringRes
  public static final int common_google_play_services_update_text = 2131820700;

  @StringRes
  public static final int common_google_play_services_update_title = 2131820701;

  @StringRes
  public static final int common_google_play_services_updating_text = 2131820702;

  @StringRes
  public static final int common_google_play_services_wear_update_text = 2131820703;

  @StringRes
  public static final int common_open_on_phone = 2131820704;

  @StringRes
  public static final int common_signin_button_text = 2131820705;

  @StringRes
  public static final int common_signin_button_text_long = 2131820706;

  @StringRes
  public static final int congratulat = 2131820707;

  @StringRes
  public static final int copy_order_sn_to_clipboard = 2131820708;

  @StringRes
  public static final int copy_successful = 2131820709;

  @StringRes
  public static final int countdown_payment = 2131820710;

  @StringRes
  public static final int currency_text = 2131820711;

  @StringRes
  public static final int date_package_received = 2131820712;

  /**
   * day (2131820713) and days (2131820714) are separate entries, so nothing here picks singular or
   * plural from a number; that choice is left to the caller. hour/hours, minute/minutes,
   * month/months, second/seconds and year/years are split the same way.
   */
  @StringRes
  public static final int day = 2131820713;

  @StringRes
  public static final int days = 2131820714;

  @StringRes
  public static final int default_address = 2131820715;

  /**
   * default_notification_channel_id (2131820716) is the ID of a string, not the identifier text
   * itself. A method that wants a String rejects this int at compile time, so the text has to be
   * read with getString first. default_web_client_id at 2131820717 works the same way.
   */
  @StringRes
  public static final int default_notification_channel_id = 2131820716;

  @StringRes
  public static final int default_web_client_id = 2131820717;

  @StringRes
  public static final int dialog_address_tax_number_brazil = 2131820718;

  @StringRes
  public static final int dialog_address_tax_number_chile_content = 2131820719;

  @StringRes
  public static final int dialog_address_tax_number_chile_title = 2131820720;

  @StringRes
  public static final int edit_profile = 2131820721;

  @StringRes
  public static final int email = 2131820722;

  @StringRes
  public static final int empty_content = 2131820723;

  @StringRes
  public static final int empty_email = 2131820724;

  @StringRes
  public static final int empty_name = 2131820725;

  @StringRes
  public static final int empty_password = 2131820726;

  @StringRes
  public static final int enter_email = 2131820727;

  @StringRes
  public static final int enter_national_ID_tips = 2131820728;

  @StringRes
  public static final int error_icon_content_description = 2131820729;

  @StringRes
  public static final int error_reminder = 2131820730;

  @StringRes
  public static final int evaluated = 2131820731;

  @StringRes
  public static final int exposed_dropdown_menu_content_description = 2131820732;

  @StringRes
  public static final int fab_transformation_scrim_behavior = 2131820733;

  @StringRes
  public static final int fab_transformation_sheet_behavior = 2131820734;

  /**
   * facebook_app_id (2131820735) and fb_login_protocol_scheme (2131820736) are neighbours only
   * through name order. The field stores the lookup key, and the value a caller receives is
   * whatever the packaged resource holds for the active configuration.
   */
  @StringRes
  public static final int facebook_app_id = 2131820735;

  @StringRes
  public static final int fb_login_protocol_scheme = 2131820736;

  @StringRes
  public static final int fcm_fallback_notification_channel_label = 2131820737;

  @StringRes
  public static final int feedback = 2131820738;

  @StringRes
  public static final int fill_shipping_address = 2131820739;

  @StringRes
  public static final int find_size = 2131820740;

  @StringRes
  public static final int find_size_advise1 = 2131820741;

  @StringRes
  public static final int find_size_advise2 = 2131820742;

  @StringRes
  public static final int flash_sale_join_tips = 2131820743;

  @StringRes
  public static final int flash_sale_no_join_tips = 2131820744;

  @StringRes
  public static final int free_shipping = 2131820745;

  @StringRes
  public static final int free_standa = 2131820746;

  /**
   * gcm_defaultSenderId keeps its mixed-case spelling as a Java identifier. Its value 2131820747
   * sits at position 203, after free_standa and before gift, because "gc" compares lower than "gi"
   * ('c' 99 against 'i' 105).
   */
  @StringRes
  public static final int gcm_defaultSenderId = 2131820747;

  @StringRes
  public static final int gift = 2131820748;

  @StringRes
  public static final int given_out_msg = 2131820749;

  @StringRes
  public static final int go = 2131820750;

  @StringRes
  public static final int goods_size_unit = 2131820751;

  /**
   * google_api_key through google_storage_bucket fill 2131820752 to 2131820756. Reading one of
   * these fields gives only a number; the associated text comes solely from a resource lookup with
   * that number.
   */
  @StringRes
  public static final int google_api_key = 2131820752;

  @StringRes
  public static final int google_app_id = 2131820753;

  @StringRes
  public static final int google_client_id = 2131820754;

  @StringRes
  public static final int google_crash_reporting_api_key = 2131820755;

  @StringRes
  public static final int google_storage_bucket = 2131820756;

  @StringRes
  public static final int have_shipping_information = 2131820757;

  @StringRes
  public static final int hide_bottom_view_on_scroll_behavior = 2131820758;

  @StringRes
  public static final int highest_price = 2131820759;

  @StringRes
  public static final int home_push_dialog_cancel = 2131820760;

  @StringRes
  public static final int home_push_dialog_ok = 2131820761;

  @StringRes
  public static final int home_push_dialog_tip = 2131820762;

  /**
   * hour (2131820763) and hours (2131820764) differ by one because, when one name is a prefix of
   * another, the shorter one sorts first. The same holds for minute/minutes, month/months and the
   * other singular/plural pairs.
   */
  @StringRes
  public static final int hour = 2131820763;

  @StringRes
  public static final int hours = 2131820764;

  @StringRes
  public static final int icon_content_description = 2131820765;

  @StringRes
  public static final int id_number_tips = 2131820766;

  @StringRes
  public static final int indicator_color_error = 2131820767;

  @StringRes
  public static final int indicator_null_error = 2131820768;

  @StringRes
  public static final int invalid_email = 2131820769;

  @StringRes
  public static final int invalid_password = 2131820770;

  @StringRes
  public static final int is_default_address = 2131820771;

  /**
   * item_view_role_description (2131820772) precedes items (2131820773) because '_' (95) has a
   * lower code than 's' (115). Names sharing a stem, with and without an underscore, always split
   * in that order.
   */
  @StringRes
  public static final int item_view_role_description = 2131820772;

  @StringRes
  public static final int items = 2131820773;

  @StringRes
  public static final int list_is_empty_please_refresh = 2131820774;

  @StringRes
  public static final int loading = 2131820775;

  @StringRes
  public static final int lowest_price = 2131820776;

  @StringRes
  public static final int market_saving = 2131820777;

  @StringRes
  public static final int material_slider_range_end = 2131820778;

  @StringRes
  public static final int material_slider_range_start = 2131820779;

  @StringRes
  public static final int message_denied = 2131820780;

  @StringRes
  public static final int messenger_send_button_text = 2131820781;

  /**
   * minute/minutes (2131820782, 2131820783) and month/months (2131820784, 2131820785) are
   * interleaved purely by spelling, since "mi" sorts before "mo". pickerview_minutes and
   * text_order_min are further, unrelated entries with their own IDs.
   */
  @StringRes
  public static final int minute = 2131820782;

  @StringRes
  public static final int minutes = 2131820783;

  @StringRes
  public static final int month = 2131820784;

  @StringRes
  public static final int months = 2131820785;

  @StringRes
  public static final int more_color = 2131820786;

  /**
   * The four mtrl_badge_, mtrl_chip_ and mtrl_exceed_ entries take 2131820787 to 2131820790. They
   * come immediately before the mtrl_picker_ run because 'b', 'c' and 'e' sort before 'p'.
   */
  @StringRes
  public static final int mtrl_badge_numberless_content_description = 2131820787;

  @StringRes
  public static final int mtrl_chip_close_icon_content_description = 2131820788;

  @StringRes
  public static final int mtrl_exceed_max_badge_number_content_description = 2131820789;

  @StringRes
  public static final int mtrl_exceed_max_badge_number_suffix = 2131820790;

  /**
   * First of 31 mtrl_picker_ entries, 2131820791 to 2131820821 (positions 247 to 277). The count
   * works out as 2131820821 − 2131820791 + 1 = 31.
   */
  @StringRes
  public static final int mtrl_picker_a11y_next_month = 2131820791;

  @StringRes
  public static final int mtrl_picker_a11y_prev_month = 2131820792;

  @StringRes
  public static final int mtrl_picker_announce_current_selection = 2131820793;

  /**
   * mtrl_picker_cancel (2131820794), pickerview_cancel (2131820874), CANCEL and Cancel are four
   * different IDs. Choosing one decides which entry's text appears, and a change to one entry's
   * text leaves the others as they are.
   */
  @StringRes
  public static final int mtrl_picker_cancel = 2131820794;

  @StringRes
  public static final int mtrl_picker_confirm = 2131820795;

  @StringRes
  public static final int mtrl_picker_date_header_selected = 2131820796;

  @StringRes
  public static final int mtrl_picker_date_header_title = 2131820797;

  @StringRes
  public static final int mtrl_picker_date_header_unselected = 2131820798;

  @StringRes
  public static final int mtrl_picker_day_of_week_column_header = 2131820799;

  @StringRes
  public static final int mtrl_picker_invalid_format = 2131820800;

  @StringRes
  public static final int mtrl_picker_invalid_format_example = 2131820801;

  @StringRes
  public static final int mtrl_picker_invalid_format_use = 2131820802;

  @StringRes
  public static final int mtrl_picker_invalid_range = 2131820803;

  @StringRes
  public static final int mtrl_picker_navigate_to_year_description = 2131820804;

  @StringRes
  public static final int mtrl_picker_out_of_range = 2131820805;

  @StringRes
  public static final int mtrl_picker_range_header_only_end_selected = 2131820806;

  @StringRes
  public static final int mtrl_picker_range_header_only_start_selected = 2131820807;

  @StringRes
  public static final int mtrl_picker_range_header_selected = 2131820808;

  @StringRes
  public static final int mtrl_picker_range_header_title = 2131820809;

  @StringRes
  public static final int mtrl_picker_range_header_unselected = 2131820810;

  @StringRes
  public static final int mtrl_picker_save = 2131820811;

  @StringRes
  public static final int mtrl_picker_text_input_date_hint = 2131820812;

  @StringRes
  public static final int mtrl_picker_text_input_date_range_end_hint = 2131820813;

  @StringRes
  public static final int mtrl_picker_text_input_date_range_start_hint = 2131820814;

  @StringRes
  public static final int mtrl_picker_text_input_day_abbr = 2131820815;

  @StringRes
  public static final int mtrl_picker_text_input_month_abbr = 2131820816;

  @StringRes
  public static final int mtrl_picker_text_input_year_abbr = 2131820817;

  @StringRes
  public static final int mtrl_picker_toggle_to_calendar_input_mode = 2131820818;

  @StringRes
  public static final int mtrl_picker_toggle_to_day_selection = 2131820819;

  @StringRes
  public static final int mtrl_picker_toggle_to_text_input_mode = 2131820820;

  @StringRes
  public static final int mtrl_picker_toggle_to_year_selection = 2131820821;

  @StringRes
  public static final int my_good_reviews = 2131820822;

  @StringRes
  public static final int national_id = 2131820823;

  @StringRes
  public static final int national_id_other = 2131820824;

  @StringRes
  public static final int new_coupon_1 = 2131820825;

  @StringRes
  public static final int nick_name = 2131820826;

  @StringRes
  public static final int nick_name_new = 2131820827;

  @StringRes
  public static final int no_data_found = 2131820828;

  @StringRes
  public static final int no_logistics_information = 2131820829;

  @StringRes
  public static final int no_msg_tip = 2131820830;

  /**
   * off_for_new (2131820832) sits between off (2131820831) and on (2131820833). A name that is a
   * prefix of another sorts first, and "of" is below "on" because 'f' (102) is below 'n' (110).
   */
  @StringRes
  public static final int off = 2131820831;

  @StringRes
  public static final int off_for_new = 2131820832;

  @StringRes
  public static final int on = 2131820833;

  @StringRes
  public static final int online_payment = 2131820834;

  @StringRes
  public static final int option_my_account = 2131820835;

  @StringRes
  public static final int or = 2131820836;

  @StringRes
  public static final int order_delete_dialog_msg = 2131820837;

  @StringRes
  public static final int order_detail_countdown_tip = 2131820838;

  @StringRes
  public static final int order_detail_grand_total_text = 2131820839;

  @StringRes
  public static final int order_detail_order_number_mark = 2131820840;

  @StringRes
  public static final int order_detail_order_payment_mark = 2131820841;

  @StringRes
  public static final int order_detail_order_shipping_free_test = 2131820842;

  @StringRes
  public static final int order_detail_order_shipping_method = 2131820843;

  /**
   * order_detail_order_subtotal_test_item (2131820844) and its _items partner (2131820845) form
   * another singular/plural pair, as do text_num_item and text_num_items (2131821038, 2131821039).
   * Code that shows a count must pick the field that fits it.
   */
  @StringRes
  public static final int order_detail_order_subtotal_test_item = 2131820844;

  @StringRes
  public static final int order_detail_order_subtotal_test_items = 2131820845;

  @StringRes
  public static final int order_detail_shipping_subtotal_test = 2131820846;

  @StringRes
  public static final int order_detail_shipping_tax = 2131820847;

  @StringRes
  public static final int order_details = 2131820848;

  @StringRes
  public static final int order_no = 2131820849;

  @StringRes
  public static final int order_product_list = 2131820850;

  @StringRes
  public static final int order_received = 2131820851;

  /**
   * The order_result_ entries run from 2131820852 to 2131820863 in name order. arrived, cancelled,
   * pay and submitted each come as a detail entry followed by a title entry. Showing a title with
   * its detail reads two adjacent IDs but still needs both fields named.
   */
  @StringRes
  public static final int order_result_arrived_detail = 2131820852;

  @StringRes
  public static final int order_result_arrived_title = 2131820853;

  @StringRes
  public static final int order_result_cancelled_detail = 2131820854;

  @StringRes
  public static final int order_result_cancelled_title = 2131820855;

  @StringRes
  public static final int order_result_pay_detail = 2131820856;

  @StringRes
  public static final int order_result_pay_title = 2131820857;

  @StringRes
  public static final int order_result_submitted_detail_one = 2131820858;

  @StringRes
  public static final int order_result_submitted_title = 2131820859;

  @StringRes
  public static final int order_result_to_homepage = 2131820860;

  @StringRes
  public static final int order_result_to_view_my_orders = 2131820861;

  @StringRes
  public static final int order_result_view_riviews = 2131820862;

  @StringRes
  public static final int order_result_write_reviews_tips = 2131820863;

  @StringRes
  public static final int password = 2131820864;

  @StringRes
  public static final int password_toggle_content_description = 2131820865;

  @StringRes
  public static final int passwords_not_consistent = 2131820866;

  /**
   * The four path_password_ entries (2131820867 to 2131820870) are string resources like the
   * others. Java code gets only the int, and their content is read or applied through the resource
   * system.
   */
  @StringRes
  public static final int path_password_eye = 2131820867;

  @StringRes
  public static final int path_password_eye_mask_strike_through = 2131820868;

  @StringRes
  public static final int path_password_eye_mask_visible = 2131820869;

  @StringRes
  public static final int path_password_strike_through = 2131820870;

  @StringRes
  public static final int pay_fail_dialog_tips = 2131820871;

  @StringRes
  public static final int permission_ask_again = 2131820872;

  @StringRes
  public static final int phone_number_digits = 2131820873;

  /**
   * The pickerview_ entries run from 2131820874 to 2131820881 in the order cancel, day, hours,
   * minutes, month, seconds, submit, year. That is alphabetical rather than by time unit, so a
   * picker listing units in size order must name each field.
   */
  @StringRes
  public static final int pickerview_cancel = 2131820874;

  @StringRes
  public static final int pickerview_day = 2131820875;

  @StringRes
  public static final int pickerview_hours = 2131820876;

  @StringRes
  public static final int pickerview_minutes = 2131820877;

  @StringRes
  public static final int pickerview_month = 2131820878;

  @StringRes
  public static final int pickerview_seconds = 2131820879;

  @StringRes
  public static final int pickerview_submit = 2131820880;

  @StringRes
  public static final int pickerview_year = 2131820881;

  @StringRes
  public static final int please_enter = 2131820882;

  @StringRes
  public static final int please_select_size = 2131820883;

  @StringRes
  public static final int price = 2131820884;

  /**
   * progressLayoutErrorContentPlaceholder (2131820885) sorts before project_id (2131820886)
   * because "progr" beats "proje": 'g' (103) is below 'j' (106). Camel-case names sort by exact
   * codes, so an uppercase letter inside a name compares lower than any lowercase letter.
   */
  @StringRes
  public static final int progressLayoutErrorContentPlaceholder = 2131820885;

  @StringRes
  public static final int project_id = 2131820886;

  @StringRes
  public static final int receive_email = 2131820887;

  /**
   * receive_terms1 to receive_terms4 hold 2131820888 to 2131820891, and receive_terms_tips follows
   * at 2131820892 because digits (48 to 57) sort below '_' (95). Each of the five is still reached
   * through its own field name.
   */
  @StringRes
  public static final int receive_terms1 = 2131820888;

  @StringRes
  public static final int receive_terms2 = 2131820889;

  @StringRes
  public static final int receive_terms3 = 2131820890;

  @StringRes
  public static final int receive_terms4 = 2131820891;

  @StringRes
  public static final int receive_terms_tips = 2131820892;

  @StringRes
  public static final int request_failed = 2131820893;

  @StringRes
  public static final int return_desc = 2131820894;

  @StringRes
  public static final int return_poli = 2131820895;

  @StringRes
  public static final int search_delete_message = 2131820896;

  @StringRes
  public static final int search_history = 2131820897;

  @StringRes
  public static final int search_menu_title = 2131820898;

  @StringRes
  public static final int search_popular = 2131820899;

  @StringRes
  public static final int second = 2131820900;

  @StringRes
  public static final int seconds = 2131820901;

  @StringRes
  public static final int securely_pay = 2131820902;

  @StringRes
  public static final int see_all = 2131820903;

  @StringRes
  public static final int select_country = 2131820904;

  @StringRes
  public static final int select_options_text = 2131820905;

  @StringRes
  public static final int share_to = 2131820906;

  @StringRes
  public static final int shipping_guarantee = 2131820907;

  @StringRes
  public static final int shipping_guarantee_dialog = 2131820908;

  @StringRes
  public static final int shipping_guarantee_s = 2131820909;

  /**
   * shipping_to (2131820910) follows shipping_guarantee_s (2131820909), since "shipping_g" sorts
   * before "shipping_t". It is unrelated to Shipping_to at 2131820581 despite the matching
   * spelling.
   */
  @StringRes
  public static final int shipping_to = 2131820910;

  @StringRes
  public static final int sign_out = 2131820911;

  @StringRes
  public static final int size = 2131820912;

  @StringRes
  public static final int size_chart = 2131820913;

  @StringRes
  public static final int state = 2131820914;

  /**
   * status_bar_notification_info_overflow (2131820915), subTotal (2131820916) and success
   * (2131820917) follow one another because "st" sorts before "su" and "sub" before "suc" ('b' 98
   * against 'c' 99).
   */
  @StringRes
  public static final int status_bar_notification_info_overflow = 2131820915;

  @StringRes
  public static final int subTotal = 2131820916;

  @StringRes
  public static final int success = 2131820917;

  /**
   * The 18 system_ entries take 2131820918 to 2131820935: system_about, five system_feedback_
   * names, then twelve system_settings_ names. system_feedback_Content comes before
   * system_feedback_bug because 'C' (67) is below 'b' (98).
   */
  @StringRes
  public static final int system_about = 2131820918;

  @StringRes
  public static final int system_feedback_Content = 2131820919;

  @StringRes
  public static final int system_feedback_bug = 2131820920;

  @StringRes
  public static final int system_feedback_email = 2131820921;

  @StringRes
  public static final int system_feedback_name = 2131820922;

  @StringRes
  public static final int system_feedback_order_no = 2131820923;

  @StringRes
  public static final int system_settings_about = 2131820924;

  @StringRes
  public static final int system_settings_affiliate_program = 2131820925;

  @StringRes
  public static final int system_settings_clear_cache = 2131820926;

  @StringRes
  public static final int system_settings_currency = 2131820927;

  @StringRes
  public static final int system_settings_faqs = 2131820928;

  @StringRes
  public static final int system_settings_protection = 2131820929;

  @StringRes
  public static final int system_settings_rate = 2131820930;

  @StringRes
  public static final int system_settings_return_exchange = 2131820931;

  @StringRes
  public static final int system_settings_shipping_information = 2131820932;

  @StringRes
  public static final int system_settings_size_guide = 2131820933;

  @StringRes
  public static final int system_settings_still_question = 2131820934;

  @StringRes
  public static final int system_settings_terms_of_service = 2131820935;

  @StringRes
  public static final int tab_user_login = 2131820936;

  @StringRes
  public static final int tab_user_sign_up = 2131820937;

  @StringRes
  public static final int take_photo = 2131820938;

  /**
   * First of 158 text_ entries, 2131820939 to 2131821096 (positions 395 to 552). The count works
   * out as 2131821096 − 2131820939 + 1 = 158.
   */
  @StringRes
  public static final int text_account_has_been_bound = 2131820939;

  @StringRes
  public static final int text_add_item = 2131820940;

  @StringRes
  public static final int text_add_to_cart = 2131820941;

  @StringRes
  public static final int text_add_to_cart_failure = 2131820942;

  @StringRes
  public static final int text_add_to_cart_success = 2131820943;

  @StringRes
  public static final int text_address = 2131820944;

  @StringRes
  public static final int text_and = 2131820945;

  @StringRes
  public static final int text_apply = 2131820946;

  @StringRes
  public static final int text_areas = 2131820947;

  @StringRes
  public static final int text_attribute_qty = 2131820948;

  @StringRes
  public static final int text_cancel_order_failed = 2131820949;

  @StringRes
  public static final int text_cancel_order_success = 2131820950;

  @StringRes
  public static final int text_cancel_order_tips = 2131820951;

  @StringRes
  public static final int text_cancel_order_tips_two = 2131820952;

  @StringRes
  public static final int text_cart_delete_goods = 2131820953;

  @StringRes
  public static final int text_cart_gift_free = 2131820954;

  @StringRes
  public static final int text_cart_gift_given_out = 2131820955;

  @StringRes
  public static final int text_cart_gift_list = 2131820956;

  @StringRes
  public static final int text_cart_reselect = 2131820957;

  @StringRes
  public static final int text_category_categories = 2131820958;

  @StringRes
  public static final int text_category_featured_product = 2131820959;

  @StringRes
  public static final int text_category_see_all = 2131820960;

  @StringRes
  public static final int text_check_out = 2131820961;

  @StringRes
  public static final int text_check_out_pay_method = 2131820962;

  @StringRes
  public static final int text_check_out_shipping_method = 2131820963;

  @StringRes
  public static final int text_check_you_email_content = 2131820964;

  @StringRes
  public static final int text_check_you_email_content1 = 2131820965;

  @StringRes
  public static final int text_check_you_email_title = 2131820966;

  @StringRes
  public static final int text_continue_to_cancel = 2131820967;

  @StringRes
  public static final int text_continue_to_verify = 2131820968;

  @StringRes
  public static final int text_continue_to_verify_message = 2131820969;

  @StringRes
  public static final int text_copy_share = 2131820970;

  @StringRes
  public static final int text_coupon = 2131820971;

  @StringRes
  public static final int text_coupon_code = 2131820972;

  @StringRes
  public static final int text_coupon_rules_1 = 2131820973;

  @StringRes
  public static final int text_coupon_rules_2 = 2131820974;

  @StringRes
  public static final int text_coupon_rules_3 = 2131820975;

  @StringRes
  public static final int text_coupon_rules_4 = 2131820976;

  @StringRes
  public static final int text_coupons_title_save = 2131820977;

  @StringRes
  public static final int text_created_email_hint = 2131820978;

  @StringRes
  public static final int text_daily_deal = 2131820979;

  @StringRes
  public static final int text_daily_new = 2131820980;

  @StringRes
  public static final int text_delete_success = 2131820981;

  @StringRes
  public static final int text_delivered = 2131820982;

  @StringRes
  public static final int text_detail_details = 2131820983;

  @StringRes
  public static final int text_edit_profile = 2131820984;

  @StringRes
  public static final int text_empty_cart = 2131820985;

  @StringRes
  public static final int text_empty_cart_button = 2131820986;

  @StringRes
  public static final int text_empty_cart_to_login_tip = 2131820987;

  @StringRes
  public static final int text_empty_coupon_refresh = 2131820988;

  @StringRes
  public static final int text_empty_order_button = 2131820989;

  @StringRes
  public static final int text_empty_order_tip = 2131820990;

  @StringRes
  public static final int text_empty_product_search = 2131820991;

  @StringRes
  public static final int text_empty_wish_3 = 2131820992;

  @StringRes
  public static final int text_empty_wish_4 = 2131820993;

  @StringRes
  public static final int text_expired = 2131820994;

  @StringRes
  public static final int text_failure_countries = 2131820995;

  @StringRes
  public static final int text_failure_message = 2131820996;

  @StringRes
  public static final int text_feedback_error = 2131820997;

  @StringRes
  public static final int text_feedback_success = 2131820998;

  @StringRes
  public static final int text_filter = 2131820999;

  /**
   * text_flash_discount_tail sits at position 456 (2131821000 − 2131820544), the 457th field.
   * text_flash_sale (2131821001) and text_goods_detail_flash_sale (2131821004) share words with it
   * but are separate entries with separate text.
   */
  @StringRes
  public static final int text_flash_discount_tail = 2131821000;

  @StringRes
  public static final int text_flash_sale = 2131821001;

  @StringRes
  public static final int text_forget_password_title = 2131821002;

  @StringRes
  public static final int text_gender = 2131821003;

  @StringRes
  public static final int text_goods_detail_flash_sale = 2131821004;

  @StringRes
  public static final int text_input_email_title = 2131821005;

  @StringRes
  public static final int text_input_id_number_length_tip = 2131821006;

  @StringRes
  public static final int text_input_id_number_tip = 2131821007;

  @StringRes
  public static final int text_input_id_tip = 2131821008;

  @StringRes
  public static final int text_is_new_version = 2131821009;

  @StringRes
  public static final int text_language = 2131821010;

  @StringRes
  public static final int text_loading = 2131821011;

  @StringRes
  public static final int text_login_now = 2131821012;

  @StringRes
  public static final int text_login_register = 2131821013;

  @StringRes
  public static final int text_login_to_register = 2131821014;

  @StringRes
  public static final int text_me = 2131821015;

  @StringRes
  public static final int text_menu_cart = 2131821016;

  @StringRes
  public static final int text_menu_feedback = 2131821017;

  @StringRes
  public static final int text_menu_help = 2131821018;

  @StringRes
  public static final int text_menu_home = 2131821019;

  @StringRes
  public static final int text_menu_my_coupons = 2131821020;

  @StringRes
  public static final int text_menu_my_orders = 2131821021;

  @StringRes
  public static final int text_menu_my_wish_list = 2131821022;

  @StringRes
  public static final int text_menu_search = 2131821023;

  @StringRes
  public static final int text_menu_select_coupons = 2131821024;

  @StringRes
  public static final int text_menu_settings = 2131821025;

  @StringRes
  public static final int text_menu_share = 2131821026;

  @StringRes
  public static final int text_message = 2131821027;

  @StringRes
  public static final int text_more_services = 2131821028;

  @StringRes
  public static final int text_network_error = 2131821029;

  @StringRes
  public static final int text_network_interruption = 2131821030;

  @StringRes
  public static final int text_network_require = 2131821031;

  @StringRes
  public static final int text_new = 2131821032;

  @StringRes
  public static final int text_no_coupons = 2131821033;

  @StringRes
  public static final int text_no_reviews = 2131821034;

  @StringRes
  public static final int text_no_waiting_review = 2131821035;

  @StringRes
  public static final int text_not_pay_tips = 2131821036;

  @StringRes
  public static final int text_notification_settings_title = 2131821037;

  @StringRes
  public static final int text_num_item = 2131821038;

  @StringRes
  public static final int text_num_items = 2131821039;

  @StringRes
  public static final int text_ongoing = 2131821040;

  @StringRes
  public static final int text_only_on_sale = 2131821041;

  @StringRes
  public static final int text_only_stock = 2131821042;

  @StringRes
  public static final int text_order_alerts = 2131821043;

  /**
   * text_order_day, _hour, _min and _sec are 2131821044, 2131821045, 2131821048 and 2131821049.
   * text_order_information and text_order_messages sort between hour and min, so the four
   * time-unit IDs are not one contiguous block.
   */
  @StringRes
  public static final int text_order_day = 2131821044;

  @StringRes
  public static final int text_order_hour = 2131821045;

  @StringRes
  public static final int text_order_information = 2131821046;

  @StringRes
  public static final int text_order_messages = 2131821047;

  @StringRes
  public static final int text_order_min = 2131821048;

  @StringRes
  public static final int text_order_sec = 2131821049;

  @StringRes
  public static final int text_out_of_stock = 2131821050;

  @StringRes
  public static final int text_parse_content_detail = 2131821051;

  @StringRes
  public static final int text_pay_order_failed = 2131821052;

  @StringRes
  public static final int text_pay_order_title = 2131821053;

  @StringRes
  public static final int text_price_alerts = 2131821054;

  /**
   * text_privacy1 to text_privacy3 (2131821055 to 2131821057), like user_agree_policy_1 to _3
   * (2131821168 to 2131821170), are numbered pieces stored as separate entries. Code that shows
   * them together has to read each ID and place the results itself.
   */
  @StringRes
  public static final int text_privacy1 = 2131821055;

  @StringRes
  public static final int text_privacy2 = 2131821056;

  @StringRes
  public static final int text_privacy3 = 2131821057;

  @StringRes
  public static final int text_product_add_to_wish = 2131821058;

  @StringRes
  public static final int text_product_delete = 2131821059;

  @StringRes
  public static final int text_product_delete_dialog = 2131821060;

  @StringRes
  public static final int text_product_detail_cot_off = 2131821061;

  @StringRes
  public static final int text_product_detail_description = 2131821062;

  @StringRes
  public static final int text_product_detail_recommend_left = 2131821063;

  @StringRes
  public static final int text_product_detail_recommend_right = 2131821064;

  @StringRes
  public static final int text_product_detail_reviews = 2131821065;

  @StringRes
  public static final int text_product_no = 2131821066;

  @StringRes
  public static final int text_product_yes = 2131821067;

  @StringRes
  public static final int text_products = 2131821068;

  @StringRes
  public static final int text_promotions_and_sales = 2131821069;

  @StringRes
  public static final int text_recently_viewed = 2131821070;

  @StringRes
  public static final int text_recommend = 2131821071;

  @StringRes
  public static final int text_register_to_login = 2131821072;

  @StringRes
  public static final int text_reset = 2131821073;

  @StringRes
  public static final int text_retry = 2131821074;

  /**
   * text_reviews (2131821075), text_product_detail_reviews (2131821065), text_no_reviews
   * (2131821034) and REVIEWS (2131820572) are four separate entries. Renaming or deleting one
   * removes only that field. Any reference to it then stops compiling rather than falling back to
   * another entry.
   */
  @StringRes
  public static final int text_reviews = 2131821075;

  @StringRes
  public static final int text_reviews_edit_tips = 2131821076;

  @StringRes
  public static final int text_select_coupons = 2131821077;

  @StringRes
  public static final int text_send_email = 2131821078;

  @StringRes
  public static final int text_share_copy = 2131821079;

  @StringRes
  public static final int text_share_facebook = 2131821080;

  @StringRes
  public static final int text_share_facebook_messenger = 2131821081;

  @StringRes
  public static final int text_share_success_on_facebook = 2131821082;

  @StringRes
  public static final int text_share_whats_app = 2131821083;

  @StringRes
  public static final int text_skip = 2131821084;

  @StringRes
  public static final int text_sold = 2131821085;

  @StringRes
  public static final int text_sold_out = 2131821086;

  @StringRes
  public static final int text_sort = 2131821087;

  @StringRes
  public static final int text_tip = 2131821088;

  @StringRes
  public static final int text_unpaid = 2131821089;

  @StringRes
  public static final int text_unused = 2131821090;

  @StringRes
  public static final int text_use_coupons = 2131821091;

  @StringRes
  public static final int text_used = 2131821092;

  @StringRes
  public static final int text_user_want = 2131821093;

  @StringRes
  public static final int text_view_product = 2131821094;

  @StringRes
  public static final int text_write_review = 2131821095;

  @StringRes
  public static final int text_you_has_been_created = 2131821096;

  /**
   * The 12 tips_ entries run from 2131821097 to 2131821108. Passing any field here to getString
   * returns that entry's text. An int that names no string resource makes getString throw
   * Resources.NotFoundException instead.
   */
  @StringRes
  public static final int tips_cache_has_been_cleared = 2131821097;

  @StringRes
  public static final int tips_clear_cache = 2131821098;

  @StringRes
  public static final int tips_facebook_login_error = 2131821099;

  @StringRes
  public static final int tips_failed = 2131821100;

  @StringRes
  public static final int tips_google_login_error = 2131821101;

  @StringRes
  public static final int tips_internal_error = 2131821102;

  @StringRes
  public static final int tips_network_interrupted = 2131821103;

  @StringRes
  public static final int tips_not_selected_pic = 2131821104;

  @StringRes
  public static final int tips_not_selected_product = 2131821105;

  @StringRes
  public static final int tips_order_cod_payment = 2131821106;

  @StringRes
  public static final int tips_read_exchanges_failure = 2131821107;

  @StringRes
  public static final int tips_request_timeout = 2131821108;

  @StringRes
  public static final int title_alert = 2131821109;

  @StringRes
  public static final int title_is_requested = 2131821110;

  @StringRes
  public static final int title_new_in = 2131821111;

  @StringRes
  public static final int track_detail = 2131821112;

  @StringRes
  public static final int track_no = 2131821113;

  /**
   * tv_text_my_orders_order_received (2131821114) and order_received (2131820851) are 263
   * positions apart and hold separate text. The tv_text_ prefix sorts after the tips_ and track_
   * names because 'v' (118) follows 'i' and 'r'.
   */
  @StringRes
  public static final int tv_text_my_orders_order_received = 2131821114;

  @StringRes
  public static final int tv_text_my_orders_pay_now = 2131821115;

  @StringRes
  public static final int tv_text_orders_price_total = 2131821116;

  /**
   * txt_German (2131821117) and txt_Spanish (2131821118) sort ahead of txt_arabic (2131821119) and
   * txt_english (2131821124) because their uppercase initials have lower codes. A language list
   * ordered by these IDs would therefore not be alphabetical by language name.
   */
  @StringRes
  public static final int txt_German = 2131821117;

  @StringRes
  public static final int txt_Spanish = 2131821118;

  @StringRes
  public static final int txt_arabic = 2131821119;

  @StringRes
  public static final int txt_cart_clear_cart = 2131821120;

  @StringRes
  public static final int txt_cod_note = 2131821121;

  @StringRes
  public static final int txt_cod_payment_amount = 2131821122;

  @StringRes
  public static final int txt_cod_payment_description = 2131821123;

  @StringRes
  public static final int txt_english = 2131821124;

  @StringRes
  public static final int txt_no_sms_description = 2131821125;

  @StringRes
  public static final int txt_please_enter_correct_verify_code = 2131821126;

  @StringRes
  public static final int txt_send_sms = 2131821127;

  @StringRes
  public static final int txt_valid_coupon_code = 2131821128;

  @StringRes
  public static final int txt_verify = 2131821129;

  @StringRes
  public static final int txt_verify_error_empty = 2131821130;

  @StringRes
  public static final int update_bt_msg = 2131821131;

  @StringRes
  public static final int update_version_message = 2131821132;

  @StringRes
  public static final int user_account_dialog_logout = 2131821133;

  /**
   * First of 34 user_address_ entries, 2131821134 to 2131821167. Input fields have separate
   * _empty, _invalid or _too_short entries, so each case has its own ID. For example,
   * user_address_phone_empty is 2131821152 and user_address_phone_invalid is 2131821153.
   */
  @StringRes
  public static final int user_address_add_dialog_text = 2131821134;

  @StringRes
  public static final int user_address_add_title = 2131821135;

  @StringRes
  public static final int user_address_apartment = 2131821136;

  @StringRes
  public static final int user_address_city = 2131821137;

  @StringRes
  public static final int user_address_city_empty = 2131821138;

  @StringRes
  public static final int user_address_country = 2131821139;

  @StringRes
  public static final int user_address_email = 2131821140;

  @StringRes
  public static final int user_address_empty_title = 2131821141;

  @StringRes
  public static final int user_address_first_invalid = 2131821142;

  @StringRes
  public static final int user_address_first_name = 2131821143;

  @StringRes
  public static final int user_address_first_name_empty = 2131821144;

  @StringRes
  public static final int user_address_first_too_short = 2131821145;

  @StringRes
  public static final int user_address_last_name = 2131821146;

  @StringRes
  public static final int user_address_last_name_empty = 2131821147;

  @StringRes
  public static final int user_address_last_name_invalid = 2131821148;

  @StringRes
  public static final int user_address_last_name_too_short = 2131821149;

  @StringRes
  public static final int user_address_max_number = 2131821150;

  @StringRes
  public static final int user_address_phone = 2131821151;

  @StringRes
  public static final int user_address_phone_empty = 2131821152;

  @StringRes
  public static final int user_address_phone_invalid = 2131821153;

  @StringRes
  public static final int user_address_state = 2131821154;

  @StringRes
  public static final int user_address_state_empty = 2131821155;

  @StringRes
  public static final int user_address_state_invalid = 2131821156;

  @StringRes
  public static final int user_address_street = 2131821157;

  @StringRes
  public static final int user_address_street_empty = 2131821158;

  @StringRes
  public static final int user_address_street_invalid = 2131821159;

  @StringRes
  public static final int user_address_tax_number_brazil = 2131821160;

  @StringRes
  public static final int user_address_tax_number_brazil_error_tip = 2131821161;

  @StringRes
  public static final int user_address_tax_number_chile = 2131821162;

  @StringRes
  public static final int user_address_tax_number_chile_error_tip = 2131821163;

  @StringRes
  public static final int user_address_title = 2131821164;

  @StringRes
  public static final int user_address_zip = 2131821165;

  @StringRes
  public static final int user_address_zip_empty = 2131821166;

  /**
   * user_address_zip_invalid (2131821167) is the last user_address_ entry. user_agree_policy_1
   * follows at 2131821168 because "ad" sorts before "ag".
   */
  @StringRes
  public static final int user_address_zip_invalid = 2131821167;

  @StringRes
  public static final int user_agree_policy_1 = 2131821168;

  @StringRes
  public static final int user_agree_policy_2 = 2131821169;

  @StringRes
  public static final int user_agree_policy_3 = 2131821170;

  @StringRes
  public static final int user_change_password_not_change = 2131821171;

  @StringRes
  public static final int user_change_password_success = 2131821172;

  @StringRes
  public static final int user_confirm_password = 2131821173;

  @StringRes
  public static final int user_email_not_registered = 2131821174;

  @StringRes
  public static final int user_email_registered = 2131821175;

  @StringRes
  public static final int user_google_not_available = 2131821176;

  @StringRes
  public static final int user_login_check_email_text = 2131821177;

  @StringRes
  public static final int user_login_check_email_title = 2131821178;

  @StringRes
  public static final int user_login_forgot_password = 2131821179;

  @StringRes
  public static final int user_login_forgot_password_send = 2131821180;

  @StringRes
  public static final int user_login_forgot_password_title = 2131821181;

  @StringRes
  public static final int user_new_password = 2131821182;

  @StringRes
  public static final int user_password_original = 2131821183;

  @StringRes
  public static final int user_profile_change_password = 2131821184;

  @StringRes
  public static final int user_profile_nickname = 2131821185;

  @StringRes
  public static final int user_profile_nickname_too_short = 2131821186;

  @StringRes
  public static final int user_register_button = 2131821187;

  /**
   * user_register_gender_female (2131821188), its _male partner (2131821189) and
   * user_register_rather_not_say (2131821190) are three separate IDs in name order. Any list of
   * choices built from them takes its order from the code that builds it, not from these values.
   */
  @StringRes
  public static final int user_register_gender_female = 2131821188;

  @StringRes
  public static final int user_register_gender_male = 2131821189;

  @StringRes
  public static final int user_register_rather_not_say = 2131821190;

  @StringRes
  public static final int user_register_success = 2131821191;

  @StringRes
  public static final int user_write_review_choose_photo_tip = 2131821192;

  @StringRes
  public static final int user_write_review_choose_photo_title = 2131821193;

  @StringRes
  public static final int user_write_review_preview = 2131821194;

  @StringRes
  public static final int user_write_review_take_albums = 2131821195;

  @StringRes
  public static final int view_all = 2131821196;

  @StringRes
  public static final int view_detail = 2131821197;

  @StringRes
  public static final int view_more = 2131821198;

  @StringRes
  public static final int what_is_the_national_id_number = 2131821199;

  /**
   * year is 2131821200 at position 656, and years follows at 657. Like the other singular/plural
   * pairs, the two are chosen between by the caller, not by anything in this class.
   */
  @StringRes
  public static final int year = 2131821200;

  /**
   * 2131821201 is the highest ID here, leaving 2147483647 − 2131821201 = 15662446 below
   * Integer.MAX_VALUE. No field is 0, the value Android resource APIs treat as meaning no
   * resource.
   */
  @StringRes
  public static final int years = 2131821201;

  /**
   * Being private and the class's only constructor, it stops code outside the class from creating
   * an instance. Every read therefore goes through the static fields.
   */
  private R$string() {}
}
