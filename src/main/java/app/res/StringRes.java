/*
 * Holds integer IDs for string resources as public compile-time constants, each named after its
 * string, for code that passes a string ID rather than text. Nothing here is mutable or shared.
 * The literals are inlined into the classes that read them at compile time, so a changed value
 * only reaches code recompiled against this class.
 */
package app.res;

/**
 * res/values* 中字符串资源的 ID
 */

public final class StringRes {

    public final static int abc_action_bar_home_description = 2131820545;
    public final static int abc_action_bar_up_description = 2131820546;
    public final static int abc_action_menu_overflow_description = 2131820547;
    public final static int abc_action_mode_done = 2131820548;
    public final static int abc_activity_chooser_view_see_all = 2131820549;
    public final static int abc_activitychooserview_choose_application = 2131820550;
    public final static int abc_capital_off = 2131820551;
    public final static int abc_capital_on = 2131820552;
    public final static int abc_prepend_shortcut_label = 2131820562;
    public final static int abc_search_hint = 2131820563;
    /**
     * The searchview description fields are listed out of numeric order. Search is 2131820566,
     * while query is 2131820565 and clear is 2131820564, so the order of the fields says nothing
     * about the order of the IDs.
     */
    public final static int abc_searchview_description_search = 2131820566;
    public final static int abc_searchview_description_query = 2131820565;
    public final static int abc_searchview_description_clear = 2131820564;
    public final static int abc_searchview_description_submit = 2131820567;
    public final static int abc_searchview_description_voice = 2131820568;
    public final static int abc_shareactionprovider_share_with = 2131820569;
    public final static int abc_shareactionprovider_share_with_application = 2131820570;
    public final static int abc_toolbar_collapse_description = 2131820571;
    public final static int search_menu_title = 2131820704;
    public final static int status_bar_notification_info_overflow = 2131820709;
    /**
     * The shortcut-label IDs run consecutively from 2131820553 (alt) to 2131820561 (sym), but each
     * is still referenced by name, and nothing here derives one from another by arithmetic.
     */
    public final static int abc_menu_alt_shortcut_label = 2131820553;
    public final static int abc_menu_ctrl_shortcut_label = 2131820554;
    public final static int abc_menu_delete_shortcut_label = 2131820555;
    public final static int abc_menu_enter_shortcut_label = 2131820556;
    public final static int abc_menu_function_shortcut_label = 2131820557;
    public final static int abc_menu_meta_shortcut_label = 2131820558;
    public final static int abc_menu_shift_shortcut_label = 2131820559;
    public final static int abc_menu_space_shortcut_label = 2131820560;
    public final static int abc_menu_sym_shortcut_label = 2131820561;
}
