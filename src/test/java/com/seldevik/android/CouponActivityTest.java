/*
 * Puts a coupon into the backend's coupon table, opens CouponActivity with that coupon's id and
 * waits until the loaded promo code view appears. Tapping Shop now and then pressOk leaves the
 * promo code and the coupon's MobileURL in the activity's result intent.
 */
package com.seldevik.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.LinkedHashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class CouponActivityTest extends OldAppTest {

    @Test
    public void loadsTheCouponAndShopNowReturnsItsPromoCode() throws Exception {
        signedIn("4000000800", "Kay", "Roy", "kay@mail.example", 0);
        // A LinkedHashMap keeps the fields in the order they were put in.
        Map<String, Object> coupon = new LinkedHashMap<>();
        coupon.put("CouponNumber", "7700001");
        coupon.put("OnlinePromoCode", "SAVE10");
        coupon.put("Type", "coupon");
        // Built from the backend's own URL so that the website returned below can be compared
        // exactly.
        coupon.put("MobileURL", backend.url() + "shop/sale");
        coupon.put("BeginDate", "2026-01-01");
        coupon.put("ExpirationDate", "2027-01-01");
        coupon.put("TermsConditions", "One per order.");
        // Stored under the string key 55, while the activity receives 55 as an int extra.
        server.coupons.put("55", coupon);
        CouponActivity a = Robolectric.buildActivity(CouponActivity.class,
                new Intent(app, CouponActivity.class).putExtra("extra_coupon_id", 55)).setup().get();
        // The coupon is fetched from the backend, so the view is polled for rather than read
        // straight after setup.
        waitFor(() -> a.findViewById(R.id.coupon_promo_code) != null);

        assertTrue(((TextView) a.findViewById(R.id.coupon_promo_code)).getText().toString().contains("SAVE10"));
        a.findViewById(R.id.coupon_button_shop).performClick();
        pressOk();
        assertEquals("SAVE10", shadowOf(a).getResultIntent().getStringExtra(HomeActivity.EXTRA_COUPON_CODE));
        assertEquals(backend.url() + "shop/sale", shadowOf(a).getResultIntent().getStringExtra(HomeActivity.EXTRA_COUPON_WEBSITE));
    }
}
