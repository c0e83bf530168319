package co.prividor.app;

/**
 * Each constant is an Android resource id for one string, passed to calls such as
 * Resources.getString or TextView.setText. The 176 fields cover entry indices 0x0000 through
 * 0x00af exactly once, so no two names share an id. Fields are sorted by name, not by id, so
 * neighbouring lines say nothing about neighbouring entries. Because the fields are static final
 * int constants, javac copies the values into every class that reads them. Editing a number here
 * without rebuilding those classes leaves them on the old id, and a mismatched id either shows
 * another string or throws Resources.NotFoundException at run time.
 */
public final class R$string {
    /**
     * An id splits into three parts: the package byte, then the type byte, then a 16-bit entry
     * index. For 0x7f0a0018 that gives package 0x7f, type 0x0a and entry 0x0018, which is 24.
     * Every field here shares 0x7f0a, so only the last four hex digits tell the strings apart.
     */
    public static final int TKN_ablum_not_found = 0x7f0a0018;
    public static final int TKN_intent_pick_source = 0x7f0a0017;
    /**
     * The TKN_text_begin_main group has ids 0x004a to 0x004e, but the names sort in a different
     * order from the ids. A new entry must take an unused index, not the position implied by its
     * name.
     */
    public static final int TKN_text_begin_main_enter_prividor = 0x7f0a004a;
    public static final int TKN_text_begin_main_hasaccount = 0x7f0a004d;
    public static final int TKN_text_begin_main_login = 0x7f0a004e;
    public static final int TKN_text_begin_main_text = 0x7f0a004b;
    public static final int TKN_text_begin_main_text2 = 0x7f0a004c;
    /**
     * Names that look misspelled, such as canle and cancle, are the real resource keys. Renaming a
     * field without renaming the matching resource breaks the lookup by name.
     */
    public static final int TKN_text_canle_btn = 0x7f0a0016;
    public static final int TKN_text_checked_send_loading = 0x7f0a001e;
    public static final int TKN_text_confirmtion_cancle_btn = 0x7f0a0067;
    public static final int TKN_text_confirmtion_cancle_text = 0x7f0a0066;
    public static final int TKN_text_confirmtion_continue_btn = 0x7f0a0068;
    public static final int TKN_text_confirmtion_input_sms = 0x7f0a0063;
    public static final int TKN_text_confirmtion_remind = 0x7f0a0064;
    public static final int TKN_text_confirmtion_remind_resend = 0x7f0a0065;
    public static final int TKN_text_confirmtion_title = 0x7f0a0062;
    public static final int TKN_text_confirmtion_topbar = 0x7f0a0061;
    public static final int TKN_text_detail_comment_typetime = 0x7f0a006c;
    public static final int TKN_text_detail_comment_typetimereply = 0x7f0a006b;
    public static final int TKN_text_detail_deleted = 0x7f0a0095;
    public static final int TKN_text_detail_edit_send = 0x7f0a0091;
    public static final int TKN_text_detail_edit_write_msg = 0x7f0a0090;
    public static final int TKN_text_detail_empty_tv = 0x7f0a0093;
    public static final int TKN_text_detail_my_delete = 0x7f0a0094;
    public static final int TKN_text_detail_refued = 0x7f0a0096;
    public static final int TKN_text_detail_remove_comment = 0x7f0a0098;
    public static final int TKN_text_detail_remove_comment_success = 0x7f0a0099;
    public static final int TKN_text_detail_reply_comments = 0x7f0a009b;
    public static final int TKN_text_detail_reply_comments_hint = 0x7f0a009c;
    public static final int TKN_text_detail_reply_hint = 0x7f0a0092;
    public static final int TKN_text_detail_report_success = 0x7f0a009a;
    public static final int TKN_text_detail_sending = 0x7f0a0097;
    public static final int TKN_text_edit_send_giveup = 0x7f0a0055;
    public static final int TKN_text_edit_send_send = 0x7f0a0052;
    public static final int TKN_text_edit_send_send_failed_contents = 0x7f0a0054;
    public static final int TKN_text_edit_send_sending = 0x7f0a0053;
    public static final int TKN_text_edit_send_share = 0x7f0a0050;
    public static final int TKN_text_edit_send_share0 = 0x7f0a0051;
    public static final int TKN_text_findfriend_install_weichat = 0x7f0a0047;
    public static final int TKN_text_invient_invientcontents = 0x7f0a00ac;
    public static final int TKN_text_invient_invientcontents_weibo = 0x7f0a00ad;
    public static final int TKN_text_invient_invienttitle = 0x7f0a00ab;
    public static final int TKN_text_invient_title = 0x7f0a008e;
    public static final int TKN_text_loading = 0x7f0a001d;
    public static final int TKN_text_login_forget_password = 0x7f0a002a;
    public static final int TKN_text_login_loading = 0x7f0a001f;
    public static final int TKN_text_login_login_noaccount = 0x7f0a0025;
    public static final int TKN_text_login_login_password_hint = 0x7f0a0024;
    public static final int TKN_text_login_login_text_title = 0x7f0a0023;
    public static final int TKN_text_login_logout_contents = 0x7f0a0021;
    public static final int TKN_text_login_noregister = 0x7f0a0027;
    public static final int TKN_text_login_noregister_btn = 0x7f0a0028;
    public static final int TKN_text_login_password_error = 0x7f0a0029;
    public static final int TKN_text_login_phone_hint = 0x7f0a0026;
    public static final int TKN_text_login_reset_password = 0x7f0a002c;
    public static final int TKN_text_login_reset_password_cancle_text = 0x7f0a0032;
    public static final int TKN_text_login_reset_password_nomsg = 0x7f0a002f;
    public static final int TKN_text_login_reset_password_num_hint = 0x7f0a0031;
    public static final int TKN_text_login_reset_password_resend = 0x7f0a0030;
    public static final int TKN_text_login_reset_password_title_btn = 0x7f0a002e;
    public static final int TKN_text_login_reset_password_title_contents = 0x7f0a002d;
    public static final int TKN_text_login_retry = 0x7f0a002b;
    public static final int TKN_text_login_text_title = 0x7f0a0022;
    public static final int TKN_text_main_detail_title = 0x7f0a006d;
    public static final int TKN_text_main_empty = 0x7f0a008b;
    public static final int TKN_text_main_friend_empty = 0x7f0a0087;
    public static final int TKN_text_main_friends_nofriends_title = 0x7f0a0085;
    public static final int TKN_text_main_friends_title = 0x7f0a0086;
    public static final int TKN_text_main_item_circle = 0x7f0a006e;
    public static final int TKN_text_main_item_comment_my_typetimereply = 0x7f0a006a;
    public static final int TKN_text_main_item_comment_typetimereply = 0x7f0a0069;
    public static final int TKN_text_main_item_friend = 0x7f0a006f;
    public static final int TKN_text_main_item_friend_friend = 0x7f0a0070;
    public static final int TKN_text_main_menu_friends = 0x7f0a0074;
    public static final int TKN_text_main_menu_my = 0x7f0a0078;
    public static final int TKN_text_main_menu_neraby = 0x7f0a0075;
    public static final int TKN_text_main_menu_notify = 0x7f0a0077;
    public static final int TKN_text_main_menu_setting = 0x7f0a0079;
    public static final int TKN_text_main_my_empty = 0x7f0a0088;
    public static final int TKN_text_main_my_title = 0x7f0a0073;
    public static final int TKN_text_main_nearby_empty = 0x7f0a0089;
    public static final int TKN_text_main_nearby_title = 0x7f0a0076;
    public static final int TKN_text_main_no_friendpic0 = 0x7f0a008c;
    public static final int TKN_text_main_no_friendpic_invient = 0x7f0a008d;
    public static final int TKN_text_main_notify_empty = 0x7f0a008a;
    public static final int TKN_text_main_squre_title_hot = 0x7f0a0072;
    public static final int TKN_text_main_squre_title_new = 0x7f0a0071;
    public static final int TKN_text_nosdcard = 0x7f0a0019;
    public static final int TKN_text_notify_comment_heart_someone = 0x7f0a00a0;
    public static final int TKN_text_notify_comments_heart_reply_someone = 0x7f0a00a1;
    public static final int TKN_text_notify_comments_reply_someone = 0x7f0a00a2;
    public static final int TKN_text_notify_heart_reply_someone = 0x7f0a009f;
    public static final int TKN_text_notify_heart_someone = 0x7f0a009e;
    public static final int TKN_text_notify_reply_someone = 0x7f0a009d;
    /**
     * TKN_text_ok_btn, at 0x0015, sits just below TKN_text_canle_btn at 0x0016, even though its
     * field appears much further down in this alphabetical list.
     */
    public static final int TKN_text_ok_btn = 0x7f0a0015;
    public static final int TKN_text_press_again_exit = 0x7f0a001c;
    public static final int TKN_text_register_agreen_text = 0x7f0a0035;
    public static final int TKN_text_register_agreen_text_end = 0x7f0a0036;
    public static final int TKN_text_register_btn_text = 0x7f0a0034;
    public static final int TKN_text_register_hasaccount = 0x7f0a0037;
    public static final int TKN_text_register_hasaccount_btn = 0x7f0a0038;
    public static final int TKN_text_register_loading = 0x7f0a0020;
    public static final int TKN_text_register_modify_num_error = 0x7f0a003c;
    public static final int TKN_text_register_modify_success = 0x7f0a003b;
    public static final int TKN_text_register_modify_success_btn = 0x7f0a003d;
    public static final int TKN_text_register_password_hint = 0x7f0a0033;
    public static final int TKN_text_register_password_notnull = 0x7f0a0040;
    public static final int TKN_text_register_password_notright = 0x7f0a0041;
    public static final int TKN_text_register_phone_notnull = 0x7f0a003e;
    public static final int TKN_text_register_phone_notright = 0x7f0a003f;
    public static final int TKN_text_register_vernum_notnull = 0x7f0a0039;
    public static final int TKN_text_register_vernum_notright = 0x7f0a003a;
    public static final int TKN_text_setting_close_notify = 0x7f0a007f;
    public static final int TKN_text_setting_close_notify_contents = 0x7f0a0081;
    public static final int TKN_text_setting_current_version = 0x7f0a0083;
    public static final int TKN_text_setting_feedback_tous = 0x7f0a0080;
    public static final int TKN_text_setting_invients = 0x7f0a007b;
    public static final int TKN_text_setting_logout_cancle = 0x7f0a0084;
    public static final int TKN_text_setting_myaccount = 0x7f0a007a;
    public static final int TKN_text_setting_open_notify = 0x7f0a007e;
    public static final int TKN_text_setting_open_success = 0x7f0a0082;
    public static final int TKN_text_setting_useragree = 0x7f0a007c;
    public static final int TKN_text_setting_userlogout = 0x7f0a007d;
    public static final int TKN_text_share_sharetitle = 0x7f0a00ae;
    public static final int TKN_text_share_title = 0x7f0a008f;
    public static final int TKN_text_social_delete = 0x7f0a00aa;
    public static final int TKN_text_social_report = 0x7f0a00a9;
    public static final int TKN_text_social_share_title = 0x7f0a00a3;
    public static final int TKN_text_social_tencentqq = 0x7f0a00a8;
    public static final int TKN_text_social_title = 0x7f0a00a4;
    public static final int TKN_text_social_wechat = 0x7f0a00a5;
    public static final int TKN_text_social_wechat_friends = 0x7f0a00a6;
    public static final int TKN_text_social_weibo = 0x7f0a00a7;
    public static final int TKN_text_update_cancle = 0x7f0a0043;
    public static final int TKN_text_update_noupdate = 0x7f0a0046;
    public static final int TKN_text_update_ok = 0x7f0a0042;
    public static final int TKN_text_update_updateing = 0x7f0a0044;
    public static final int TKN_text_update_updateing_title = 0x7f0a0045;
    public static final int TKN_text_verification_check = 0x7f0a005c;
    public static final int TKN_text_verification_countrynum = 0x7f0a0059;
    public static final int TKN_text_verification_phone_hint = 0x7f0a005a;
    public static final int TKN_text_verification_reinput = 0x7f0a005e;
    public static final int TKN_text_verification_reinput_btn = 0x7f0a005f;
    public static final int TKN_text_verification_remind = 0x7f0a0058;
    public static final int TKN_text_verification_resend_quick = 0x7f0a005d;
    public static final int TKN_text_verification_title = 0x7f0a0056;
    public static final int TKN_text_verification_title0 = 0x7f0a0057;
    public static final int TKN_text_verification_topbar = 0x7f0a005b;
    public static final int TKN_text_verification_topbar_right = 0x7f0a0060;
    /**
     * The abc_ entries take the lowest indices, 0x0000 to 0x000f. They share type 0x0a with the
     * app's own strings, so they come from the same numbering and must not be reused.
     */
    public static final int abc_action_bar_home_description = 0x7f0a0001;
    public static final int abc_action_bar_home_description_format = 0x7f0a0005;
    public static final int abc_action_bar_home_subtitle_description_format = 0x7f0a0006;
    public static final int abc_action_bar_up_description = 0x7f0a0002;
    public static final int abc_action_menu_overflow_description = 0x7f0a0003;
    public static final int abc_action_mode_done = 0x7f0a0000;
    public static final int abc_activity_chooser_view_see_all = 0x7f0a000d;
    public static final int abc_activitychooserview_choose_application = 0x7f0a000c;
    public static final int abc_searchview_description_clear = 0x7f0a0009;
    public static final int abc_searchview_description_query = 0x7f0a0008;
    public static final int abc_searchview_description_search = 0x7f0a0007;
    public static final int abc_searchview_description_submit = 0x7f0a000a;
    public static final int abc_searchview_description_voice = 0x7f0a000b;
    public static final int abc_shareactionprovider_share_with = 0x7f0a000f;
    public static final int abc_shareactionprovider_share_with_application = 0x7f0a000e;
    public static final int abc_toolbar_collapse_description = 0x7f0a0004;
    /**
     * app_name is entry 0x0014, which is 20, between the pull_to_refresh labels (0x0011 to 0x0013)
     * and TKN_text_ok_btn (0x0015).
     */
    public static final int app_name = 0x7f0a0014;
    public static final int editsend_title = 0x7f0a004f;
    public static final int errcode_cancel = 0x7f0a0049;
    public static final int errcode_success = 0x7f0a0048;
    public static final int list_foot_loaging_more = 0x7f0a001a;
    public static final int list_foot_loaging_no_more = 0x7f0a001b;
    public static final int pull_to_refresh_pull_label = 0x7f0a0011;
    public static final int pull_to_refresh_refreshing_label = 0x7f0a0013;
    public static final int pull_to_refresh_release_label = 0x7f0a0012;
    /**
     * spb_default_speed is declared as a string resource with id 0x7f0a0010. Code that needs it as
     * a number has to parse the text it reads back.
     */
    public static final int spb_default_speed = 0x7f0a0010;
    /**
     * This is the highest id in the list, 0x7f0a00af, which is entry 175. A string added after it
     * would take 0x00b0 only if no lower index is still free.
     */
    public static final int weibosdk_demo_not_support_api_hint = 0x7f0a00af;
}
