// Stand-in for a popup-dialog library: a plain dialog with a title (android.R.id.title), a message
// (android.R.id.message) and two buttons (android.R.id.button1 the positive one, button2 the
// negative one), or a content view of the caller's.
package lib.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class PopupDialog {
    private final Dialog dialog;
    private final TextView title;
    private final TextView message;
    private final LinearLayout buttons;

    public PopupDialog(Context context) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        title = new TextView(context);
        title.setId(android.R.id.title);
        title.setTextSize(20);
        message = new TextView(context);
        message.setId(android.R.id.message);
        message.setPadding(0, padding, 0, padding);
        buttons = new LinearLayout(context);
        layout.addView(title);
        layout.addView(message);
        layout.addView(buttons);
        dialog.setContentView(layout);
    }

    public PopupDialog setTitle(CharSequence text) {
        title.setText(text);
        return this;
    }

    public PopupDialog setMessage(CharSequence text) {
        message.setText(text);
        return this;
    }

    public PopupDialog setPositiveButton(CharSequence text, View.OnClickListener listener) {
        buttons.addView(button(android.R.id.button1, text, listener));
        return this;
    }

    public PopupDialog setNegativeButton(CharSequence text, View.OnClickListener listener) {
        buttons.addView(button(android.R.id.button2, text, listener), 0);
        return this;
    }

    private Button button(int id, CharSequence text, View.OnClickListener listener) {
        Button button = new Button(dialog.getContext());
        button.setId(id);
        button.setText(text);
        button.setOnClickListener(listener);
        return button;
    }

    public PopupDialog setContentView(View view) {
        dialog.setContentView(view);
        return this;
    }

    public PopupDialog setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return this;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
