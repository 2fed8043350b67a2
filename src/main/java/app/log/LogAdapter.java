/*
 * Renders each string of a list as one row whose text is drawn in a font loaded from the app's
 * assets.
 */
package app.log;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.karumi.dexter.R;

import java.util.ArrayList;

public class LogAdapter extends ArrayAdapter<String> {
    public int layoutRes;
    public Context context;
    /**
     * Static, so every new adapter replaces it; getView reads each adapter's own list.
     */
    public static ArrayList<String> items;

    public LogAdapter(Context context, int layoutRes, ArrayList<String> items) {
        super(context, layoutRes, items);
        this.layoutRes = layoutRes;
        this.context = context;
        LogAdapter.items = items;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The context must be an Activity, or this cast throws ClassCastException.
        LayoutInflater inflater = ((Activity) this.context).getLayoutInflater();
        // A new row is inflated on every call and convertView is ignored, so no row views are
        // reused.
        View view = inflater.inflate(this.layoutRes, parent, false);
        TextView tvListRow = (TextView) view.findViewById(R.id.text);
        // The font is loaded from assets again for every row that is shown.
        Typeface tf = Typeface.createFromAsset(this.context.getAssets(), "windows_command_prompt.ttf");
        tvListRow.setTypeface(tf);
        tvListRow.setText(getItem(position));
        return view;
    }
}
