/*
 * Groups a LinearLayout root with a RecyclerView, a SwipeRefreshLayout and two nested bindings,
 * whose views callers reach through lineBinding and detailsBinding. There is only one layout
 * shape, so getRoot returns rootView directly with no variant switch or cast.
 */
package app.layout.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

public final class PurchaseListBinding implements ViewBinding {
  public final LinearLayout rootView;

  /**
   * Holds a nested binding rather than a view, so its own fields hold the child views.
   */
  public final EmptyViewBinding lineBinding;

  public final PurchasesHeaderBinding detailsBinding;

  public final RecyclerView recyclerView;

  public final SwipeRefreshLayout refreshLayout;

  public PurchaseListBinding(LinearLayout rootView, EmptyViewBinding lineBinding,
      PurchasesHeaderBinding detailsBinding, RecyclerView recyclerView,
      SwipeRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.lineBinding = lineBinding;
    this.detailsBinding = detailsBinding;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
