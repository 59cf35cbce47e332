/*
 * Keeps one lazily created instance that reads and writes typed boolean, int and String values in
 * a single private SharedPreferences file. Each call reopens the file through the stored Context.
 * Setters write synchronously with commit, and getters fall back to false, 0 or an empty string
 * when a key is absent.
 */
package com.velreza.checkers.board.game;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedDatabase {
	
	private String shared_pref_name = "sp_app";
	/**
	 * Created on the first getSharedDatabase call and reused after that, so the Context passed on
	 * later calls is ignored.
	 */
	private static SharedDatabase sdatabase;
	private Context context;
	
	private SharedDatabase(Context context) {
		this.context = context;
	}
	
	public static SharedDatabase getSharedDatabase(Context context) {
		if(sdatabase == null) {
			sdatabase = new SharedDatabase(context);
		}
		return sdatabase;
	}
	
	public boolean getBooleanValue(String key) {
		SharedPreferences sp = context.getSharedPreferences( shared_pref_name, Context.MODE_PRIVATE);
		// An absent key reads as false, so a flag such as a sound setting stays off until
		// something stores true.
		return sp.getBoolean(key, false);
	}
	
	public void setBooleanValue(String key, boolean value) {
		SharedPreferences sp = context.getSharedPreferences(shared_pref_name, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean(key, value);
		editor.commit();
	}
	
	public int getIntegerValue(String key) {
		SharedPreferences sp = context.getSharedPreferences(shared_pref_name, Context.MODE_PRIVATE);
		return sp.getInt(key, 0);
	}
	
	public void setIntegerValue(String key, int value) {
		SharedPreferences sp = context.getSharedPreferences(shared_pref_name, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putInt(key, value);
		editor.commit();
	}
	
	public String getStringValue(String key) {
		SharedPreferences sp = context.getSharedPreferences(shared_pref_name, Context.MODE_PRIVATE);
		return sp.getString(key, "");
	}
	
	public void setStringValue(String key, String value) {
		SharedPreferences sp = context.getSharedPreferences(shared_pref_name, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(key, value);
		editor.commit();
	}

}
