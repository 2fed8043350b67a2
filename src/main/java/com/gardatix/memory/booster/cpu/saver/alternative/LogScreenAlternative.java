/*
 * Shows a full-screen progress log while a chosen mode is applied, then records that mode as
 * active. onCreate stores the list adapter and title view in static fields, so the static helpers
 * (addText, clearList, setTitle, setClickable) act on the current screen only after onCreate has
 * run. Depending on MainActivity.selectedMode, it starts either the StockMode task, which reports
 * two timed steps in the title, or a CleanerCache built with this activity. The button does
 * nothing until setClickable(true) is called; after that it saves the mode, refreshes the
 * home-screen widgets and closes the screen.
 */
package com.gardatix.memory.booster.cpu.saver.alternative;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.gardatix.memory.booster.cpu.saver.MainActivity;
import com.gardatix.memory.booster.cpu.saver.MovieScreenCustomListView;
import com.gardatix.memory.booster.cpu.saver.R;
import com.gardatix.memory.booster.cpu.saver.LogAdapter;
import com.gardatix.memory.booster.cpu.saver.MemoryWidgetProvider;

import java.util.ArrayList;

public class LogScreenAlternative extends Activity {

    /**
     * Static so other classes can add or clear lines through addText and clearList; it holds the
     * adapter of the most recently created screen.
     */
    private static ArrayAdapter listAdapter;
    private Button button;
    /**
     * Gate for the button: each onCreate resets it to false, and setClickable sets it to true,
     * here when StockMode finishes.
     */
    private static Boolean clickableBtn;
    private static TextView title;
    /**
     * Mode the button saves; onCreate replaces the default 4 with MainActivity.selectedMode.
     */
    private static int pos = 4;
    private SharedPreferences sp;

    public static void addText(String text) {
        listAdapter.add(text);
    }

    public static void clearList() {
        listAdapter.clear();
    }

    private Runnable openDrawerRunnable() {
        return new Runnable() {
            @Override
            public void run() {
                // Posted with a 500 ms delay from the button handler, so it runs after finish()
                // has been called, and MainActivity.drawerLayout must still exist at that point.
                MainActivity.drawerLayout.openDrawer(Gravity.START);
            }
        };
    }

    public static void setClickable(Boolean clickable) {
        clickableBtn = clickable;
    }

    public static void setTitle(String value) {
        title.setText(value);
    }

    /**
     * Back presses are swallowed, so the button is the only way to leave once it becomes
     * clickable.
     */
    @Override
    public void onBackPressed() {
        return;
    }

    /**
     * Looks up every widget id bound to MemoryWidgetProvider and broadcasts
     * ACTION_APPWIDGET_UPDATE with those ids so each widget redraws; with no widgets placed, the
     * id array is empty.
     */
    public static void updateWidget(Activity activity) {
        Intent intent = new Intent(activity, MemoryWidgetProvider.class);
        intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        int[] ids = AppWidgetManager.getInstance(activity.getApplication()).getAppWidgetIds(new ComponentName(activity.getApplication(), MemoryWidgetProvider.class));
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids);
        activity.sendBroadcast(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.movie_screen);
        sp = getSharedPreferences("prefs", 0);
        // Keeps the display on while the steps run.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        MovieScreenCustomListView lv = (MovieScreenCustomListView) findViewById(R.id.lv);

        ArrayList<String> arrayList = new ArrayList<>();

        listAdapter = new LogAdapter(this, R.layout.movie_screen_list_item, arrayList);
        button = (Button)findViewById(R.id.button);
        clickableBtn = false;
        title = (TextView) findViewById(R.id.title);
        Typeface robotoCondensedLight = Typeface.createFromAsset(this.getAssets(), "windows_command_prompt.ttf");
        title.setTypeface(robotoCondensedLight);

        lv.setAdapter(listAdapter);
        lv.setClickable(false);
        pos = MainActivity.selectedMode;
        // Mode 4 only shows the stock-mode steps; every other mode runs the cache cleaner
        if (MainActivity.selectedMode == 4){
            new StockMode().execute();
        } else {
            new CleanerCache(this);
        }

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps made before the work completes are ignored.
                if (clickableBtn) {
                    MainActivity.activeMode = pos;
                    SharedPreferences.Editor editor = sp.edit();
                    // commit writes synchronously, so the stored active mode is saved before
                    // finish() runs.
                    editor.putInt("active", pos);
                    editor.commit();
                    if(MainActivity.instance != null){
                        new Handler().postDelayed(openDrawerRunnable(),500);
                    }
                    updateWidget(LogScreenAlternative.this);
                    finish();
                }
            }
        });
    }

    private class StockMode extends AsyncTask<String, String, String> {

        /**
         * An interruption is swallowed, so a step may end early while the task keeps going.
         */
        private void sleep(Integer n) {
            try {
                Thread.sleep(n);
            } catch (Exception e) {
            }
        }

        @Override
        protected String doInBackground(String... params) {
            publishProgress("Disabling app cleaning");
            sleep(2000);
            publishProgress("Disabling hibernation");
            sleep(2000);
            return "";
        }

        @Override
        protected void onProgressUpdate(String... progress) {
            LogScreenAlternative.setTitle(progress[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            // The title shows success and the button unlocks only after both steps have run.
            LogScreenAlternative.setTitle(getString(R.string.success));
            LogScreenAlternative.setClickable(true);
        }
    }

}
