/*
 * Shows one walkthrough page, built from the page number that create stores in the arguments and
 * looked up through Global.WALKTHROUGH. The fragment holds no timer: a tap on the page or its
 * close button calls into the hosting WalkthroughActivity, which owns the auto-slide state and
 * ends the tour. Title and text typefaces are applied again on each resume.
 */
package com.seldevik.android.fragments;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldevik.android.R;
import com.seldevik.android.WalkthroughActivity;
import com.seldevik.android.utils.Global;
import com.dorririx.android.analytics.BaseTrackableFragment;
import com.dorririx.android.utils.HelperTextUtils;

public class WalkthroughFragment extends BaseTrackableFragment {
	View mRoot;
	public static final String PAGE = "page";
	private int pageNum;

	/**
	 * The page number goes in the arguments Bundle rather than a field, so it survives when the
	 * system recreates the fragment; onCreate reads it back.
	 */
	public static WalkthroughFragment create(int pageNum) {
		WalkthroughFragment fragment = new WalkthroughFragment();

		Bundle args = new Bundle();
		args.putInt(PAGE, pageNum);
		fragment.setArguments(args);

		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getArguments is non-null only for fragments made through create, so other construction
		// fails here.
		pageNum = getArguments().getInt(PAGE);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedState) {
		mRoot = inflater.inflate(R.layout.item_walkthrough, null);
		Global.WALKTHROUGH page = Global.WALKTHROUGH.get(pageNum);

		((TextView) mRoot.findViewById(R.id.walkthrough_title)).setText(page.titleResId);
		ImageView image = ((ImageView) mRoot.findViewById(R.id.walkthrough_image));
		// resize this image according to the screen size
		int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				280, getResources().getDisplayMetrics());
		// 280 dp converted to pixels, e.g. 560 px at a density of 2.0, is used for both sides,
		// making the image square; the image's parent must be a RelativeLayout for this cast.
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) image.getLayoutParams();
		params.width = width;
		params.height = width;
		image.setImageResource(page.imageId);
		image.setLayoutParams(params);
		image.setScaleType(ImageView.ScaleType.FIT_START);

		((TextView) mRoot.findViewById(R.id.walkthrough_text)).setText(page.textResId);
		// footer holds a string resource id; a value of 0 or less leaves the footer view as the
		// layout defines it.
		if (page.footer > 0) {
			((TextView) mRoot.findViewById(R.id.walkthrough_footer)).setVisibility(View.VISIBLE);
			((TextView) mRoot.findViewById(R.id.walkthrough_footer)).setText(page.footer);
		}

		// a click on the page pauses the auto-scroll
		mRoot.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The click flag is set and stopAutoSlide called only when the activity's h is
				// non-null; the flag is set first.
				if (((WalkthroughActivity) getActivity()).h != null) {
					((WalkthroughActivity) getActivity()).isItemClicked = true;
					((WalkthroughActivity) getActivity()).stopAutoSlide();
				}
			}
		});
		setCloseButton();
		
		return mRoot;
	}

	/**
	 * The item layout must contain an ImageButton with id close_button, and the host must be a
	 * WalkthroughActivity for finishTour.
	 */
	public void setCloseButton() {
		ImageButton button = (ImageButton) mRoot.findViewById(R.id.close_button);
		button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				((WalkthroughActivity) getActivity()).finishTour();
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();

		((TextView) mRoot.findViewById(R.id.walkthrough_title))
				.setTypeface(HelperTextUtils.getTypeface(getActivity(),
						Global.FONT.TIGHT.path));
		((TextView) mRoot.findViewById(R.id.walkthrough_text))
				.setTypeface(HelperTextUtils.getTypeface(getActivity(),
						Global.FONT.NORMAL.path));
	}

	/**
	 * Returns the number read from the arguments in onCreate, so it is valid only after onCreate
	 * has run.
	 */
	public int getPageNumber() {
		return pageNum;
	}
}
