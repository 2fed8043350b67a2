/*
 * Text view that draws in the Roboto-Regular asset font; all three constructors, for creation from
 * code or from XML with or without a style, call applyLightTypeface after the superclass setup.
 */
package com.gardatix.memory.booster.cpu.saver.typefaces;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class CondensedLight extends TextView
{
	public CondensedLight(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		applyLightTypeface();
	}

	public CondensedLight(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		applyLightTypeface();
	}

	public CondensedLight(Context context)
	{
		super(context);
		applyLightTypeface();
	}

	private void applyLightTypeface()
	{
		// The font is looked up by this exact asset file name each time a view is constructed.
		Typeface roboto = Typeface.createFromAsset(getContext()
				.getAssets(), "Roboto-Regular.ttf");
		setTypeface(roboto);
	}
}
