/*
 * Collects R.id values under plain constant names in one holder class that has no state and cannot
 * be instantiated, so code can refer to these views through ViewIds rather than R.id.
 */
package app;

/**
 * The view ids the screens and dialogs look up.
 */
public final class ViewIds {
    public static final int title = R.id.title;
    public static final int activate_btn = R.id.activate_btn;
    public static final int text_home = R.id.text_home;
    public static final int bar_layout = R.id.bar_layout;
    public static final int confirm_button = R.id.confirm_button;
    public static final int cancel_button = R.id.cancel_button;
    public static final int report_problem = R.id.report_problem;
    public static final int say_thanks = R.id.say_thanks;

    private ViewIds() {
    }
}
