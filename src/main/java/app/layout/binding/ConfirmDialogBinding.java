/*
 * Keeps the ring layout's views in private final fields, each with its own getter, so callers can
 * read a view but never replace it. The constructor stores its arguments in order without checks.
 * getRoot returns the root layout, while enrolledLayout and container are separate layouts reached
 * through their getters. The placement button is a nested binding, not a view.
 */
package app.layout.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.hookedonplay.decoviewlib.DecoView;

/**
 * Binding of rewards_dashboard_plcc_points_progress (the PLCC ring), in the order
 * PlccPointsProgressFragment builds it: amount, centre icon, ring, "to go" label, spent ratio.
 */
public final class ConfirmDialogBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  private final PlccPlacementButtonBinding plccPlacementButton;

  private final TextView amountView;

  private final ImageView enrolledIcon;

  private final DecoView decoView;

  private final TextView toGoView;

  private final TextView spentView;

  private final ConstraintLayout enrolledLayout;

  private final ConstraintLayout container;

  /**
   * Several adjacent parameters share a type (toGoView and spentView are both TextViews, and three
   * are ConstraintLayouts), so swapped arguments still compile; match the order to the fields.
   */
  public ConfirmDialogBinding(ConstraintLayout rootView, PlccPlacementButtonBinding plccPlacementButton,
      TextView amountView, ImageView enrolledIcon, DecoView decoView, TextView toGoView,
      TextView spentView, ConstraintLayout enrolledLayout, ConstraintLayout container) {
    this.rootView = rootView;
    this.plccPlacementButton = plccPlacementButton;
    this.amountView = amountView;
    this.enrolledIcon = enrolledIcon;
    this.decoView = decoView;
    this.toGoView = toGoView;
    this.spentView = spentView;
    this.enrolledLayout = enrolledLayout;
    this.container = container;
  }

  /**
   * Returns the nested binding, so the button's views come through it rather than through this
   * class.
   */
  public PlccPlacementButtonBinding getPlccPlacementButton() { return plccPlacementButton; }

  public TextView getAmountView() { return amountView; }

  public ImageView getEnrolledIcon() { return enrolledIcon; }

  public DecoView getDecoView() { return decoView; }

  public TextView getToGoView() { return toGoView; }

  public TextView getSpentView() { return spentView; }

  public ConstraintLayout getEnrolledLayout() { return enrolledLayout; }

  public ConstraintLayout getContainer() { return container; }

  @Override
  public View getRoot() {
    return rootView;
  }
}
