package com.dorririx.android.utils;

/**
 * Base of a preferences object: PreferencesHelper stores each public field under its name.
 */
public class BasePreferences {
}
