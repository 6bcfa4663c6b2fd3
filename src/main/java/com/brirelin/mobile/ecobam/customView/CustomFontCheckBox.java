/*
 * Makes a CheckBox draw its label in the app font, chosen by FontOverride after the base
 * constructor has run. The int constructor picks the face directly (1 bold, 2 light, 3 medium,
 * anything else regular); the AttributeSet constructors read it from android:textStyle. No colours
 * are set here.
 */
package com.brirelin.mobile.ecobam.customView;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.CheckBox;

/**
 * 
 * Description Override que <code>Checkbox</code> pour
 * afficher la typographie choisie
 *
 */
public class CustomFontCheckBox extends CheckBox {
    public static final String ANDROID_SCHEMA = "http://schemas.android.com/apk/res/android";

    public CustomFontCheckBox(Context context) {
        super(context);
        Typeface typeface = FontOverride.applyCustomFont(context, 0);
        setTypeface(typeface);
    }

    public CustomFontCheckBox(Context context, int style) {
        super(context);
        Typeface typeface = FontOverride.applyCustomFont(context, style);
        setTypeface(typeface);
    }
    public CustomFontCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        Typeface typeface = FontOverride.applyCustomFont(context, attrs);
        setTypeface(typeface);
    }

    public CustomFontCheckBox(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        Typeface typeface = FontOverride.applyCustomFont(context, attrs);
        setTypeface(typeface);
    }

}
