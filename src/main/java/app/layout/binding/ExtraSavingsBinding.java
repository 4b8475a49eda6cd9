/*
 * Inflates the extra-savings tile and keeps its empty view and deals list. The constructor finds
 * both children with findViewById, which leaves a field null if its id is absent.
 */
package app.layout.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.seldevik.android.R;

/** Binding of rewards_my_wallet_additional_offers_fragment (the wallet's extra-savings tile: deals list or empty view). */
public final class ExtraSavingsBinding implements ViewBinding {
  public final LinearLayout rootView;
  public final LinearLayout emptyView;
  public final RecyclerView recyclerView;

  private ExtraSavingsBinding(LinearLayout rootView) {
    this.rootView = rootView;
    emptyView = rootView.findViewById(R.id.no_offers_default_layout);
    recyclerView = rootView.findViewById(R.id.rewards_my_wallet_additional_offers_recyclerview);
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static ExtraSavingsBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing parent while attachToParent is false lets the layout params be built for parent
    // without adding the view; the next line adds it only when asked.
    View root = inflater.inflate(R.layout.rewards_my_wallet_additional_offers_fragment, parent, false);
    if (attachToParent) parent.addView(root);
    return new ExtraSavingsBinding((LinearLayout) root);
  }
}
