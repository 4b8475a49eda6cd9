package app.dispatch2;

import static org.junit.Assert.assertEquals;

import android.webkit.WebView;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** Shop pages load with the app's partner id: any partnerid the link carries is replaced, the other parameters stay in order. */
@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

    @Test
    public void loadsShopPagesWithTheAppPartnerId() {
        WebView webView = new WebView(ApplicationProvider.getApplicationContext());

        Helpers.loadUrlWithPartner(webView, "http://127.0.0.1:8080/sale/shoes?a=1&PartnerId=web&b=2");

        assertEquals("http://127.0.0.1:8080/sale/shoes?a=1&b=2&partnerid=mobApp",
                Shadows.shadowOf(webView).getLastLoadedUrl());
    }
}
