/*
 * Shows the labels of non-system apps one after another on the log screen, then either hands on to
 * CacheUtils.JunkScanTask in mode 6 or marks the screen finished. It runs after
 * AppCacheManager.CacheCleaner completes.
 */
package app.cache.clean;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;

import com.gardatix.memory.booster.cpu.saver.R;
import com.gardatix.memory.booster.cpu.saver.ui.log.LogScreenAlternative;

import java.util.ArrayList;
import java.util.List;

public class ProcessScanTask extends AsyncTask<Void, String, String> {
    public Context context;

    public ProcessScanTask(Context c) {
        super();
        context = c;
        ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

    }

    @Override
    protected void onPreExecute() {
        LogScreenAlternative.adapter.clear();
        String title = context.getString(R.string.junk_process_scan);
        LogScreenAlternative.titleView.setText(title);

    }

    @Override
    protected void onProgressUpdate(String... values) {
        LogScreenAlternative.adapter.add(values[0]);
    }

    @Override
    protected String doInBackground(Void[] params) {
        int mode;
        // The local named mode is a label limit: 20 in mode 2 and 50 otherwise. With 30 user apps
        // in mode 2, 20 labels are shown 50 ms apart, followed by a one-second pause.
        if (LogScreenAlternative.mode == 2) mode = 20;
        else mode = 50;

        List<String> appnames =  getUserAppNames(context,mode);

        for (String app : appnames) {
            publishProgress(app);
            try {
                Thread.sleep(50);
            } catch (Exception ignore) {
            }
        }

        try {
            Thread.sleep(1000);
        } catch (Exception ignore) {
        }

        return "done";
    }

    @Override
    protected void onPostExecute(String result) {
        // In mode 6 the pass continues with the junk scan, whose delete step later marks the
        // screen finished. Other modes end here.
        if (LogScreenAlternative.mode == 6) {
            new CacheUtils.JunkScanTask(context).execute(new Void[0]);
        } else {
            String title = context.getString(R.string.process_scan_done);
            LogScreenAlternative.titleView.setText(title);
            LogScreenAlternative.finished = true;
        }
    }


    /**
     * Skips apps with FLAG_SYSTEM, whose value is 1, so comparing with 1 tests that bit. Labels
     * are added only while counter is below maxNum, so the list holds at most maxNum labels, in
     * installed-list order.
     */
    public static List<String> getUserAppNames(Context c, int maxNum) {
        List<String> applist = new ArrayList<String>();
        int counter=0;
        final PackageManager pm = c.getPackageManager();
        //get a list of installed apps.
        List<ApplicationInfo> packages = pm.getInstalledApplications(PackageManager.GET_META_DATA);
        for (ApplicationInfo packageInfo : packages) {

            if ((packageInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 1) continue;
            if (packageInfo.packageName != null) {
                if (counter <maxNum) {
                    applist.add(pm.getApplicationLabel(packageInfo).toString());
                        }

                        counter++;
            }
        }
        return applist;
    }


}
