/*
 * Asks the system to kill background processes one by one, logging each name with a 50 ms pause.
 * In mode 2 only about half the list is handled. Above API 21 the list comes from ProcessList, and
 * otherwise from getRunningAppProcesses. When finished, mode 6 goes on to the CleanerSystem scan,
 * and every other mode shows the success title and unlocks the screen.
 */
package com.gardatix.memory.booster.cpu.saver.alternative;

import android.app.ActivityManager;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;

import com.gardatix.memory.booster.cpu.saver.MainActivity;
import com.gardatix.memory.booster.cpu.saver.ProcessList;
import com.gardatix.memory.booster.cpu.saver.R;

import java.util.List;

public class Hibernation extends AsyncTask<Void, String, String> {
    private Context context;
    private ActivityManager activityManager;

    public Hibernation(Context context) {
        this.context = context;
        activityManager = (ActivityManager) this.context.getSystemService(Context.ACTIVITY_SERVICE);

    }
    private void sleep (Integer integer) {try {Thread.sleep(integer);}catch (Exception ignored) {}}

    @Override
    protected String doInBackground(Void...params) {
        if(Build.VERSION.SDK_INT > 21){
            List<ProcessList.ProcessEntry> procList = ProcessList.getProcesses();
            if (procList != null) {
                int i = 0;
                for(ProcessList.ProcessEntry process : procList){
                    if(MainActivity.selectedPosition == 2) {
                        // The check runs before i grows. With 10 entries the limit is 5, so
                        // entries 0 through 5 are killed and the seventh pass breaks.
                        if (i > procList.size()/2) break;
                        i++;
                    }
                    try {
                        activityManager.killBackgroundProcesses(process.packageName);
                        publishProgress(process.packageName);
                        sleep(50);
                    } catch (Exception ignored){}
                }
            }
        } else {
            List<ActivityManager.RunningAppProcessInfo> procList = activityManager.getRunningAppProcesses();
            if (procList != null) {
                for (int i = 0; i < procList.size(); i++) {
                    // Here the loop index itself is the counter. With 10 entries, indexes 0
                    // through 5 run and index 6 breaks.
                    if (MainActivity.selectedPosition == 2) if (i > procList.size()/2) break;
                    try {
                        // Each kill is wrapped in its own try, so one failure does not end the
                        // loop.
                        activityManager.killBackgroundProcesses(procList.get(i).processName);
                        publishProgress(procList.get(i).processName);
                        sleep(50);
                    }catch (Exception ignored){}
                }
            }
        }
        sleep(1000);
        return "done";
    }

    @Override
    protected void onPostExecute(String result) {
        if (MainActivity.selectedPosition == 6) new CleanerSystem(context);
        else { LogScreenAlternative.setTitle(context.getString(R.string.success)); LogScreenAlternative.setClickable(true);}

    }

    @Override
    protected void onPreExecute() {
        LogScreenAlternative.clearList();
        LogScreenAlternative.setTitle(context.getString(R.string.title2));
    }

    @Override
    protected void onProgressUpdate(String... values) {
        LogScreenAlternative.addText(values[0]);
    }
}
