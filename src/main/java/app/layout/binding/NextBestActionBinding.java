/*
 * Inflates the next-best-action layout and keeps its root plus four children, which the private
 * constructor finds by id under the root. inflate is the only way to build one.
 */
package app.layout.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.seldevik.android.R;

/** Binding of fragment_next_best_action (the wallet's next-best-action tile). */
public final class NextBestActionBinding implements ViewBinding {
  public final LinearLayout rootView;
  public final TextView headerText;
  public final TextView subcopyText;
  public final Button actionButton;
  public final ImageView lifestyleImage;

  private NextBestActionBinding(LinearLayout rootView) {
    this.rootView = rootView;
    headerText = rootView.findViewById(R.id.next_best_action_header);
    subcopyText = rootView.findViewById(R.id.next_best_action_subcopy);
    actionButton = rootView.findViewById(R.id.next_best_action_button);
    lifestyleImage = rootView.findViewById(R.id.next_best_action_lifestyle_image);
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static NextBestActionBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated with attachToParent false so the call returns the layout's own root. Attaching is
    // then done by hand on the next line, which keeps the binding's root the LinearLayout rather
    // than the parent.
    View root = inflater.inflate(R.layout.fragment_next_best_action, parent, false);
    if (attachToParent) parent.addView(root);
    return new NextBestActionBinding((LinearLayout) root);
  }
}
