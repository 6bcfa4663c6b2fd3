/*
 * Builds a Dialog entirely in code. The Builder's chained setters only record a title, a message,
 * a content view and up to three button texts with their listeners. create() then turns whatever
 * was set into a vertical LinearLayout of custom-font views inside a new untitled dialog. Anything
 * left unset is skipped, so a builder given only a message yields a popup with one text line and
 * no button row. The constructor is private, so Builder.create() is the only way to get an
 * instance.
 */
package com.brirelin.mobile.ecobam.customView;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

/**
 * 
 * Description Popup de dialogue construit dans le code avec les vues a typographie perso
 * (titre, message, vue de contenu et jusqu'a trois boutons)
 *
 */
public class CustomFontPopupDialog extends Dialog {

	private CustomFontPopupDialog(Context context) {
		super(context);
		// A window feature must be requested before any content is set. That is why this call sits
		// in the constructor, ahead of the setContentView call at the end of create().
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	}

	public static class Builder {
		private final Context context;
		private String title;
		private String message;
		private View contentView;
		private String positiveText;
		private String negativeText;
		private String neutralText;
		private DialogInterface.OnClickListener positiveListener;
		private DialogInterface.OnClickListener negativeListener;
		private DialogInterface.OnClickListener neutralListener;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		public Builder setMessage(String message) {
			this.message = message;
			return this;
		}

		public Builder setContentView(View contentView) {
			this.contentView = contentView;
			return this;
		}

		/**
		 * Calling a button setter again replaces both its text and its listener. A null text drops
		 * that button from the row.
		 */
		public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
			this.positiveText = text;
			this.positiveListener = listener;
			return this;
		}

		public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
			this.negativeText = text;
			this.negativeListener = listener;
			return this;
		}

		public Builder setNeutralButton(String text, DialogInterface.OnClickListener listener) {
			this.neutralText = text;
			this.neutralListener = listener;
			return this;
		}

		/**
		 * A click only calls the listener: the popup stays open unless the listener dismisses or
		 * cancels it. Buttons are laid out negative, neutral, positive.
		 */
		public CustomFontPopupDialog create() {
			CustomFontPopupDialog dialog = new CustomFontPopupDialog(context);

			LinearLayout layout = new LinearLayout(context);
			layout.setOrientation(LinearLayout.VERTICAL);
			// setPadding and setMargins take raw pixels, while the setTextSize values below are
			// scaled pixels.
			layout.setPadding(30, 30, 30, 30);

			// Pas de titre affiche quand il est vide
			if (title != null && !title.isEmpty()) {
				CustomFontTextView txtTitle = new CustomFontTextView(context, 1);
				txtTitle.setText(title);
				txtTitle.setTextSize(20);
				txtTitle.setPadding(0, 0, 0, 20);
				layout.addView(txtTitle);
			}
			// Unlike the title, only null hides the message: an empty string still adds an empty
			// text view.
			if (message != null) {
				CustomFontTextView txtMessage = new CustomFontTextView(context);
				txtMessage.setText(message);
				txtMessage.setTextSize(18);
				layout.addView(txtMessage);
			}
			if (contentView != null) {
				layout.addView(contentView);
			}

			LinearLayout layoutButtons = new LinearLayout(context);
			layoutButtons.setOrientation(LinearLayout.HORIZONTAL);
			layoutButtons.setPadding(0, 30, 0, 0);
			addButton(dialog, layoutButtons, negativeText, negativeListener, DialogInterface.BUTTON_NEGATIVE);
			addButton(dialog, layoutButtons, neutralText, neutralListener, DialogInterface.BUTTON_NEUTRAL);
			addButton(dialog, layoutButtons, positiveText, positiveListener, DialogInterface.BUTTON_POSITIVE);
			// Pas de ligne de boutons quand aucun n'est defini
			if (layoutButtons.getChildCount() > 0) {
				layout.addView(layoutButtons);
			}

			dialog.setContentView(layout);
			return dialog;
		}

		/**
		 * A button's presence depends only on its text: nothing is added when the text is null.
		 * The click handler passes this dialog and the matching DialogInterface.BUTTON_* constant
		 * to the listener.
		 */
		private void addButton(final CustomFontPopupDialog dialog, LinearLayout layoutButtons, String text,
				final DialogInterface.OnClickListener listener, final int which) {
			if (text == null) {
				return;
			}
			CustomFontButton button = new CustomFontButton(context);
			button.setText(text);
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					listener.onClick(dialog, which);
				}
			});
			// A zero width with weight 1 shares the row equally. With two buttons each takes half
			// the width left after margins; with three, each takes a third.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
			params.setMargins(5, 0, 5, 0);
			layoutButtons.addView(button, params);
		}
	}
}
