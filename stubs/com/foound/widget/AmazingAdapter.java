// Stand-in for AmazingListView's AmazingAdapter (not published): a paged adapter that asks for the next page when its last row is shown.
package com.foound.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;

public abstract class AmazingAdapter extends BaseAdapter implements SectionIndexer {
	protected int page = 1;
	protected boolean automaticNextPageLoading = false;
	AmazingListView listView;

	/** The page that is loaded now; the next request asks for the one after it. */
	public void setInitialPage(int initialPage) { page = initialPage; }
	public void nextPage() { page++; }

	public void notifyNoMorePages() {
		automaticNextPageLoading = false;
		if (listView != null) listView.showLoading(false);
	}

	public void notifyMayHaveMorePages() {
		automaticNextPageLoading = true;
		if (listView != null) listView.showLoading(true);
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View res = getAmazingView(position, convertView, parent);
		if (position == getCount() - 1 && automaticNextPageLoading)
			onNextPageRequested(page + 1);
		int section = getSectionForPosition(position);
		bindSectionHeader(res, position, getPositionForSection(section) == position);
		return res;
	}

	protected abstract void onNextPageRequested(int page);
	protected abstract void bindSectionHeader(View view, int position, boolean displaySectionHeader);
	public abstract View getAmazingView(int position, View convertView, ViewGroup parent);
	public abstract void configurePinnedHeader(View header, int position, int alpha);
}
