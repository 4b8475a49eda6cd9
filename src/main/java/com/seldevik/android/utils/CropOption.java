/*
 * Plain holder pairing a display title and icon with an Intent.
 */
package com.seldevik.android.utils;

import android.content.Intent;
import android.graphics.drawable.Drawable;

public class CropOption {
   public CharSequence title;
   public Drawable icon;
   public Intent appIntent;
}
