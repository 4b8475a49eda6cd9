/*
 * Asks the user to confirm redeeming a number of points for a value. If confirmed, it starts the
 * redeem request through the application, with the activity's handler and member data. newInstance
 * keeps the points and value in static fields, so every RedeemDialog shows the values from the
 * most recent call. The host must be a HomeActivity whose app is an FFApplication. onDismiss runs
 * an optional ResponseAction whichever way the dialog closes.
 */
package com.seldevik.android.dialogs;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldevik.android.FFApplication;
import com.seldevik.android.HomeActivity;
import com.seldevik.android.R;
import com.seldevik.android.api.DefaultErrorListener;
import com.seldevik.android.api.ResponseAction;
import com.seldevik.android.utils.Global;
import com.dorririx.android.analytics.BaseTrackableDialogFragment;
import com.dorririx.android.utils.HelperTextUtils;
import com.dorririx.android.utils.Utils;

public class RedeemDialog extends BaseTrackableDialogFragment {

  /**
   * Static rather than per instance, so a second newInstance call replaces the values an already
   * created dialog will read.
   */
  private static int redeemPoints;
  private static int redeemValue;
  private static RedeemDialog fragment;
  ResponseAction responseAction;

  private RelativeLayout mRoot;
  private TextView redeemMessagePoints;
  private TextView redeemMessageValue;
  private Button ok;
  private Button cancel;
  

  /**
   * Passes nothing through the arguments Bundle, so the static fields are the only source of the
   * points and value.
   */
  public static RedeemDialog newInstance(int points, int value) {
    fragment = new RedeemDialog();
    redeemPoints = points;
    redeemValue = value;
    return fragment;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle arg2) {
    mRoot = (RelativeLayout) inflater.inflate(R.layout.dialog_redeem, null);
    // Applies the tight font across redeem_layout first, so the two setTypeface calls that follow
    // override it for the body and the blurb.
    Utils.doFonts(mRoot.findViewById(R.id.redeem_layout), HelperTextUtils.getTypeface(getActivity(), Global.FONT.TIGHT.path));
    // redeem_message_line_3 is both this italic body and the value line that setRedeemMessages
    // fills.
    TextView body = (TextView) mRoot.findViewById(R.id.redeem_message_line_3);
    body.setTypeface(HelperTextUtils.getTypeface(getActivity(), Global.FONT.ITALIC.path));
    TextView blurb = (TextView) mRoot.findViewById(R.id.redeem_message_blurb);
    blurb.setTypeface(HelperTextUtils.getTypeface(getActivity(), Global.FONT.NORMAL.path));
    ok = (Button) mRoot.findViewById(R.id.redeem_btn_ok);
    cancel = (Button) mRoot.findViewById(R.id.redeem_btn_cancel);
    cancel.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        dismissAllowingStateLoss();
      }
    });
    ok.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        ((HomeActivity) getActivity()).pointsRedeemed = redeemPoints;
        ((FFApplication)((HomeActivity)getActivity()).getApp()).redeemPoints(((HomeActivity)getActivity()).redeemPointsHandler,
        		((HomeActivity)getActivity()).getApp().getRewardsMemberNumber(), redeemPoints, ((HomeActivity)getActivity()).getApp().getUserToken(), 
        		new DefaultErrorListener(getActivity()));
        // Dismisses right away without waiting for the request, so onDismiss and any
        // ResponseAction run before the response arrives.
        dismissAllowingStateLoss();
      }
    });
    setRedeemMessages();
    getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
    return mRoot;
  }

  private void setRedeemMessages() {
    redeemMessagePoints = (TextView)mRoot.findViewById(R.id.redeem_message_line_2);
    redeemMessageValue = (TextView)mRoot.findViewById(R.id.redeem_message_line_3);
    // Each number is turned into a String before formatting. For example, with points 500 and
    // value 10, the strings "500" and "10" fill the two resource templates.
    redeemMessagePoints.setText(String.format(getActivity().getString(R.string.redeem_message_line_2), Integer.toString(redeemPoints)));
    redeemMessageValue.setText(String.format(getActivity().getString(R.string.redeem_message_line_3), Integer.toString(redeemValue)));
  }
  
  /**
   * Should be called before the dialog is dismissed. onDismiss calls execute on this field only
   * when it is set.
   */
  public void setResponse(ResponseAction responseAction){
	  this.responseAction = responseAction;
  }
  
  @Override
  public void onDismiss(DialogInterface dialog) {
	  super.onDismiss(dialog);
	  // Runs for any dismissal, including cancel, confirm and closing the dialog by other means,
	  // and always passes null to execute.
	  if (responseAction != null) {
	    responseAction.execute(null);
	  }
  }
}
