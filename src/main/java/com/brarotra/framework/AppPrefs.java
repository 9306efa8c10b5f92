/*
 * Gives singleton access to one private SharedPreferences file named "DefaultPrefs". The activity
 * stored in ViewUtils must be set (GLScreenViewBase.initView does this) before any call. Every
 * write is committed synchronously.
 */
package com.brarotra.framework;

import android.content.Context;
import android.content.SharedPreferences;

import com.brarotra.framework.scene.ViewUtils;

public class AppPrefs
{
	private static AppPrefs instance = new AppPrefs();
	
	private AppPrefs()
	{
	}
	
	public static AppPrefs getInstance()
	{
		return instance;
	}

	public int getInt(String key, int defaultValue)
	{
		return getPrefs().getInt(key, defaultValue);
	}
	
	public boolean getBoolean(String key, boolean defaultValue)
	{
		return getPrefs().getBoolean(key, defaultValue);
	}
	
	public SharedPreferences getPrefs()
	{
		// The preferences are looked up from the activity on every call rather than cached.
		return ViewUtils.getActivity().getSharedPreferences("DefaultPrefs", Context.MODE_PRIVATE);
	}
	
	public void putInt(String key, int value)
	{
		SharedPreferences.Editor editor = getPrefs().edit();
		editor.putInt(key, value);
		// commit blocks until the write finishes; its success result is discarded.
		editor.commit();
	}
	
	public void putBoolean(String key, boolean value)
	{
		SharedPreferences.Editor editor = getPrefs().edit();
		editor.putBoolean(key, value);
		editor.commit();
	}
}
