/*
 * Holds the rewards-activity screen's pull-to-refresh root, its RecyclerView and noActivityLabel,
 * all passed in ready-made; nothing is looked up here.
 */
package app.layout.binding;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.viewbinding.ViewBinding;

/** Binding of activity_rewards_activity (RewardsActivityActivity): the list in a pull-to-refresh root. */
public final class RewardsActivityBinding implements ViewBinding {
  public final SwipeRefreshLayout rootView;
  public final TextView noActivityLabel;
  public final RecyclerView recyclerView;
  public final SwipeRefreshLayout swipeRefreshLayout;

  /**
   * rootView and swipeRefreshLayout are separate SwipeRefreshLayout arguments. getRoot returns
   * only rootView, and nothing here requires the two to be one view.
   */
  public RewardsActivityBinding(SwipeRefreshLayout rootView, TextView noActivityLabel, RecyclerView recyclerView,
      SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.noActivityLabel = noActivityLabel;
    this.recyclerView = recyclerView;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
