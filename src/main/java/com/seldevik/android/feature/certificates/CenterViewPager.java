/*
 * ViewPager whose height follows its first child's content and which keeps every adapter page
 * alive. Clip-to-padding is forced off, so pages can draw into the padding area beside the current
 * page. The offscreen page limit tracks the adapter's count, including after data changes.
 */
package com.seldevik.android.feature.certificates;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

public class CenterViewPager extends ViewPager {

  public CenterViewPager(Context context, AttributeSet attrs) {
    super(context, attrs);
    super.setClipToPadding(false);
  }

  // Clipping to padding always stays disabled
  @Override
  public void setClipToPadding(boolean clipToPadding) {
    super.setClipToPadding(false);
  }

  @Override
  public void setAdapter(PagerAdapter adapter) {
    super.setAdapter(adapter);
    if (adapter == null) {
      return;
    }

    // Setting the limit to the page count keeps all pages instantiated, so five pages give a limit
    // of 5. The observer re-applies the limit whenever the adapter reports a change.
    setOffscreenPageLimit(adapter.getCount());
    adapter.registerDataSetObserver(new DataSetObserver() {
      @Override
      public void onChanged() {
        super.onChanged();
        setOffscreenPageLimit(adapter.getCount());
      }
    });
  }

  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    if (getChildCount() == 0) {
      // Measure normally
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
      return;
    }

    View child = getChildAt(0);
    // Child is no longer present, nothing to do here
    if (child == null) {
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
      return;
    }

    // Let child adjust height based on width.
    child.measure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
    int mh = child.getMeasuredHeight();
    if (mh <= 0) {
      mh = 0;
    }

    heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(mh, View.MeasureSpec.EXACTLY);
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
  }
}
