/*
 * Text view that draws in the RobotoCondensed-Bold asset font; each of its three constructors, for
 * creation from code or XML, ends by calling applyBoldTypeface.
 */
package com.gardatix.memory.booster.cpu.saver.typefaces;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class BoldText extends TextView
{
	public BoldText(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		applyBoldTypeface();
	}

	public BoldText(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		applyBoldTypeface();
	}

	public BoldText(Context context)
	{
		super(context);
		applyBoldTypeface();
	}

	private void applyBoldTypeface()
	{
		// createFromAsset is called once for each constructed view, and the named file must be in
		// the app's assets.
		Typeface roboto = Typeface.createFromAsset(getContext()
				.getAssets(), "RobotoCondensed-Bold.ttf");
		setTypeface(roboto);
	}
}
