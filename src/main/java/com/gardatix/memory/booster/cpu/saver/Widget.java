/*
 * Draws a home-screen widget that shows the current mode name and three buttons, and sends the
 * button taps back to itself. onUpdate reads the "prefs" SharedPreferences, turns each label into
 * a bitmap with createTextBitmap, and gives each button a broadcast built by createActionIntent
 * that carries one of the three action strings. onReceive gets that broadcast, reads the same
 * boolean flags again and starts TransparentActivity. The mode string it passes equals the
 * modeNames index of the label that button shows. The fields only hold values from the latest
 * callback, and each callback reloads them before use.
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
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.widget.RemoteViews;

public class Widget extends AppWidgetProvider {

	/**
	 * These strings tag the button broadcasts in onUpdate and are matched again in onReceive, so
	 * both sides must use the same values.
	 */
	public static String speedAction = "SpeedAction";
	public static String stabilityAction = "StabilityAction";
	public static String batteryAction = "BatteryAction";
	private String[] modeNames;
	private SharedPreferences prefs;

	private Boolean stabilityEnabled;
	private Boolean speedEnabled;
	private Boolean batteryEnabled;

	/**
	 * Converts density-independent units to pixels with the display metrics and truncates the
	 * result. For example, 40 dp at density 2.0 gives 80.
	 */
	private int dpToPx(Context context, float dp) { // resolution depended
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		int fpixels = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics);
		return fpixels;
	}

	/**
	 * Draws text in an asset font onto a bitmap just large enough to hold it, so it can be set as
	 * an ImageView image. For example, txtSize 40 at density 2.0 gives fpixels 80 and pad 8. The
	 * width is then the measured text width plus 16, and the height is 106.
	 */
	private Bitmap createTextBitmap(Context context, String text, int txtColor, float txtSize, Boolean boldIt) {
		int fpixels = dpToPx(context, txtSize);

		int pad = fpixels / 9;
		Paint paint = new Paint();
		Typeface tf = null;
		if (boldIt) tf = Typeface.createFromAsset(context.getAssets(), "Roboto-Thin.ttf"); else tf = Typeface.createFromAsset(context.getAssets(), "RobotoCondensed-Regular.ttf");
		paint.setAntiAlias(true);
		paint.setTypeface(tf);
		paint.setColor(txtColor);
		paint.setTextSize(fpixels);
		int textWidth = (int) (paint.measureText(text) + pad * 2);
		int textHeight = (int) (fpixels / .75);
		Bitmap myBitmap = Bitmap.createBitmap(textWidth, textHeight, Bitmap.Config.ARGB_4444);
		Canvas myCanvas = new Canvas(myBitmap);

		// The baseline sits at y = fpixels, which leaves fpixels/3 of the height below it because
		// the height is fpixels / 0.75.
		myCanvas.drawText(text, pad, fpixels, paint);
		return myBitmap;
	}

	private void startTransparentActivity(Context context, String mode) {
		Intent startActivity = new Intent();
		startActivity.setClassName("com.gardatix.memory.booster.cpu.saver", "com.gardatix.memory.booster.cpu.saver.TransparentActivity");
		startActivity.putExtra("mode", mode);
		// NEW_TASK is required because the context comes from a broadcast receiver, not from an
		// activity.
		startActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		context.startActivity(startActivity);
	}

	@Override
	public void onReceive(Context context, Intent intent) { // opens TransparentActivity with the mode matching the clicked button
		super.onReceive(context, intent);
		String action = intent.getAction();
		prefs = context.getSharedPreferences("prefs", 0);
		speedEnabled = prefs.getBoolean("speed", false);
		batteryEnabled = prefs.getBoolean("battery", false);
		stabilityEnabled = prefs.getBoolean("stability", false);


		// An enabled flag picks the alternate mode, so speed sends "6" instead of "2". This
		// matches the label index that onUpdate shows on the same button.
		if (action.equals(speedAction)) {
			if (speedEnabled) {
				startTransparentActivity(context, "6");
			}else{
				startTransparentActivity(context, "2");
			}
		} else if (action.equals(stabilityAction)) {
			if (stabilityEnabled) {
				startTransparentActivity(context, "8");
			}else{
				startTransparentActivity(context, "4");
			}
		} else if (action.equals(batteryAction)) {
			if (batteryEnabled) {
				startTransparentActivity(context, "7");
			}else{
				startTransparentActivity(context, "3");
			}
		}
	}

	/**
	 * The three buttons all use request code 0, but they stay separate PendingIntents because
	 * their actions differ. The explicit class means only this provider receives the tap.
	 */
	protected PendingIntent createActionIntent(Context context, String action) {
		Intent intent = new Intent(context, getClass());
		intent.setAction(action);

		return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
	}


	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {


		prefs = context.getSharedPreferences("prefs", 0);

		for (int i = 0; i < appWidgetIds.length; i++) {
			int appWidgetId = appWidgetIds[i];
			RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget);

			views.setOnClickPendingIntent(R.id.speed, createActionIntent(context, speedAction));
			views.setOnClickPendingIntent(R.id.battery, createActionIntent(context, batteryAction));
			views.setOnClickPendingIntent(R.id.stability, createActionIntent(context, stabilityAction));

			modeNames = context.getResources().getStringArray(R.array.navigation_drawer_items_array);
			prefs = context.getSharedPreferences("prefs", 0);

			// active is an index into modeNames and defaults to 4 when nothing is stored.
			int active = prefs.getInt("active", 4);
			views.setImageViewBitmap(R.id.currMode, createTextBitmap(context, modeNames[active], Color.parseColor("#ffffff"), 40, true));
			speedEnabled = prefs.getBoolean("speed", false);
			batteryEnabled = prefs.getBoolean("battery", false);
			stabilityEnabled = prefs.getBoolean("stability", false);

			// The defaults 2, 3 and 4 and their enabled replacements 6, 7 and 8 mirror the mode
			// strings that onReceive sends. If one side changes, change the other too, or a label
			// will show a different mode from the one its tap starts.
			int index1 = 2, index2 = 3, index3 = 4;

			if (speedEnabled) {
				index1 = 6;
			}
			views.setImageViewBitmap(R.id.text1, createTextBitmap(context, modeNames[index1], Color.parseColor("#A0000000"), 15, false));

			if (batteryEnabled) {
				index2 = 7;
			}
			views.setImageViewBitmap(R.id.text2, createTextBitmap(context, modeNames[index2], Color.parseColor("#A0000000"), 15, false));

			if (stabilityEnabled) {
				index3 = 8;
			}
			views.setImageViewBitmap(R.id.text3, createTextBitmap(context, modeNames[index3], Color.parseColor("#A0000000"), 15, false));

			// Pushes the views built for this widget id; a new RemoteViews is built for each id in
			// the loop.
			appWidgetManager.updateAppWidget(appWidgetId, views);
		}
	}

}
