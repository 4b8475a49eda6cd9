package com.seldevik.android.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rewards card's barcode: a member number becomes a black-on-white Code 128 bitmap of the view's size. */
@RunWith(RobolectricTestRunner.class)
public class BarcodeViewTest {

    private static BarcodeView laidOut() {
        Application context = ApplicationProvider.getApplicationContext();
        BarcodeView view = new BarcodeView(context, null);
        view.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 400, 100);
        return view;
    }

    @Test
    public void drawsTheMemberNumberAndClearsOnEmptyText() {
        BarcodeView view = laidOut();
        view.setBarcode("600123456789", false);
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        assertEquals(400, bitmap.getWidth());
        assertEquals(100, bitmap.getHeight());
        // The quiet zone (margin 16) is white; bars are black somewhere in the middle row.
        assertEquals(Color.WHITE, bitmap.getPixel(0, 50));
        boolean hasBar = false;
        for (int x = 0; x < 400; x++) hasBar |= bitmap.getPixel(x, 50) == Color.BLACK;
        assertEquals(true, hasBar);

        view.setBarcode("", true);
        assertNull(view.getDrawable());
    }

    @Test
    public void upcNeedsTwelveDigitsElseFallsBackToCode128() {
        BarcodeView view = laidOut();
        // 11 digits are not a UPC-A code: Code 128 still draws them.
        view.setBarcode("60012345678", true);
        assertNotNull(view.getDrawable());
        view.setBarcode("600123456789", true);
        assertNotNull(view.getDrawable());
    }
}
