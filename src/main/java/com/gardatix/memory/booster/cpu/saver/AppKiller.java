/*
 * Builds a filtered list of installed packages and sends an "am force-stop" shell command for each
 * one through the RootUtils shell. It can do this for the whole list or for only its first seven
 * entries. listKillablePackages does the filtering. A package is queued only if it is not a system
 * app and not this app, has no process in the ActivityManager running list, holds the C2DM RECEIVE
 * permission, and is not already queued. Each command goes through runShellCommand, which logs the
 * outcome and never throws.
 */
package com.gardatix.memory.booster.cpu.saver;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import app.root.tools.RootDeniedException;
import app.root.tools.RootUtils;
import app.root.tools.shell.Command;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeoutException;

public class AppKiller {

    /**
     * Sends one command per queued package, in list order; an empty list sends nothing.
     */
    public static void forceStopAll(Context context) {
        List<String> packagesToKill = listKillablePackages(context);
        for (String packageToKill : packagesToKill) {
            final String cmd = "am force-stop " + packageToKill;
            runShellCommand(cmd);
        }
    }
    
    public static void forceStopLimited(Context context) {
        List<String> packagesToKill = listKillablePackages(context);
        int n=0;
        for (String packageToKill : packagesToKill) {
            final String cmd = "am force-stop " + packageToKill;
            runShellCommand(cmd);
            // The test runs after each command but before n++, so commands go out while n is 0
            // through 6 and the loop breaks after the seventh; shorter lists just end.
            if(n>5)
            	break;
            n++;
        }
    }

    /**
     * IO, timeout and root-denied failures are logged under "EVENT" and swallowed, so callers
     * never learn that a command failed.
     */
    private static void runShellCommand(String cmd) {
    	 try {
     	    	// The command is wrapped with id 0 and added to the shell returned by
     	    	// RootUtils.getShell(true); the log line below is written once add returns without
     	    	// throwing.
     	    	Command script=new Command(0,new String[]{cmd});
					RootUtils.getShell(true).add(script);
				 Log.e("EVENT", cmd+"\n");
 		} catch (IOException e) {
 			Log.e("EVENT", "failed to "+cmd+"\n");
 			e.printStackTrace();
 		} catch (TimeoutException e) {
 			Log.e("EVENT", "timeout "+cmd+"\n");
 			e.printStackTrace();
 		} catch (RootDeniedException e) {
 			Log.e("EVENT", "rootDenied "+cmd+"\n");
 			e.printStackTrace();
 		}
    }

    private static boolean isProcessRunning(String procName, Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> procList = am.getRunningAppProcesses();
        // getRunningAppProcesses can return null, and then the process counts as not running.
        if (procList != null) {
            for (ActivityManager.RunningAppProcessInfo itr : procList) {
                // The match is exact on process name, so a package is treated as running only if
                // some entry carries exactly its processName.
                if (procName.equals(itr.processName)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean hasC2dmPermission(String appPackageName, PackageManager pm) {
        String c2dmPermission = "com.google.android.c2dm.permission.RECEIVE";
        // Only PERMISSION_GRANTED yields true; any other result from checkPermission returns
        // false.
        int hasC2dmPermission = pm.checkPermission(c2dmPermission, appPackageName);
        return hasC2dmPermission == PackageManager.PERMISSION_GRANTED;
    }

    private static List<String> listKillablePackages(Context context) {
        PackageManager pm = context.getPackageManager();
        List<String> packagesToKill = new ArrayList<String>();
        // The chain of empty branches works as a filter: the first condition that holds skips the
        // package, and only a package that passes every test reaches add, with contains keeping
        // duplicates out.
        for (ApplicationInfo packageInfo : pm.getInstalledApplications(PackageManager.GET_META_DATA)) {
            if ((packageInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                // System application
            } else if (packageInfo.packageName.equals(context.getPackageName())) {
                // It's this app
            } else if (isProcessRunning(packageInfo.processName, context)) {
                // Process is running right now
            } else if (!hasC2dmPermission(packageInfo.packageName, pm)) {
                // Don't have C2DM permission
            } else if (packagesToKill.contains(packageInfo.packageName)) {
                // Already enqueued
            } else {
                packagesToKill.add(packageInfo.packageName);
            }
        }

        return packagesToKill;

    }
}
