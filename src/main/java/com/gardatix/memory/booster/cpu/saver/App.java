package com.gardatix.memory.booster.cpu.saver;

import android.app.Application;

import i.a.a.a.f_2;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;

import j.l.a;

import java.util.ArrayList;

public final class App extends Application {
    @Override
    public void onCreate() {
        super.onCreate();

        // Installs the default font through a Calligraphy interceptor
        ArrayList list = new ArrayList<>();
        // The font path is relative to the app's assets folder.
        CalligraphyInterceptor interceptor = new CalligraphyInterceptor(new CalligraphyConfig.Builder()
                .setDefaultFontPath("SourceSansPro-Regular.ttf")
                .build());
        list.add(interceptor);
        // This runs once per process, before any activity is created, and it replaces whatever
        // f_2.f held.
        f_2.f = new f_2(a.B(list), true, true, false, null);
    }
}
