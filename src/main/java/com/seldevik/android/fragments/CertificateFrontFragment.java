/*
 * Renders the front of a reward certificate inside CertificateActivity. setCertificate supplies
 * the data, and each onResume rebinds the fonts, logo, value, expiry, member number and barcode,
 * promo code and certificate barcode, then attaches the button listeners. The terms button asks
 * the activity to flip, the close button reports an Apptentive event and finishes the activity,
 * and the shop button confirms in a dialog before passing the promo code to the activity's website
 * visit and tracking analytics. The host must be CertificateActivity, which supplies the app, the
 * current user and flip.
 */
package com.seldevik.android.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.apptentive.android.sdk.Apptentive;
import com.seldevik.android.CertificateActivity;
import com.seldevik.android.R;
import com.seldevik.android.models.CertificateItem;
import com.seldevik.android.utils.BarcodeUtils;
import com.seldevik.android.utils.FFAnalyticsOptions;
import com.seldevik.android.utils.Global;
import com.dorririx.android.analytics.BaseTrackableFragment;
import com.dorririx.android.utils.DialogUtils;
import com.dorririx.android.utils.HelperTextUtils;
import com.dorririx.android.utils.Utils;

import java.util.HashMap;

public class CertificateFrontFragment extends BaseTrackableFragment {
    View mRoot;
    private static final String TAG = "FF.CertificateFrontFragment";

    /**
     * Must be set through setCertificate before the fragment resumes, since onResume reads its
     * fields directly.
     */
    CertificateItem certificate;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept in mRoot because every view lookup happens later, in onResume.
        mRoot = inflater.inflate(R.layout.frag_certificate, null);
        return mRoot;
    }

    public void setCertificate(CertificateItem certificate) {
        this.certificate = certificate;
    }


    /**
     * Everything is bound on each resume, so texts and listeners are set again after every pause.
     */
    @Override
    public void onResume() {
        super.onResume();

        // set up the fonts
        Utils.doFonts(mRoot.findViewById(R.id.certificate_layout), HelperTextUtils.getTypeface(getActivity(), Global.FONT.TIGHT.path));
        // Barcode views get dedicated fonts next: the member barcode takes the rewards barcode
        // font and a Code 93 string, and the certificate barcode takes the other barcode font and
        // a Code 128 string of the certificate number.
        Utils.doFonts(mRoot.findViewById(R.id.coupon_button_shop), HelperTextUtils.getTypeface(getActivity(), Global.FONT.TIGHT.path));
        ((TextView) mRoot.findViewById(R.id.certificate_barcode)).setTypeface(HelperTextUtils.getTypeface(getActivity(), Global.FONT.BARCODE.path));
        ((TextView) mRoot.findViewById(R.id.certificate_member_barcode)).setTypeface(HelperTextUtils.getTypeface(getActivity(), Global.FONT.REWARDS_BARCODE.path));

        // Only the exact, case-sensitive membership type REGL selects the red overlay logo; any
        // other value selects the gold-and-red one. The member number text comes from the app's
        // getRewardsMemberNumber, while its barcode comes from the current user's field.
        if (((CertificateActivity) getActivity()).getApp().getCurrentUser().membershipType.equals("REGL")) {
            ((ImageView) mRoot.findViewById(R.id.certificate_logo)).setImageResource(R.drawable.rewards_red_overlay);
        } else {
            ((ImageView) mRoot.findViewById(R.id.certificate_logo)).setImageResource(R.drawable.rewards_gold_red_overlay);

        }

        // Set the price info
        ((TextView) mRoot.findViewById(R.id.certificate_value)).setTypeface(HelperTextUtils.getTypeface(getActivity(), Global.FONT.HEAVY.path));
        ((TextView) mRoot.findViewById(R.id.certificate_dollar_sign)).setTypeface(HelperTextUtils.getTypeface(getActivity(), Global.FONT.HEAVY.path));

        ((TextView) mRoot.findViewById(R.id.certificate_value)).setText("" + certificate.getValue());

        // Reformat the expiration date.
        try {


            // expirationDate is parsed as yyyyMMdd and rewritten as MM/dd/yyyy, so the year, month
            // and day digits are reordered with slashes between them.
            String formattedDate = HelperTextUtils.getFormattedDateString(certificate.expirationDate, "yyyyMMdd", "MM/dd/yyyy");
            ((TextView) mRoot.findViewById(R.id.certificate_expire)).setText(this.getString(R.string.victories_redeem_expires, formattedDate));
        } catch (Exception e) {
            // If parsing or formatting throws, the stack trace is printed and the expiry view
            // keeps the layout's own text.
            e.printStackTrace();
        }

        // Set the click listeners
        mRoot.findViewById(R.id.close_button).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Log.d(TAG, "onClick");
                CertificateActivity certificateActivity = (CertificateActivity) getActivity();
                // Reports the close to Apptentive under CERTIFICATE_CLOSE, then finishes the whole
                // activity, not only this fragment.
                Apptentive.engage(certificateActivity, "CERTIFICATE_CLOSE");

                certificateActivity.finish();
            }


        });


        // Set the member number & barcode
        ((TextView) mRoot.findViewById(R.id.certificate_member_number)).setText(getString(R.string.certificate_member, ((CertificateActivity) getActivity()).getApp().getRewardsMemberNumber()));

        ((TextView) mRoot.findViewById(R.id.certificate_member_barcode)).setText(BarcodeUtils.getCode93String(((CertificateActivity) getActivity()).getApp().getCurrentUser().rewardsMemberNumber));

        // Set the promo code
        ((TextView) mRoot.findViewById(R.id.certificate_promo_code)).setText(getString(R.string.coupon_promo_code, certificate.promoCode));

        // Set the id & id barcode
        ((TextView) mRoot.findViewById(R.id.certificate_barcode)).setText(BarcodeUtils.getCode128String(certificate.certificateNumber));
        ((TextView) mRoot.findViewById(R.id.certificate_id)).setText(getString(R.string.certificate_id, certificate.certificateNumber));

        // set up the binocs button
        ((Button) mRoot.findViewById(R.id.certificate_terms)).setTypeface(HelperTextUtils.getTypeface(getActivity(), Global.FONT.NORMAL.path));
        ((Button) mRoot.findViewById(R.id.certificate_terms)).setOnClickListener(new View.OnClickListener() {

            // Lets the host activity swap to the other side of the certificate.
            @Override
            public void onClick(View v) {
                ((CertificateActivity) getActivity()).flip();
            }
        });

        // set up the shop now button
        ((Button) mRoot.findViewById(R.id.coupon_button_shop)).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Title and message come from resources; confirming runs the action below, and
                // cancel passes no action.
                String title = getActivity().getResources().getString(R.string.shop_now);
                String message =getActivity().getResources().getString(R.string.shop_now_message_certificate);

                DialogUtils.showDialog(getActivity(), title, message, R.string.continue_text, new DialogUtils.DialogAction() {

                    // Puts the certificate's promo code into the activity's
                    // rewardCertificateNumber and sets visitButtonPressed, so both are already set
                    // when visitWebsite runs.
                    @Override
                    public void execute() {
                        ((CertificateActivity) getActivity()).rewardCertificateNumber = certificate.promoCode;
                        ((CertificateActivity) getActivity()).visitButtonPressed = true;
                        ((CertificateActivity) getActivity()).visitWebsite();

                        // Tracks the use-certificate analytics event, with the promo code under
                        // the Online Promo Code key.
                        HashMap<String, String> fParams = new HashMap<String, String>();
                        fParams.put("Online Promo Code", certificate.promoCode);
                        trackEvent(FFAnalyticsOptions.FlurryEvent.USE_CERTIFICATE.value, fParams);
                    }
                }, R.string.cancel, null);
            }
        });
    }

}
