/*
 * Builds a donation screen with four option buttons, a switch and a donate button, and hands the
 * chosen product id to MainActivity.licenseChecker. The four option buttons act as a single-choice
 * group. Each option listener sets the shared image and text, calls resetOptionStyles, highlights
 * its own button and records its number in selectedOption. The switch listener only changes a
 * label. The donate listener reads selectedOption and the switch state at click time, so the last
 * option tapped decides the id.
 */
package com.gardatix.memory.booster.cpu.saver;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.rm.rmswitch.RMSwitch;

public class DonateFragment extends android.support.v4.b.k {

	private View rootView;
	private ImageView donationImage;
	private TextView donationText;
	private TextView switchText;
	private Button waterBtn;
	private Button coffeeBtn;
	private Button drinkBtn;
	private Button pizzaBtn;
	private Button donateBtn;
	private RMSwitch monthSwitch;
	private SharedPreferences prefs;
	/**
	 * Option number 1 to 4 in button order: water, coffee, drink, pizza. Starting at 2 means a
	 * donate tap before any option tap uses the coffee ids.
	 */
	private int selectedOption = 2;

	/**
	 * Puts all four buttons back to the shadow background and dark text. Each listener calls it
	 * before highlighting its own button, because calling it afterwards would undo the highlight.
	 */
	private void resetOptionStyles() {
		waterBtn.setBackgroundResource(R.drawable.circle_shadow);
		coffeeBtn.setBackgroundResource(R.drawable.circle_shadow);
		drinkBtn.setBackgroundResource(R.drawable.circle_shadow);
		pizzaBtn.setBackgroundResource(R.drawable.circle_shadow);
		waterBtn.setTextColor(Color.parseColor("#263238"));
		coffeeBtn.setTextColor(Color.parseColor("#263238"));
		drinkBtn.setTextColor(Color.parseColor("#263238"));
		pizzaBtn.setTextColor(Color.parseColor("#263238"));
	}

	@Override
	public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		prefs = b().getSharedPreferences("prefs", 0);
		rootView = inflater.inflate(R.layout.fragment_donate, container, false);
		donationImage = (ImageView) rootView.findViewById(R.id.imgDon);
		donationText = (TextView) rootView.findViewById(R.id.textDon);
		switchText = (TextView) rootView.findViewById(R.id.switchText);
		waterBtn = (Button) rootView.findViewById(R.id.btn1);
		coffeeBtn = (Button) rootView.findViewById(R.id.btn2);
		drinkBtn = (Button) rootView.findViewById(R.id.btn3);
		pizzaBtn = (Button) rootView.findViewById(R.id.btn4);
		donateBtn = (Button) rootView.findViewById(R.id.donateBtn);
		monthSwitch = (RMSwitch) rootView.findViewById(R.id.switchDon);

		waterBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				donationImage.setImageResource(R.drawable.water);
				donationText.setText(c().getString(R.string.water));
				resetOptionStyles();
				waterBtn.setBackgroundResource(R.drawable.circle_blue);
				waterBtn.setTextColor(Color.parseColor("#FFFFFF"));
				// Set last, after the visual change; only the donate listener reads it.
				selectedOption = 1;
			}
		});

		coffeeBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				donationImage.setImageResource(R.drawable.cofy);
				donationText.setText(c().getString(R.string.coffe));
				resetOptionStyles();
				coffeeBtn.setBackgroundResource(R.drawable.circle_blue);
				coffeeBtn.setTextColor(Color.parseColor("#FFFFFF"));
				selectedOption = 2;
			}
		});

		drinkBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				donationImage.setImageResource(R.drawable.drink);
				donationText.setText(c().getString(R.string.drink));
				resetOptionStyles();
				drinkBtn.setBackgroundResource(R.drawable.circle_blue);
				drinkBtn.setTextColor(Color.parseColor("#FFFFFF"));
				selectedOption = 3;
			}
		});

		pizzaBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				donationImage.setImageResource(R.drawable.pizza);
				donationText.setText(c().getString(R.string.pizza));
				resetOptionStyles();
				pizzaBtn.setBackgroundResource(R.drawable.circle_blue);
				pizzaBtn.setTextColor(Color.parseColor("#FFFFFF"));
				selectedOption = 4;
			}
		});

		// Only the label changes here. The donate listener calls monthSwitch.isChecked() itself,
		// so no state needs to be kept from this callback.
		monthSwitch.a(new RMSwitch.a_2() {
			@Override
			public void a(RMSwitch switchView, boolean isChecked) {
				if (isChecked) {
					switchText.setText(DonateFragment.this.c().getString(R.string.month));
				} else {
					switchText.setText(DonateFragment.this.c().getString(R.string.once));
				}
			}
		});

		// Checked switch means a monthly subscription, otherwise a one-time purchase
		donateBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Example: switch checked and selectedOption 3 calls licenseChecker.b with
				// "drinks"; unchecked, it calls licenseChecker.a with "drink". A value outside 1
				// to 4 matches no branch, and the tap does nothing.
				if (monthSwitch.isChecked()) {
					if (selectedOption == 1) {
						MainActivity.licenseChecker.b(b(), "waters");
					} else if (selectedOption == 2) {
						MainActivity.licenseChecker.b(b(), "coffes");
					} else if (selectedOption == 3) {
						MainActivity.licenseChecker.b(b(), "drinks");
					} else if (selectedOption == 4) {
						MainActivity.licenseChecker.b(b(), "pizzas");
					}
				} else {
					if (selectedOption == 1) {
						MainActivity.licenseChecker.a(b(), "water");
					} else if (selectedOption == 2) {
						MainActivity.licenseChecker.a(b(), "coffe");
					} else if (selectedOption == 3) {
						MainActivity.licenseChecker.a(b(), "drink");
					} else if (selectedOption == 4) {
						MainActivity.licenseChecker.a(b(), "pizza");
					}
				}
			}
		});

		return rootView;
	}
}
