package com.brirelin.mobile.ecobam.customView;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

/**
 * 
 * Cette classe permet de setter une typographie perso a notre dialogue de chargement
 * 
 */
public class CustomFontProgressDialog extends ProgressDialog {

	public CustomFontProgressDialog(Context context) {
	    super(context);
	}

	/**
	 * The title and message views only exist once the dialog's content is built, so the font can
	 * only be applied after super.onCreate.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    // The title has no public id, so it is looked up by name in the "android" package; the
	    // lookup gives 0 and the view stays null on platforms without it, hence the null checks.
	    int alertTitleId = getContext().getResources().getIdentifier("alertTitle", "id", "android");
	    View alertTitle = this.findViewById(alertTitleId);
	    // messageID correspond à l'id du message rentré dans le dialogue
	    View message = this.findViewById(android.R.id.message);
	    Typeface typeface =FontOverride.applyCustomFont(getContext(), 0);
	 
	    if (alertTitle != null) {
	        TextView tvTitle = (TextView) alertTitle;
	        tvTitle.setTypeface(typeface);
	    }
	    // On applique une police au Message
	    if (message != null) {
	        TextView tvMessage = (TextView) message;
	        tvMessage.setTypeface(typeface);
	 
	    }
	}

	  /**
	   * Mirrors ProgressDialog.show so callers get the custom font; the dialog is already shown on
	   * return.
	   */
	  public static CustomFontProgressDialog show(Context context, CharSequence title,
	            CharSequence message, boolean indeterminate, boolean cancelable,
	            DialogInterface.OnCancelListener cancelListener) {
			//On utilise ici la nouvelle classe créée.
	        CustomFontProgressDialog dialog = new CustomFontProgressDialog(
	                context);
	        dialog.setTitle(title);
	        dialog.setMessage(message);
	        dialog.setIndeterminate(indeterminate);
	        dialog.setCancelable(cancelable);
	        dialog.setOnCancelListener(cancelListener);
	        dialog.show();
	        return dialog;
	    }

	}
