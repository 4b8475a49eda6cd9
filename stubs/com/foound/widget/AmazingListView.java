// Stand-in for AmazingListView (not published): a ListView with a loading footer shown while more pages may come.
package com.foound.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * Unlike the real widget, this stub draws no pinned section header, so configurePinnedHeader is
 * never called.
 */
public class AmazingListView extends ListView {
	private View loadingView;

	public AmazingListView(Context context) { super(context); }
	public AmazingListView(Context context, AttributeSet attrs) { super(context, attrs); }

	public void setLoadingView(View view) { loadingView = view; }

	void showLoading(boolean show) {
		if (loadingView == null) return;
		if (show && getFooterViewsCount() == 0) addFooterView(loadingView);
		else if (!show) removeFooterView(loadingView);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		if (adapter instanceof AmazingAdapter) ((AmazingAdapter) adapter).listView = this;
		super.setAdapter(adapter);
	}
}
