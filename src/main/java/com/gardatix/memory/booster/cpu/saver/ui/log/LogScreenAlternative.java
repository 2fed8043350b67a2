/*
 * Shows a log screen whose behaviour depends on an int "mode" extra, 4 by default. In mode 4 an
 * AsyncTask puts two fixed messages in the title, each held about 2 s, then shows a final string
 * and sets finished. Any other mode only constructs an AppCacheManager with this activity. The
 * title view, adapter, flag and mode are static, so a later instance replaces what a running task
 * writes to.
 */
package com.gardatix.memory.booster.cpu.saver.ui.log;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import app.log.LogClickListener;
import app.log.LogAdapter;

import app.cache.clean.AppCacheManager;

import com.karumi.dexter.R;

import java.util.ArrayList;

/** Shows simulated optimization steps in a log list. */
public class LogScreenAlternative extends Activity {
    public static TextView titleView;
    /**
     * Boxed Boolean that onActivateClick unboxes; onCreate sets it to false before the button is
     * wired.
     */
    public static Boolean finished;
    public Button activateButton;
    public static ArrayAdapter<String> adapter;
    /**
     * Static, so a launch without extras keeps the previous launch's mode rather than going back
     * to 4.
     */
    public static int mode = 4;
    static public String MODE_KEY = "mode";

    /** Closes the screen once all steps are done. */
    public void onActivateClick(View view) {
        // Taps before finished is true are ignored. In modes other than 4 this class never sets
        // it.
        if (finished) {
            finish();
        }
    }

    /**
     * Back presses are swallowed.
     */
    @Override
    public void onBackPressed() {}

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131492919);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            mode = extras.getInt(MODE_KEY, 4);
        }

        ListView lv = (MovieScreenCustomListView) findViewById(R.id.listView1);
        ArrayList<String> numbers = new ArrayList<String>();
        adapter = new LogAdapter(this, 2131492920, numbers);
        activateButton = (Button) findViewById(R.id.activateBtn);
        finished = false;

        titleView = (TextView) findViewById(R.id.title);
        Typeface font = Typeface.createFromAsset(getAssets(), "windows_command_prompt.ttf");
        titleView.setTypeface(font);

        lv.setAdapter(adapter);

        // When users click an item in list - nothing happens!
        lv.setClickable(false);

        // For mode 4 - display a progress. These are simulated steps.
        if (mode == 4) {
            new OptimizeTask().execute();
        }

        else {
            new AppCacheManager(this);
        }

        activateButton.setOnClickListener(new LogClickListener(this));
    }

    public class OptimizeTask extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... params) {

            // Each message reaches onProgressUpdate on the main thread while the sleeps run in the
            // background. An interrupt only cuts a pause short.
            publishProgress("Disabling app cleaning");
            try {
                Thread.sleep(2000);
            } catch (Exception e) {
            }

            publishProgress("Disabling hibernation");
            try {
                Thread.sleep(2000);
            } catch (Exception e) {
            }
            return "";
        }

        @Override
        protected void onPostExecute(String result) {
            // Runs on the main thread once doInBackground returns, about 4 s after start.
            titleView.setText(getString(2131820710));
            finished = true;
        }

        @Override
        protected void onProgressUpdate(String... text) {
            titleView.setText(text[0]);
        }
    }
}
