/*
 * Styles an EditText with the app font, a default text colour and a default background drawable.
 * Each constructor runs the base constructor, then swaps in the FontOverride typeface, then
 * applies the style. The code-built path always sets both defaults; the layout path sets each one
 * only when the layout does not reference a resource for it.
 */
package com.brirelin.mobile.ecobam.customView;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.EditText;

import com.brirelin.mobile.ecobam.R;

/**
 * 
 * Description Override que <code>EditText</code> pour
 * applique le style par default
 *
 */
public class CustomFontEditText extends EditText {
	public static final String ANDROID_SCHEMA = "http://schemas.android.com/apk/res/android";
	
	public CustomFontEditText(Context context) {
		super(context);
		Typeface typeface = FontOverride.applyCustomFont(context, 0);
		setTypeface(typeface);
		addStyleEditText();
	}
	public CustomFontEditText(Context context, int style) {
		super(context);
		Typeface typeface = FontOverride.applyCustomFont(context, style);
		setTypeface(typeface);
		addStyleEditText();
	}
	public CustomFontEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		Typeface typeface = FontOverride.applyCustomFont(context, attrs);
		setTypeface(typeface);
		addStyleEditText(attrs);
	}
	public CustomFontEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		Typeface typeface = FontOverride.applyCustomFont(context, attrs);
		setTypeface(typeface);
		addStyleEditText(attrs);
	}

	
	/**
	 * Used for views built in code, where there are no layout attributes to respect, so both the
	 * colour and the background drawable are forced.
	 */
	private void addStyleEditText() {
		setTextColor(getResources().getColor(R.color.txt_color_edittext_connexion));
		Drawable drawableFond = getContext().getResources().getDrawable(R.drawable.custom_edittext_global);
		this.setBackgroundDrawable(drawableFond);
	}
	private void addStyleEditText(AttributeSet attrs) {
		// getAttributeResourceValue falls back to 0 when textColor is absent or is not a resource
		// reference; both cases get the default colour.
		int resourceIdTextColor = attrs.getAttributeResourceValue(ANDROID_SCHEMA, "textColor", 0);
		if (resourceIdTextColor == 0) {
			setTextColor(getResources().getColor(R.color.txt_color_edittext_connexion));
		}
		int resourceIdBackground = attrs.getAttributeResourceValue(ANDROID_SCHEMA, "background", 0);
		//Est ce que le background est défini dans le layout ?
		// 0 veut dire que le background n'est pas défini dans le layout : on applique celui par défaut.
		if (resourceIdBackground == 0) {
			Drawable drawableFond = getContext().getResources().getDrawable(R.drawable.custom_edittext_global);
			this.setBackgroundDrawable(drawableFond);
		}

	}
}
