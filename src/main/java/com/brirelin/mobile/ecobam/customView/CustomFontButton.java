/*
 * Gives a Button the app font and default colours at construction. Each constructor runs the base
 * constructor, then replaces the typeface with the face FontOverride picks, then applies colours.
 * Buttons built in code always get the default text and background colours. Buttons inflated from
 * a layout keep any colour the layout gives as a resource reference.
 */
package com.brirelin.mobile.ecobam.customView;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.Button;

import com.brirelin.mobile.ecobam.R;

/**
 * 
 * Description Override que <code>Button</code> pour
 * appliquer la typographie et le style par default
 *
 */
public class CustomFontButton extends Button {
	/**
	 * Namespace under which the layout's standard android: attributes are looked up.
	 */
	public static final String ANDROID_SCHEMA = "http://schemas.android.com/apk/res/android";
	
	public CustomFontButton(Context context) {
		super(context);
		Typeface typeface =FontOverride.applyCustomFont(context, 0);
		setTypeface(typeface);
		addStyleButton();
	}
	public CustomFontButton(Context context, int style) {
		super(context);
		Typeface typeface =FontOverride.applyCustomFont(context, style);
		setTypeface(typeface);
		addStyleButton();
	}
	public CustomFontButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		Typeface typeface = FontOverride.applyCustomFont(context, attrs);
		setTypeface(typeface);
		addStyleButton(attrs);
	}
	public CustomFontButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		Typeface typeface = FontOverride.applyCustomFont(context, attrs);
		setTypeface(typeface);
		addStyleButton(attrs);
	}
	
	private void addStyleButton() {
		setTextColor(getResources().getColor(R.color.fond_appli));
		setBackgroundColor(getContext().getResources().getColor(R.color.fond_button));
	}
	/**
	 * getAttributeResourceValue returns the fallback 0 unless the attribute is a resource
	 * reference, so 0 is read as "not set in the layout" and that colour gets its default.
	 */
	private void addStyleButton(AttributeSet attrs) {
		int resourceIdTextColor = attrs.getAttributeResourceValue(ANDROID_SCHEMA, "textColor", 0);
		if (resourceIdTextColor == 0) {
			setTextColor(getResources().getColor(R.color.fond_appli));
		}
		int resourceIdBackground = attrs.getAttributeResourceValue(ANDROID_SCHEMA, "background", 0);
		if (resourceIdBackground == 0) {
			setBackgroundColor(getContext().getResources().getColor(R.color.fond_button));
		}
	}
	
}
