/*
 * Thin wrapper over a private SharedPreferences file, by default the one named
 * RemoteApp.dataDirName. Each put writes a single key with commit, which blocks until the write is
 * stored.
 */
package com.renvolor.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.renvolor.app.RemoteApp;

import org.normelor.lib.util.SystemOut;

public class PreferenceStore {

	private SharedPreferences preferences;
	
	public PreferenceStore(){
		// Needs RemoteApp.getInstance() to be ready, because the file is opened at construction.
		preferences = RemoteApp.getInstance().getSharedPreferences( RemoteApp.dataDirName, Context.MODE_PRIVATE);
	}
	
	public PreferenceStore(String theDirName){
		preferences = RemoteApp.getInstance().getSharedPreferences(theDirName, Context.MODE_PRIVATE);
	}
	
	/**
	 * Returns an empty string for a missing key, so callers test for emptiness rather than null.
	 */
	public String getString( String key ){
		return preferences.getString(key, "" );
	}
	
	public void putInt( String key, int value ){
		preferences.edit().putInt(key, value ).commit();
	}
	
	public void putLong( String key, long value ){
		preferences.edit().putLong(key, value ).commit();
	}
	
	public void putString( String key, String value ){
		preferences.edit().putString(key, value ).commit();
	}
	
	public void putBoolean( String key, boolean value ){
		// Logs every boolean write with its key and value.
		SystemOut.print("-----key----"+key+"-----bool----"+value);
		preferences.edit().putBoolean(key, value ).commit();
	}
	
	public int getInt( String key, int defaultValue ){
		return preferences.getInt(key, defaultValue );
	}
	
	public long getLong( String key, long defaultValue ){
		return preferences.getLong(key, defaultValue );
	}
	
	public boolean getBoolean( String key, boolean defaultValue ){
		return preferences.getBoolean(key, defaultValue );
	}
}
