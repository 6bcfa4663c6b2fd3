/*
 * Loads typefaces from assets once per path and keeps them in a process-wide static map.
 */
package com.brirelin.mobile.ecobam.customView;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;

/**
 *
 * Description Classe gérant le cache des Typeface
 *
 */
public class FontCache {

	private static HashMap<String, Typeface> fontCache = new HashMap<String, Typeface>();
	
    public static Typeface getTypeface(String fontname, Context context) {
		Typeface typeface = fontCache.get(fontname);
		
		if(typeface==null){
			try{
				typeface=Typeface.createFromAsset(context.getAssets(),fontname);
			}catch (Exception e){
				// Failures are not cached, so the next call for this path retries the load;
				// callers receive null.
				return null;
			}
			fontCache.put(fontname, typeface);
		}
		return typeface;
    }
	
}
