/*
 * Gives a TextView the app font and a default text colour. Constructors run the base constructor,
 * replace the typeface through FontOverride, then set R.color.txt_color. Code-built views always
 * get that colour; inflated views get it only when android:textColor does not reference a
 * resource. CustomFontSpinnerAdapter builds its rows with the one-argument constructor.
 */
package com.brirelin.mobile.ecobam.customView;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.brirelin.mobile.ecobam.R;

/**
 * 
 * Description Override que <code>TextView</code> pour
 * appliquer le style par default
 *
 */
public class CustomFontTextView extends TextView {
	public static final String ANDROID_SCHEMA = "http://schemas.android.com/apk/res/android";
	
	public CustomFontTextView(Context context) {
		super(context);
		Typeface typeface = FontOverride.applyCustomFont(context, 0);
		setTypeface(typeface);
		addStyleTextView();
	}
	public CustomFontTextView(Context context,int style) {
		super(context);
		Typeface typeface = FontOverride.applyCustomFont(context, style);
		setTypeface(typeface);
		addStyleTextView();
	}
	public CustomFontTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		Typeface typeface = FontOverride.applyCustomFont(context, attrs);
		setTypeface(typeface);
		addStyleTextView(attrs);
	}
	public CustomFontTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Same order as the two-argument constructor: the typeface is set after super so it
		// overrides whatever the base class took from the attributes.
		setTypeface(FontOverride.applyCustomFont(context, attrs));
		addStyleTextView(attrs);
	}
	
	private void addStyleTextView() {
		setTextColor(getResources().getColor(R.color.txt_color));
	}
	private void addStyleTextView(AttributeSet attrs) {
		int resourceIdTextColor = attrs.getAttributeResourceValue(ANDROID_SCHEMA, "textColor", 0);
		if (resourceIdTextColor == 0) {
			setTextColor(getResources().getColor(R.color.txt_color));
		}
	}
}
