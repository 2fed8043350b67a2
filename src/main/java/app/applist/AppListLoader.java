package app.applist;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import f.a.a0;
import f.a.b1;
import f.a.e1;
import f.a.l0;

import j.m.f_2;
import j.o.c.g_2;

import java.util.ArrayList;
import java.util.List;

/**
 * Retrieves the list of installed applications
 */
public final class AppListLoader {
    /**
     * maxItems starts at 4.
     */
    public final Context context;
    public AppListListener listener;
    public final Intent intent;
    public int maxItems;
    public final a0 scope;

    public AppListLoader(Context context, AppListListener listener, Intent intent) {
        g_2.e(context, "context");
        g_2.e(intent, "intent");
        this.context = context;
        this.listener = listener;
        this.intent = intent;
        this.maxItems = 4;

        // Jobs built from a null parent, run on l0.b.
        f_2 coroutineContext = new e1(null).plus(l0.b);
        g_2.f(coroutineContext, "context");
        // a Job is added when the context does not carry one yet
        boolean empty = coroutineContext.get(b1.d) == null;
        this.scope = new f.a.a.g_2(empty ? coroutineContext.plus(new e1(null)) : coroutineContext);
    }

    /**
     * Returns at most max names of non-system apps with a non-null name, in the order the package
     * manager lists them.
     */
    public static final ArrayList collectAppNames(AppListLoader $this, Context context, boolean reduce) {
        ArrayList names = new ArrayList();
        PackageManager pm = context.getPackageManager();
        // 50 when not reducing.
        int max = 50;

        List<ApplicationInfo> packages = pm.getInstalledApplications(PackageManager.GET_META_DATA);
        g_2.d(packages, "pm.getInstalledApplicati…ageManager.GET_META_DATA)");
        // when reducing, take half the apps if there are fewer than 50, otherwise 25
        if (reduce) {
            // 30 installed gives 15 and 80 gives 25, counted over all packages, system ones
            // included.
            max = packages.size() < 50 ? packages.size() / 2 : 25;
        }
        for (ApplicationInfo packageInfo: packages) {
            // Flag bit 1 is FLAG_SYSTEM, so system apps are skipped and do not count toward max.
            if ((packageInfo.flags & 1) == 1 || packageInfo.name == null) { continue; }
            if (names.size() < max) {
                names.add(packageInfo.name);
            } else {
                break;
            }
        }
        return names;
    }
}
