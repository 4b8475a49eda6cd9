/*
 * Inflates the wallet layout and keeps its SwipeRefreshLayout root and its error text. The
 * constructor is private, so inflate is the only way to build one.
 */
package app.layout.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.seldevik.android.R;

/** Binding of rewards_my_wallet (the wallet page of the Rewards tab: pull to refresh around its tiles). */
public final class RewardsMyWalletBinding implements ViewBinding {
  public final SwipeRefreshLayout swipeRefreshLayout;
  public final TextView errorText;

  private RewardsMyWalletBinding(SwipeRefreshLayout rootView) {
    swipeRefreshLayout = rootView;
    // The error text is looked up once, against the inflated root; if the layout has no view with
    // this id, findViewById leaves the field null.
    errorText = rootView.findViewById(R.id.rewards_my_wallet_error);
  }

  @Override
  public View getRoot() {
    return swipeRefreshLayout;
  }

  public static RewardsMyWalletBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflates with attachToParent false so the inflated root comes back instead of parent. It is
    // added by hand only when asked, and that needs a non-null parent.
    View root = inflater.inflate(R.layout.rewards_my_wallet, parent, false);
    if (attachToParent) parent.addView(root);
    // The cast fails unless the layout's root is a SwipeRefreshLayout.
    return new RewardsMyWalletBinding((SwipeRefreshLayout) root);
  }
}
