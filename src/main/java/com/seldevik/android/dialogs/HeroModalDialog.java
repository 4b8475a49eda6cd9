/*
 * Shows a hero item's modal text and large image in a borderless dialog over HomeActivity. The
 * image is drawn twice: once loaded from a URL through the application's Volley image loader, and
 * once as a Drawable handed in directly. Tapping either image closes the dialog. The item comes
 * from the field if it was set, and otherwise from the arguments.
 */
package com.seldevik.android.dialogs;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.seldevik.android.FFApplication;
import com.seldevik.android.HomeActivity;
import com.seldevik.android.R;
import com.seldevik.android.models.HeroItem;
import com.dorririx.android.analytics.BaseTrackableDialogFragment;

/**
 * item is also kept in the arguments Bundle, so a dialog the system recreates shows it again; d
 * lives only in a field and comes back null.
 */
public class HeroModalDialog extends BaseTrackableDialogFragment{

	HeroItem item;
	View mRoot;
	Drawable d;
	
	/**
	 * When called before onCreateView, this item takes precedence over the one stored in the
	 * arguments, which stay unchanged.
	 */
	public void setHeroItem(HeroItem item){
		this.item = item;
	}
	
	/**
	 * Sets the item both on the field and in the arguments, so it is available at once and also
	 * after the dialog is recreated.
	 */
	public static HeroModalDialog getInstance(Drawable d, HeroItem item){
		HeroModalDialog dialog = new HeroModalDialog();
		dialog.item = item;
		Bundle args = new Bundle();
		args.putSerializable("item", item);
		dialog.setArguments(args);
		dialog.d = d;
		return dialog;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle arg2) {
		mRoot = inflater.inflate(R.layout.dialog_hero_modal, null);
		// Falls back to the arguments only when no item was set directly, for example after
		// recreation.
		if (item == null) item = (HeroItem) getArguments().getSerializable("item");
		((TextView)mRoot.findViewById(R.id.popup_description)).setText(item.modalText);
		getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		return mRoot;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		((NetworkImageView)mRoot.findViewById(R.id.popup_image)).setImageUrl(item.images.items.get(0).largeURL, ((FFApplication)
				((HomeActivity) getActivity()).getApp()).imageLoader);
		((ImageView)mRoot.findViewById(R.id.popup_image_d)).setImageDrawable(d);
		// Asks for the whole dialog view to be redrawn after both images are set.
		mRoot.invalidate();
		// Both images get the same listener, so a tap on either one closes the dialog.
		mRoot.findViewById(R.id.popup_image).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				HeroModalDialog.this.dismissAllowingStateLoss();
			}
		});
		mRoot.findViewById(R.id.popup_image_d).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				HeroModalDialog.this.dismissAllowingStateLoss();
			}
		});
	}
}
