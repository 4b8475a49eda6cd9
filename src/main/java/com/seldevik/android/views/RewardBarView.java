/*
 * A plain View subclass whose three constructors just forward to View's, so it can be created in
 * code or inflated from layout XML.
 */
package com.seldevik.android.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class RewardBarView extends View {

	public RewardBarView(Context context) {
		super(context);
	}

	public RewardBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RewardBarView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

}
