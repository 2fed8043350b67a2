package com.gardatix.memory.booster.cpu.saver;

import android.app.Application;

import io.github.inflationx.viewpump.ViewPump;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;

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
        // ViewPump held.
        ViewPump.init(ViewPump.builder().addInterceptor(interceptor).build());
    }
}
