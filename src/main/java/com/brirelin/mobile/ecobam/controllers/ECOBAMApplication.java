/*
 * Sets up the app's single SQLite database ("ecobam-db") when the process starts, through
 * ECOBAMOpenHelper, then builds a DaoMaster on it and one DaoSession, and publishes the instance
 * through a static accessor. Other code reaches the data through getDaoSession, getDb or
 * getHelper. Network calls go through a Volley queue that is created on first use, and each
 * request carries a tag so a group of them can be cancelled together.
 */
package com.brirelin.mobile.ecobam.controllers;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.brirelin.mobile.ecobam.dao.DaoMaster;
import com.brirelin.mobile.ecobam.dao.DaoSession;

public class ECOBAMApplication extends Application {

	/**
	 * Assigned only as the last step of onCreate, so getInstance returns null until the database
	 * and session exist.
	 */
	private static ECOBAMApplication mInstance;

	public static final String TAG = ECOBAMApplication.class.getSimpleName();

	private RequestQueue mRequestQueue;
	private SQLiteDatabase db;
	private DaoMaster daoMaster;
	private DaoSession mDaoSession;
	private ECOBAMOpenHelper helper;

	@Override
	public void onCreate() {

		super.onCreate();

		// INITIALISATION BASE DE DONNEES
		if (helper == null) {
			helper = new ECOBAMOpenHelper(this, "ecobam-db", null);
		}

		// In a fresh process these fields start null, so this first branch is the one that opens
		// the database.
		if (db == null) {
			db = helper.getWritableDatabase();
			Log.e("Ecobam", "initializeDB->: db==null");
		} else if (!db.isOpen()) {
			db = helper.getWritableDatabase();
			Log.e("Ecobam", "initializeDB->: db!=null && !db.isOpen()");
		} else {
			Log.e("Ecobam", "initializeDB->: db!=null && db.isOpen()");
		}

		if (daoMaster == null) {
			daoMaster = new DaoMaster(db);
		}

		if (mDaoSession == null) {
			mDaoSession = daoMaster.newSession();
		}

		mInstance = this;

	}

	public static synchronized ECOBAMApplication getInstance() {
		return mInstance;
	}

	/*
	 * FILE DE REQUETES
	 */
	public RequestQueue getRequestQueue() {
		if (mRequestQueue == null) {
			mRequestQueue = Volley.newRequestQueue(getApplicationContext());
		}
		return mRequestQueue;
	}

	/**
	 * An empty or null tag falls back to the class name, the same tag the one-argument overload
	 * uses.
	 */
	public <T> void addToRequestQueue(Request<T> req, String tag) {
		// set the default tag if tag is empty
		req.setTag(TextUtils.isEmpty(tag) ? TAG : tag);
		getRequestQueue().add(req);
	}

	public <T> void addToRequestQueue(Request<T> req) {
		req.setTag(TAG);
		getRequestQueue().add(req);
	}

	/**
	 * The queue does not exist until the first request is added, so before that there is nothing
	 * to cancel.
	 */
	public void cancelPendingRequests(Object tag) {
		if (mRequestQueue != null) {
			mRequestQueue.cancelAll(tag);
		}
	}

	/*
	 * BASE DE DONNNEES
	 */

	public DaoSession getDaoSession() {
		// Empties the session's entity cache on every call, so callers load rows fresh from the
		// database instead of getting objects left from earlier use.
		mDaoSession.clear();

		return mDaoSession;
	}

	public SQLiteDatabase getDb() {
		return db;
	}

	public DaoMaster.DevOpenHelper getHelper() {
		return helper;
	}

}
