/*
 * Feeds a Spinner with items shown through their toString() in app-font text views, one style for
 * the closed view and another for the drop-down rows. Each getView and getDropDownView call builds
 * a new CustomFontTextView, sizes it from dimension resources and colours it from the textColor
 * field. The setters change only the views built after they are called.
 */
package com.brirelin.mobile.ecobam.customView;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SpinnerAdapter;

import com.brirelin.mobile.ecobam.R;
import com.brirelin.mobile.ecobam.utils.Parameters;

import java.util.Arrays;
import java.util.List;

/**
 * 
 * Description Adaptateur pour les <code>Spinner</code>
 * @param <T> La classe de l'objet utilisé par le <code>Spinner</code> (par defaut, <code>String</code>)
 *
 */
public class CustomFontSpinnerAdapter<T> extends BaseAdapter implements SpinnerAdapter, Parameters  {

	/**
	 * Backing list; the array constructor wraps the array with Arrays.asList, so later writes to
	 * that array show up in the adapter.
	 */
	private List<T> items;
	private final Context activity;
	/**
	 * 0 means no colour chosen and gives grey, so a colour int of exactly 0 cannot be selected.
	 */
	private int textColor = 0;
	/**
	 * Drawable resource id for the right-hand arrow; 0 falls back to rf_picto_spinner_global.
	 */
	private int pictoSpinner = 0;
	private boolean isColorTextView = true;
	private boolean isSetTextSize = true;

	public CustomFontSpinnerAdapter(Context activity, List<T> objects) {
		items = objects;
		this.activity = activity;
	}

	public CustomFontSpinnerAdapter(Context context, T[] objects) {
		this.activity = context;
		this.items = Arrays.asList(objects);
	}

	public int getCount() {
		return items.size();
	}

	public Object getItem(int position) {
		return items.get(position);
	}

	public void setTextColor(int textColor) {
		this.textColor = textColor;
	}

	public void setPictoSpinner(int pictoSpinner) {
		this.pictoSpinner = pictoSpinner;
	}

	public boolean isColorTextView() {
		return isColorTextView;
	}

	public void setColorTextView(boolean isColorTextView) {
		this.isColorTextView = isColorTextView;
	}

	public boolean isSetTextSize() {
		return isSetTextSize;
	}

	public void setSetTextSize(boolean isSetTextSize) {
		this.isSetTextSize = isSetTextSize;
	}

	public Context getActivity() {
		return activity;
	}

	public long getItemId(int position) {
		return position;
	}
	
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		
		// convertView is not reused. The one-argument constructor already applies the regular face
		// and the txt_color default, which the colour set below replaces.
		CustomFontTextView textView = new CustomFontTextView(activity);
		
		// Padding values are raw pixels in the order left, top, right, bottom.
		textView.setPadding(15, 55, 55, 15);
		textView.setGravity(Gravity.CENTER_VERTICAL);
		textView.setText(items.get(position).toString());
		int couleurFond=activity.getResources().getColor(R.color.black);
		textView.setBackgroundColor(couleurFond);
		
		TypedValue outValue = new TypedValue();
		activity.getResources().getValue(R.dimen.testdim_text_size_global_dynamique_benne, outValue, true);
		// setTextSize(float) interprets the number as scaled pixels.
		textView.setTextSize(outValue.getFloat());
		
		if (textColor == 0) {
			textView.setTextColor(Color.parseColor("#7F7F80"));
			return textView;
		} else {
			textView.setTextColor(textColor);
			return textView;
		}
		
	}
	
	
	public View getView(int position, View convertView, ViewGroup parent) {

		CustomFontTextView textView = new CustomFontTextView(activity);
		
		textView.setGravity(Gravity.CENTER);
		textView.setPadding(5, 5, 5, 5);
		textView.setText(items.get(position).toString());
		
		// We define here a drawable indicating in the view that it is a Combo Box
		textView.setCompoundDrawablePadding(12);
		if (pictoSpinner == 0) {
			textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.rf_picto_spinner_global, 0);
		} else {
			textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, pictoSpinner, 0);
		}
		
		TypedValue outValue2 = new TypedValue();
		activity.getResources().getValue(R.dimen.testdim_text_size_global_spinner, outValue2, true);
		textView.setTextSize(outValue2.getFloat());

		
		if (textColor == 0) {
			textView.setTextColor(Color.parseColor("#7F7F80"));
		} else {
			// With a colour set but isColorTextView false, the text keeps the txt_color applied by
			// the CustomFontTextView constructor.
			if (isColorTextView){
			textView.setTextColor(textColor);
			}
		}
		TypedValue outValue = new TypedValue();
		activity.getResources().getValue(R.dimen.dim_width_spinner_layout_hour,outValue, true);
		// The cast truncates the dimension, e.g. 120.7 becomes a minimum width of 120 pixels.
		textView.setMinWidth((int) outValue.getFloat());
		
		return textView;
		
	}

}
