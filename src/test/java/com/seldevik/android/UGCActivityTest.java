/*
 * Tests the UGC screen with lookbook items passed as JSON in the intent, and the home screen's
 * handling of the search terms it returns. An Instagram item shows its tags and description, and
 * its search button finishes with the tags joined by "+" and the item's icid. A blog item loads
 * its URL with the partner query in the web view and hides title, description and tags. The last
 * test hands a UGC result to HomeActivity directly and checks the shop search URL it loads.
 */
package com.seldevik.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.google.gson.Gson;
import com.seldevik.android.models.LookbookItem;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UGCActivityTest extends OldAppTest {

    @Test
    public void lookbookItemShowsItsTagsAndSearchesThem() throws Exception {
        signedIn("4000001000", "Di", "Fox", "di@mail.example", 100);
        LookbookItem item = new LookbookItem();
        item.type = LookbookItem.TYPE_INSTAGRAM;
        item.title = "Street style";
        item.text = "Seen downtown";
        item.url = backend.url() + "shop/ugc/1";
        item.icid = "ugc-1";
        item.tags = new ArrayList<>(Arrays.asList("red", "boots"));
        // An empty image set in the same Count/Items shape as the product record in the product
        // page tests.
        item.images = new Gson().fromJson("{\"Count\":0,\"Items\":[]}", com.seldevik.android.models.Image.class);
        Intent intent = new Intent(app, UGCActivity.class).putExtra("lookbook_item", new Gson().toJson(item)).putExtra("is_from_home", true);
        UGCActivity a = Robolectric.buildActivity(UGCActivity.class, intent).setup().get();

        // The tags are shown joined by ", ", so ["red", "boots"] reads "red, boots".
        assertTrue(((TextView) a.findViewById(R.id.ugc_tags)).getText().toString().contains("red, boots"));
        assertEquals("Seen downtown", ((TextView) a.findViewById(R.id.description)).getText().toString());

        a.findViewById(R.id.ugc_button_search).performClick();
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        // Search joins the tags with "+" instead: ["red", "boots"] gives "red+boots", returned
        // with the item's icid.
        assertEquals("red+boots", shadowOf(a).getResultIntent().getStringExtra("search_terms"));
        assertEquals("ugc-1", shadowOf(a).getResultIntent().getStringExtra("icid"));
    }

    @Test
    public void blogItemShowsItsPageWithoutTheTextArea() throws Exception {
        signedIn("4000001001", "Ed", "Gray", "ed@mail.example", 100);
        LookbookItem item = new LookbookItem();
        item.type = LookbookItem.TYPE_BLOG;
        item.title = "";
        item.text = "";
        item.url = backend.url() + "shop/blog/1";
        item.tags = new ArrayList<>();
        item.images = new Gson().fromJson("{\"Count\":0,\"Items\":[]}", com.seldevik.android.models.Image.class);
        Intent intent = new Intent(app, UGCActivity.class).putExtra("lookbook_item", new Gson().toJson(item)).putExtra("is_from_home", true);
        UGCActivity a = Robolectric.buildActivity(UGCActivity.class, intent).setup().get();

        // The blog URL has no query of its own, so "?partnerID=mobApp" is appended to it.
        assertEquals(item.url + "?partnerID=mobApp", shadowOf((android.webkit.WebView) a.findViewById(R.id.ugc_webview)).getLastLoadedUrl());
        assertFalse(a.findViewById(R.id.ugc_title).isShown() || a.findViewById(R.id.description).isShown() || a.findViewById(R.id.ugc_tags).isShown());
    }

    @Test
    public void homeSearchesTheShopForTheTagsUgcHandsBack() throws Exception {
        signedIn("4000001002", "Flo", "Fox", "flo@mail.example", 100);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent(app, HomeActivity.class)).setup().get();
        // onActivityResult is called directly, skipping the UGC screen, with terms that hold "&",
        // a space and "+".
        home.onActivityResult(HomeActivity.REQUEST_CODE_UGC, Activity.RESULT_OK,
                new Intent().putExtra(HomeActivity.EXTRA_SEARCH_TERMS, "black & white+boots"));
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(home.mainFragment instanceof com.seldevik.android.fragments.WebFragment);
        // Example: "black & white+boots" appears as Ntt=black+%26+white+boots, where the spaces
        // become "+", "&" becomes %26 and the "+" between the terms is kept; partnerID follows it.
        assertTrue(shadowOf((android.webkit.WebView) home.mainFragment.getView()).getLastLoadedUrl()
                .contains("&Ntt=black+%26+white+boots&partnerID=mobApp"));
    }
}
