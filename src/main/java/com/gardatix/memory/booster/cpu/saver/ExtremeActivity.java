/*
 * Subscription offer screen: the user picks a monthly or yearly plan with two buttons, and the
 * subscribe button asks MainActivity's shared billing object to start a subscription for the
 * matching product id. The cancel button just closes the screen. Which set of ids is used, and
 * which title is shown, depend on MainActivity.trialAvailable. onResume checks all four ids and
 * closes the screen once any of them is reported as subscribed.
 */
package com.gardatix.memory.booster.cpu.saver;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

public class ExtremeActivity extends Activity {
	public static Activity instance;
	private Button three, fourteen, subBut, cancelBut;
	private TextView textview;
	private View first, second;
	/**
	 * True selects the monthly plan and false the yearly one; it defaults to monthly before either
	 * button is tapped.
	 */
	private boolean month = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.extreme_activity);
		// Stored statically so the subscribe handler can use it as the toast's context.
		instance = this;
		three = (Button) findViewById(R.id.seven);
		fourteen = (Button) findViewById(R.id.fourten);
		subBut = (Button) findViewById(R.id.triaBtn);
		cancelBut = (Button) findViewById(R.id.triaCancel);
		textview = (TextView) findViewById(R.id.secondText);
		first = (View) findViewById(R.id.cirbat);
		second = (View) findViewById(R.id.cirstab);

		three.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				// Framing one button clears the other's background, so only the chosen plan looks
				// selected.
				three.setBackgroundResource(R.drawable.frame);
				fourteen.setBackgroundColor(Color.TRANSPARENT);
				month = true;
			}
		});
		fourteen.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				fourteen.setBackgroundResource(R.drawable.frame);
				three.setBackgroundColor(Color.TRANSPARENT);
				month = false;
			}
		});
		subBut.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				if (MainActivity.billing.isBillingAvailable()) {
					// Without a trial the ids ending in one are used, so yearly with no trial
					// subscribes to extremeyearone; with a trial the plain ids are used.
					if (!MainActivity.trialAvailable) {
						if (month) {
							MainActivity.billing.subscribe((Activity) MainActivity.instance, "extrememonthone");
						} else {
							MainActivity.billing.subscribe((Activity) MainActivity.instance, "extremeyearone");
						}
					} else {
						if (month) {
							MainActivity.billing.subscribe((Activity) MainActivity.instance, "extrememonth");
						} else {
							MainActivity.billing.subscribe((Activity) MainActivity.instance, "extremeyear");
						}
					}
				} else {
					Toast.makeText(instance, "Set up billing at your Google account", Toast.LENGTH_LONG).show();
				}
			}

		});
		cancelBut.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				finish();
			}
		});
		// Without a trial the title switches to the second text and the two views are hidden.
		if(!MainActivity.trialAvailable) {
			textview.setText(getResources().getString(R.string.titletria2));
			first.setVisibility(View.GONE);
			second.setVisibility(View.GONE);
		}
	}

	protected void onResume() {
		super.onResume();
		if (MainActivity.billing.isSubscribed("extrememonth") || MainActivity.billing.isSubscribed("extremeyear") || MainActivity.billing.isSubscribed("extremeyearone") || MainActivity.billing.isSubscribed("extrememonthone")) {
			finish();
		}
	}
}
