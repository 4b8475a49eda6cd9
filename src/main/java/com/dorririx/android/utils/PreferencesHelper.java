/*
 * Maps a preferences object to and from one SharedPreferences file by reflection: init records the
 * file name and class once, getPreferences builds a new instance and fills each public non-static,
 * non-final field from the entry named after it, and savePreferences writes the fields back in one
 * commit. init must run before either call.
 */
package com.dorririx.android.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Keeps one BasePreferences subclass in a SharedPreferences file, one entry per public field.
 * Boxed fields with nothing stored read as false / 0, so callers may unbox them.
 */
public class PreferencesHelper {

	private static String prefsName;
	private static Class<? extends BasePreferences> prefsClass;

	public static void init(String name, Class<? extends BasePreferences> clazz) {
		prefsName = name;
		prefsClass = clazz;
	}

	public static BasePreferences getPreferences(Context context) {
		SharedPreferences sp = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
		try {
			BasePreferences prefs = prefsClass.newInstance();
			for (Field f : prefsClass.getFields()) {
				// Static and final fields are skipped; fields of other types keep their
				// constructor value.
				if (Modifier.isStatic(f.getModifiers()) || Modifier.isFinal(f.getModifiers()))
					continue;
				Class<?> t = f.getType();
				String k = f.getName();
				// An entry stored with another type makes the getter throw ClassCastException,
				// rethrown as RuntimeException: e.g. an int saved before the field became long.
				if (t == String.class)
					f.set(prefs, sp.getString(k, null));
				else if (t == Boolean.class || t == boolean.class)
					f.set(prefs, sp.getBoolean(k, false));
				else if (t == Long.class || t == long.class)
					f.set(prefs, sp.getLong(k, 0L));
				else if (t == Integer.class || t == int.class)
					f.set(prefs, sp.getInt(k, 0));
				else if (t == Float.class || t == float.class)
					f.set(prefs, sp.getFloat(k, 0f));
			}
			return prefs;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public static void savePreferences(Context context, BasePreferences prefs) {
		SharedPreferences.Editor ed = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit();
		try {
			for (Field f : prefs.getClass().getFields()) {
				if (Modifier.isStatic(f.getModifiers()) || Modifier.isFinal(f.getModifiers()))
					continue;
				Object v = f.get(prefs);
				String k = f.getName();
				// Removing on null means a saved null Long reads back as 0L, not null.
				if (v == null)
					ed.remove(k);
				else if (v instanceof String)
					ed.putString(k, (String) v);
				else if (v instanceof Boolean)
					ed.putBoolean(k, (Boolean) v);
				else if (v instanceof Long)
					ed.putLong(k, (Long) v);
				else if (v instanceof Integer)
					ed.putInt(k, (Integer) v);
				else if (v instanceof Float)
					ed.putFloat(k, (Float) v);
			}
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
		ed.commit();
	}
}
