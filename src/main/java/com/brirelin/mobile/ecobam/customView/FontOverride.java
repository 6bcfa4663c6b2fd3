package com.brirelin.mobile.ecobam.customView;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

/**
 *
 * Description Classe Utilitaire définissant la gestion des typographies du projet
 *
 */
public class FontOverride{

    public static final String ANDROID_SCHEMA = "http://schemas.android.com/apk/res/android";


    /**
     * The value of android:textStyle is used as the font index; for example, bold|italic is 3 and
     * gives the Medium face.
     */
    public static Typeface applyCustomFont(Context context, AttributeSet attrs) {
        // On récupère l'entier représentant la typographie (entre 0 et 3)
        //0 == Regular - 1 == Bold - 2 == Light - 3 == Medium
        int style = attrs.getAttributeIntValue(ANDROID_SCHEMA, "textStyle", Typeface.NORMAL);
        return selectTypeface(context, style);
    }
    public static Typeface applyCustomFont(Context context, int style) {

        return selectTypeface(context, style);
    }
    private static Typeface selectTypeface(Context context, int style) {

        // Any value other than 1 to 3, including 0 and negative values, gives the regular face.
        switch (style) {
            // On réalise une comparaison sur l'entier récupéré :
            case 1: // bold
                return FontCache.getTypeface("fonts/neosanspro-bold.otf", context);
            case 2:// light
                return FontCache.getTypeface("fonts/neosanspro-light.otf", context);
            case 3: // Medium
                return FontCache.getTypeface("fonts/neosanspro-medium.otf", context);
            default:
                return FontCache.getTypeface("fonts/neosanspro-regular.otf", context);
        }
    }

}
