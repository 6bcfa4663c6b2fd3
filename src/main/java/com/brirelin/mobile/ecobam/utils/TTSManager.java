package com.brirelin.mobile.ecobam.utils;

import android.content.Context;
import android.speech.tts.TextToSpeech;
import android.util.Log;

import java.util.HashMap;
import java.util.Locale;

/**
 * Description Gestionnaire de la synthèse vocale (TextToSpeech). Tant que le moteur n'est pas
 * prêt, les textes et silences demandés sont ignorés et isSpeaking renvoie false.
 */
public class TTSManager {

	private TextToSpeech mTts;
	private Locale locale = Locale.getDefault();
	private boolean isLoaded = false;

	/** Langue de lecture, à donner avant init */
	public void setLocale(Locale locale) {
		this.locale = locale;
	}

	public void init(Context context) {
		// onInit arrives later; until it reports success every call below is ignored, not queued.
		mTts = new TextToSpeech(context, new TextToSpeech.OnInitListener() {
			@Override
			public void onInit(int status) {
				if (status == TextToSpeech.SUCCESS) {
					// The locale is read here, so setLocale after onInit has no effect.
					mTts.setLanguage(locale);
					isLoaded = true;
				} else {
					Log.e("Ecobam", "TTSManager - Initialisation de la synthèse vocale impossible");
				}
			}
		});
	}

	public boolean isSpeaking() {
		return isLoaded && mTts.isSpeaking();
	}

	/** Ajoute le texte à la file de lecture */
	public void addQueue(String text) {
		if (isLoaded) {
			mTts.speak(text, TextToSpeech.QUEUE_ADD, null, null);
		}
	}

	@SuppressWarnings("deprecation")
	public void playSilence(long duration, int queueMode, HashMap<String, String> params) {
		if (isLoaded) {
			mTts.playSilence(duration, queueMode, params);
		}
	}

	public void shutDown() {
		// Does nothing when init was never called.
		if (mTts != null) {
			mTts.stop();
			mTts.shutdown();
		}
	}
}
