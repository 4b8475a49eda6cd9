/*
 * Opens CertificateActivity for a signed-in member, passing the certificate as JSON, and checks
 * that the promo code and member number are shown. It then opens and closes the terms view and
 * taps Shop now. After pressOk the activity finishes with RESULT_OK, and its result carries the
 * certificate's PromoCode, not its CertificateNumber, under EXTRA_CERTIFICATE_NUMBER.
 */
package com.seldevik.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CertificateActivityTest extends OldAppTest {

    @Test
    public void showsTheCertificateAndShopNowReturnsItsCode() throws Exception {
        // signedIn takes the member number, the names, the email and the point balance; the member
        // number is what the certificate shows below.
        signedIn("4000000600", "Ida", "Nash", "ida@mail.example", 0);
        String json = "{\"CertificateNumber\":\"9100000042\",\"PromoCode\":\"RC000042\",\"Value\":\"10\",\"Status\":\"Use\",\"ExpirationDate\":\"2027-06-30T00:00:00\"}";
        CertificateActivity a = Robolectric.buildActivity(CertificateActivity.class,
                new Intent(app, CertificateActivity.class).putExtra("certificate_json", json)).setup().get();
        // Idling lets any work posted during setup run before the views are read.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(((TextView) a.findViewById(R.id.certificate_promo_code)).getText().toString().contains("RC000042"));
        assertTrue(((TextView) a.findViewById(R.id.certificate_member_number)).getText().toString().contains("4000000600"));
        a.findViewById(R.id.certificate_terms).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((TextView) a.findViewById(R.id.terms)).getText().toString().contains("RC000042"));
        a.findViewById(R.id.terms_done).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        a.findViewById(R.id.coupon_button_shop).performClick();
        pressOk();
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals("RC000042", shadowOf(a).getResultIntent().getStringExtra(HomeActivity.EXTRA_CERTIFICATE_NUMBER));
    }
}
