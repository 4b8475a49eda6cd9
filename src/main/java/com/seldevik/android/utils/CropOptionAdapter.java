/*
 * ArrayAdapter of CropOption items that uses the platform's select_dialog_item row, whose single
 * TextView shows each item's title with its icon on the left.
 */
package com.seldevik.android.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Lists the crop apps: each row shows the app's icon and name.
 */
public class CropOptionAdapter extends ArrayAdapter<CropOption> {

	public CropOptionAdapter(Context context, ArrayList<CropOption> options) {
		super(context, android.R.layout.select_dialog_item, options);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A row is inflated only when there is none to recycle, and a recycled row is refilled
		// below.
		if (convertView == null)
			convertView = LayoutInflater.from(getContext()).inflate(android.R.layout.select_dialog_item, parent, false);
		CropOption item = getItem(position);
		TextView text = (TextView) convertView.findViewById(android.R.id.text1);
		text.setText(item.title);
		// The icon goes in the left drawable slot at its own size, and a null icon leaves that
		// slot empty.
		text.setCompoundDrawablesWithIntrinsicBounds(item.icon, null, null, null);
		return convertView;
	}
}
