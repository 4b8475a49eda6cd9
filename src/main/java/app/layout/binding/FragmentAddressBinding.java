/*
 * Binds the address list screen's views from an already inflated root: a progress bar, the list,
 * an add-address text and an empty-state text. bind passes the root to the private constructor,
 * which looks up each view through find. find throws a NullPointerException naming the resource of
 * any id not found, so bind never returns a partly built binding.
 */
package app.layout.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldevik.android.R;

/**
 * View binding of fragment_address (AddressFragment and its list observer, DispatchingLambda kind 5).
 */
public final class FragmentAddressBinding implements ViewBinding {
  public final LinearLayout rootView;
  public final ProgressBar progressBarAddresses;
  public final RecyclerView recyclerView;
  public final TextView tvAddAddress;
  public final TextView tvAddressEmpty;

  private FragmentAddressBinding(View root) {
    // The root must be a LinearLayout, or the cast throws before any lookup.
    this.rootView = (LinearLayout) root;
    this.progressBarAddresses = find(root, R.id.progress_bar_addresses);
    this.recyclerView = find(root, R.id.recycler_view);
    this.tvAddAddress = find(root, R.id.tv_add_address);
    this.tvAddressEmpty = find(root, R.id.tv_address_empty);
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static FragmentAddressBinding bind(View root) {
    return new FragmentAddressBinding(root);
  }

  private static <T extends View> T find(View root, int id) {
    T view = ViewBindings.findChildViewById(root, id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
    }
    return view;
  }
}
