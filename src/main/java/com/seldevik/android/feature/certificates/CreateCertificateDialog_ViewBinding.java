/*
 * Connects a CreateCertificateDialog to its content views. The constructor finds each required
 * view by id and stores it in the dialog's field, and routes create-button clicks to
 * createCertificate. unbind reverses this once.
 */
package com.seldevik.android.feature.certificates;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seldevik.android.R;

public class CreateCertificateDialog_ViewBinding implements Unbinder {
  private CreateCertificateDialog target;

  private View createButtonView;

  public CreateCertificateDialog_ViewBinding(final CreateCertificateDialog target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent or the view has another type; the quoted text names the field in
    // that error.
    target.certificateRulePager = Utils.findRequiredViewAsType(source, R.id.create_certificate_rule_pager, "field 'certificateRulePager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.create_certificate_create, "field 'createButton' and method 'createCertificate'");
    target.createButton = Utils.castView(view, R.id.create_certificate_create, "field 'createButton'", Button.class);
    createButtonView = view;
    // ButterKnife's debouncing listener drops clicks that arrive in quick succession, so a burst
    // of taps does not call createCertificate repeatedly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.createCertificate();
      }
    });
    target.detailsHeading = Utils.findRequiredViewAsType(source, R.id.create_certificate_details_heading, "field 'detailsHeading'", TextView.class);
    target.detailsBody = Utils.findRequiredViewAsType(source, R.id.create_certificate_details_body, "field 'detailsBody'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.create_certificate_progress, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    CreateCertificateDialog target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.certificateRulePager = null;
    target.createButton = null;
    target.detailsHeading = null;
    target.detailsBody = null;
    target.progressBar = null;

    // Removing the listener stops the button from calling into the released dialog.
    createButtonView.setOnClickListener(null);
    createButtonView = null;
  }
}
