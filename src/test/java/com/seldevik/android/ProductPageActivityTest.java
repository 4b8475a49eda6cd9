/*
 * Tests the product page against a product record placed in the stub backend. It checks that the
 * page shows the server's brand, style and price, and that the favourite button starts tagging
 * with the product passed as JSON. It also checks that an email share adds ten points to the
 * member. Each test signs a member in first and then opens the page through productPage().
 */
package com.seldevik.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.google.gson.Gson;
import com.seldevik.android.models.Favorite;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProductPageActivityTest extends OldAppTest {

    /**
     * Stores product 55501 in the server's products as the map the backend serves, with no images
     * and a price of 64.99. It opens the page for that item number and returns only once the style
     * field shows "Ridge Runner", so callers get a loaded page.
     */
    private ProductPageActivity productPage() {
        Map<String, Object> p = new LinkedHashMap<>();
        p.put("ProductNumber", "55501");
        p.put("Status", "Active");
        p.put("Price", 64.99);
        p.put("Brand", "Trailworks");
        p.put("Style", "Ridge Runner");
        p.put("AvailableQuantity", 3);
        p.put("Description", "Light trail shoe");
        p.put("MobileURL", backend.url() + "shop/p/55501");
        p.put("Images", Map.of("Count", 0, "Items", java.util.List.of()));
        server.products.put("55501", p);
        Intent intent = new Intent(app, ProductPageActivity.class).putExtra("item_number", "55501").putExtra("is_from_home", false);
        ProductPageActivity a = Robolectric.buildActivity(ProductPageActivity.class, intent).setup().get();
        // The style view can be absent before the layout is in place, so null is checked before
        // its text.
        waitFor(() -> a.findViewById(R.id.style) != null && "Ridge Runner".equals(((TextView) a.findViewById(R.id.style)).getText().toString()));
        return a;
    }

    @Test
    public void showsTheProductFromTheServerAndOpensTaggingOnFavorite() throws Exception {
        signedIn("4000000800", "Ann", "Lee", "ann@mail.example", 100);
        ProductPageActivity a = productPage();
        assertEquals("Trailworks", ((TextView) a.findViewById(R.id.brand)).getText().toString());
        TextView buy = a.findViewById(R.id.btn_buy_no_points);
        // The buy label starts as "Buy" and changes once the price is known; with a price of 64.99
        // it becomes "Buy for $64.99".
        waitFor(() -> !"Buy".contentEquals(buy.getText()));
        assertEquals("Buy for $64.99", buy.getText().toString());

        a.findViewById(R.id.favourite).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(FavoriteTagActivity.class.getName(), next.getComponent().getClassName());
        Favorite f = new Gson().fromJson(next.getStringExtra(FavoriteTagActivity.EXTRA_FAVORITE), Favorite.class);
        assertEquals("55501", f.id);
        // The headline joins brand and style with " - ".
        assertEquals("Trailworks - Ridge Runner", f.headline);
    }

    @Test
    public void sharingByEmailEarnsSharePoints() throws Exception {
        signedIn("4000000801", "Bo", "Kim", "bo@mail.example", 100);
        ProductPageActivity a = productPage();
        a.findViewById(R.id.share).performClick();
        waitFor(() -> a.getSupportFragmentManager().findFragmentByTag("dialog_share") != null);
        DialogFragment dialog = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("dialog_share");

        dialog.getDialog().findViewById(R.id.email_share).performClick();
        // The email button starts a chooser for a result, and the intent it wraps must be an
        // ACTION_SEND.
        Intent email = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_SEND, ((Intent) email.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        // Reporting RESULT_OK for the share counts it as made: points go from 100 to 110 in both
        // the app and the server's member record, and the dialog shows its points note.
        shadowOf(a).receiveResult(email, Activity.RESULT_OK, null);

        waitFor(() -> app.getUserPoints() == 110);
        assertEquals(110, server.members.get("4000000801").points);
        assertTrue(dialog.getDialog().findViewById(R.id.share_points_update_note).isShown());
    }
}
