package com.brirelin.mobile.ecobam.controllers;

import android.app.Dialog;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.Tag;
import android.nfc.tech.Ndef;
import android.os.AsyncTask;
import android.util.Log;

import com.brirelin.mobile.ecobam.customView.CustomFontEditText;
import com.brirelin.mobile.ecobam.utils.SessionUserUtils;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;

/**
 * Classe qui lit les messages NDEF d'un tag et ne retient que les
 * enregistrements texte. La lecture est effectuee en arriere plan, le
 * resultat est ensuite affiche dans le champ de saisie.
 */
public class NdefReaderTask extends AsyncTask<Tag, Void, String> {

	private static final String TAG = "Ecobam";

	private CustomFontEditText editTextNFC;
	private Dialog dialogNFC;

	public NdefReaderTask(CustomFontEditText editText, Dialog dialog) {
		this.editTextNFC = editText;
		this.dialogNFC = dialog;

	}

	// puisque la lecture du TAG est effectuee en arriere plan on utilise
	// AsyncTask
	@Override
	protected String doInBackground(Tag... params) {

		Log.e(TAG, "NdefReaderTask - doInBackground  DEBUT");

		// Only the first tag passed is read, and only from the cached NDEF message, without a new
		// read of the tag; a tag that is not NDEF-formatted, or holds no message, gives no text.
		Tag tag = params[0];
		Ndef ndef = Ndef.get(tag);
		if (ndef == null || ndef.getCachedNdefMessage() == null) {
			return null;
		}

		Log.e(TAG, "NdefReaderTask - ndef = " + ndef.toString());

		NdefMessage ndefMessage = ndef.getCachedNdefMessage();
		Log.e(TAG,
				"NdefReaderTask - ndefMessage = "
						+ ndefMessage.toString());

		NdefRecord[] records = ndefMessage.getRecords();
		Log.e(TAG, "NdefReaderTask - records = " + records.toString());
		for (NdefRecord ndefRecord : records) {

			// Returns the text of the first well known Text record; if its encoding fails the loop
			// goes on to the next record, and null is returned when no record matches.
			if (ndefRecord.getTnf() == NdefRecord.TNF_WELL_KNOWN
					&& Arrays.equals(ndefRecord.getType(),
							NdefRecord.RTD_TEXT)) {

				try {
					return readText(ndefRecord);
				} catch (UnsupportedEncodingException e) {
					Log.e(TAG,
							"NdefReaderTask - Unsupported Encoding = "
									, e);
				}
			}
		}
		Log.e(TAG, "NdefReaderTask - doInBackground  FIN");
		return null;
	}

	// protocol NDEF Text exemple for NFCForum
	private String readText(NdefRecord ndefRecord)
			throws UnsupportedEncodingException {

		Log.e(TAG, "NdefReaderTask - readText  DEBUT ");
		Log.e(TAG,
				"NdefReaderTask - readText  record = "
						+ ndefRecord.toString());

		byte[] payload = ndefRecord.getPayload();
		// lecture
		String textEncoding = ((payload[0] & 0200) == 0) ? "UTF-8" : "UTF-16";
		int languageCodeLenght = payload[0] & 0x3F;

		Log.e(TAG, "NdefReaderTask - readText  FIN ");
		return new String(payload, languageCodeLenght + 1, payload.length
				- languageCodeLenght - 1, textEncoding);
	}

	/**
	 * Execute sur le thread ui apres la lecture du TAG.
	 * 
	 * Pour lire le message et le mettre dans le widget, nous avons besoin
	 * d'acceder au widget il faut donc bien contruire la classe AsyncTask en y
	 * passant en parametre l'edittext.
	 */
	@Override
	protected void onPostExecute(String result) {
		Log.e(TAG, "NdefReaderTask - onPostExecute  DEBUT");

		Log.e(TAG, "NdefReaderTask - onPostExecute  result = "
				+ result);
		Log.e(TAG,
				"NdefReaderTask - onPostExecute  txtEdit = "
						+ editTextNFC);
		// The field is filled only when text was found, but the dialog is closed in every case.
		if (result != null && editTextNFC != null) {
			editTextNFC.setText(result);
			SessionUserUtils.setCurrentIdEditTextNFC(0);
		}
		if (dialogNFC != null) {
			if (dialogNFC.isShowing())
				dialogNFC.dismiss();
		}
		Log.e(TAG, "NdefReaderTask - onPostExecute  FIN");
	}

}
