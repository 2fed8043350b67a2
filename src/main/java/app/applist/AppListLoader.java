package app.applist;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import j.o.c.g_2;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.JobKt;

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
    public final CoroutineScope scope;

    public AppListLoader(Context context, AppListListener listener, Intent intent) {
        g_2.e(context, "context");
        g_2.e(intent, "intent");
        this.context = context;
        this.listener = listener;
        this.intent = intent;
        this.maxItems = 4;

        // Jobs built from a null parent, run on the main dispatcher.
        CoroutineContext coroutineContext = JobKt.Job(null).plus(Dispatchers.getMain());
        g_2.f(coroutineContext, "context");
        this.scope = CoroutineScopeKt.CoroutineScope(coroutineContext);
    }

    /**
     * Takes the intent's int "mode" (2, 3, 4 or 6) as maxItems and runs the scan in the scope.
     */
    public final void initial() {
        this.maxItems = intent.getIntExtra("mode", maxItems);
        BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (coroutineScope, continuation) -> new LogScanTask(this).run(continuation));
    }

    /**
     * Cancels the scan and drops the listener.
     */
    public final void onDestroy() {
        CoroutineScopeKt.cancel(scope, null);
        this.listener = null;
    }

    /**
     * Returns at most max labels of non-system apps, in the order the package
     * manager lists them.
     */
    public static final ArrayList<String> collectAppNames(AppListLoader $this, Context context, boolean reduce) {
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
            if ((packageInfo.flags & 1) == 1) { continue; }
            if (names.size() < max) {
                names.add(pm.getApplicationLabel(packageInfo).toString());
            } else {
                break;
            }
        }
        return names;
    }
}
