/*
 * Drives a home-screen widget that shows the current mode and three mode buttons, each label drawn
 * as a bitmap in a custom font. onUpdate builds the widget's views for each id, wires each button
 * to a broadcast back to this class, and picks each label from a string array by an index that
 * depends on the "speed", "battery" and "stability" flags in the "prefs" file. onReceive reads the
 * same flags and starts TransparentActivity with a "mode" extra taken from the same index pairs
 * (6/2, 7/3, 8/4), so a tapped button sends the code its label was drawn from.
 */
package com.gardatix.memory.booster.cpu.saver;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.widget.RemoteViews;

public class ModeWidgetProvider extends AppWidgetProvider {
    public static String speedAction = "SpeedAction";
    public static String stabilityAction = "StabilityAction";
    public static String batteryAction = "BatteryAction";
    /**
     * Converts dp to pixels with the screen's display metrics and truncates to int; at density 2,
     * 15dp gives 30px.
     */
    private int dpToPx(Context context, float dp){
        return(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    // Get a bitmap with the specified text
    private Bitmap renderText(Context context, String text, int color, float dpSize, Boolean boleh) {
        // The side padding is a ninth of the pixel size; at density 2 a 40dp label is 80px with an
        // 8px offset.
        int pxSize = dpToPx(context,dpSize);
        int pxOffset = pxSize / 9;
        Paint paint=new Paint();
        Typeface tf;
        // True is passed for the large current-mode label and false for the three smaller button
        // labels.
        if( boleh) {
             tf = Typeface.createFromAsset(context.getAssets(), "Roboto-Thin.ttf");
        } else {
             tf = Typeface.createFromAsset(context.getAssets(), "RobotoCondensed-Regular.ttf");
        }
        // if do not have this, it will have jagged edges around the letters.
        paint.setAntiAlias(true);
        paint.setTypeface(tf);
        paint.setColor(color);
        paint.setTextSize(pxSize);

        // Double the offset b/c it is on both sides of the text.
        int imgWidth=(int) (paint.measureText(text)+(pxOffset*2));
        // Put extra room above and below text so it does not get cut off.
        int imgHeight=(int)(pxSize / 0.75);

        // Width is the measured text plus the offset on both sides, e.g. measureText + 16; height
        // is 80 / 0.75 = 106px; the format has an alpha channel, so pixels with no text stay
        // transparent.
        Bitmap bitmap=Bitmap.createBitmap(imgWidth, imgHeight, Bitmap.Config.ARGB_4444);
        // Canvas to draw the text onto the bitmap
        Canvas canvas=new Canvas(bitmap);

        // The y argument is the baseline, so placing it at pxSize leaves the rest of the height
        // (26px in the example) below it for descenders.
        canvas.drawText(text, pxOffset, pxSize, paint);
        return bitmap;
    }

    // Launch transparent activity.
    private void launchTransparentActivity(Context context, String notification){
        Intent intent = new Intent();
        // The target activity is named by package and class strings rather than by a class
        // reference.
        intent.setClassName("com.gardatix.memory.booster.cpu.saver", "com.gardatix.memory.booster.cpu.saver.TransparentActivity");
        intent.putExtra("mode",notification);
        // NEW_TASK is required when starting an activity from a non-activity context such as this
        // receiver; with CLEAR_TASK any existing task for the activity is cleared first.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK| Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * The intent targets this same provider class, so a tap comes back into onReceive; all three
     * share request code 0 and stay distinct PendingIntents only because their actions differ.
     */
    protected PendingIntent createActionIntent(Context context, String actionName){
        Intent intent = new Intent(context, getClass());
        intent.setAction(actionName);
        return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * These fields are overwritten from prefs at the start of each callback, so they hold values
     * only for the duration of one call.
     */
    private String [] navigationItems;
    private Boolean speedEnabled;
    private Boolean batteryEnabled;
    private Boolean stabilityEnabled;
    private SharedPreferences prefs;

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        String action = intent.getAction();
        // Mode 0 is Context.MODE_PRIVATE.
        prefs = context.getSharedPreferences("prefs", 0);
        speedEnabled = prefs.getBoolean("speed",false);
        batteryEnabled = prefs.getBoolean("battery",false);
        stabilityEnabled = prefs.getBoolean("stability",false);
        // A tap sends one of two codes depending on that button's flag; for example, a speed tap
        // with "speed" false sends "2", matching the label index onUpdate drew for that button.
        if(action.equals(speedAction)) {
            if (speedEnabled) {
                launchTransparentActivity(context, "6");
            }
            else {
                launchTransparentActivity(context, "2");
            }
        }
        else if(action.equals(stabilityAction)) {
            if (stabilityEnabled) {
                launchTransparentActivity(context, "8");
            }
            else {
                launchTransparentActivity(context, "4");
            }
        }
        else if(action.equals(batteryAction)) {
            if (batteryEnabled) {
                launchTransparentActivity(context, "7");
            }
            else {
                launchTransparentActivity(context, "3");
            }
        }
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        prefs = context.getSharedPreferences("prefs", 0);
        for(int i=0; i<appWidgetIds.length; i++){
            int appWidgetId = appWidgetIds[i];
            RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget);
            remoteViews.setOnClickPendingIntent(R.id.speed, createActionIntent(context, speedAction));
            remoteViews.setOnClickPendingIntent(R.id.battery, createActionIntent(context, batteryAction));
            remoteViews.setOnClickPendingIntent(R.id.stability, createActionIntent(context, stabilityAction));
            // Mode codes double as indices into this array, so it must have at least nine entries
            // and also cover the stored "active" value.
            navigationItems = context.getResources().getStringArray(R.array.navigation_drawer_items_array);
            prefs = context.getSharedPreferences("prefs", 0);
            // With no stored "active" value, the large label shows array item 4.
            int active = prefs.getInt("active", 4);
            // The current mode is drawn white at 40dp in the thin font.
            remoteViews.setImageViewBitmap(R.id.currMode, renderText(context, navigationItems[active], Color.parseColor("#ffffff"), 40.0f, true));
            speedEnabled = prefs.getBoolean("speed",false);
            batteryEnabled = prefs.getBoolean("battery",false);
            stabilityEnabled = prefs.getBoolean("stability",false);
            int speed;
            // The same flag-to-index pairs as in onReceive: 6/2 for speed, 7/3 for battery, 8/4
            // for stability.
            if (speedEnabled)
                speed=6;
            else
                speed=2;
            // #A0000000 is black with alpha 0xA0 (160 of 255), so the button labels are partly
            // transparent.
            remoteViews.setImageViewBitmap(R.id.text1, renderText(context, navigationItems[speed], Color.parseColor("#A0000000"), 15.0f, false));
            int battery;
            if (batteryEnabled)
                battery=7;
            else
                battery=3;
            remoteViews.setImageViewBitmap(R.id.text2, renderText(context, navigationItems[battery], Color.parseColor("#A0000000"), 15.0f, false));
            int stability;
            if (stabilityEnabled)
                stability=8;
            else
                stability=4;
            remoteViews.setImageViewBitmap(R.id.text3, renderText(context, navigationItems[stability], Color.parseColor("#A0000000"), 15.0f, false));
            // Each id receives its own freshly built view set.
            appWidgetManager.updateAppWidget(appWidgetId, remoteViews);
        }
    }
}
