/*
 * Covers FavoriteTagActivity, which receives a Favorite as Gson JSON in an intent extra. Adding
 * tags saves the favorite and finishes, and the saved tags can then be found through the profile
 * favorites grid. The add is also logged as an analytics event that carries the favorite's icid,
 * and clearing a user favorite before saving removes it. Each test signs a member in first, and
 * the app object holds the favorites that the checks read.
 */
package com.seldevik.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.seldevik.android.models.Favorite;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FavoriteTagActivityTest extends OldAppTest {

    @Test
    public void taggedFavoriteIsKeptAndFoundByItsTagInProfileFavorites() throws Exception {
        signedIn("4000000900", "Cy", "Ray", "cy@mail.example", 100);
        // Every field is filled, so the JSON the activity reads back carries each one.
        Favorite f = new Favorite();
        f.id = "55501";
        f.type = "Trend";
        f.headline = "Trailworks - Ridge Runner";
        f.description = "Light trail shoe\n";
        f.imgPath = "";
        f.thumbPath = "";
        f.icid = "";
        f.tags = new ArrayList<>();
        Intent intent = new Intent(app, FavoriteTagActivity.class).putExtra(FavoriteTagActivity.EXTRA_FAVORITE, new Gson().toJson(f));
        FavoriteTagActivity tags = Robolectric.buildActivity(FavoriteTagActivity.class, intent).setup().get();
        ((EditText) tags.findViewById(R.id.tags_field)).setText("trail, , red");
        // Adding splits the field on commas and drops the empty middle entry, so the saved tags
        // read trail, red.
        tags.findViewById(R.id.tags_add_button).performClick();
        assertTrue(tags.isFinishing());
        assertTrue(app.isFavorite("55501"));

        HomeActivity a = Robolectric.buildActivity(HomeActivity.class, new Intent(app, HomeActivity.class)).setup().get();
        a.findViewById(R.id.button_profile).performClick();
        waitFor(() -> a.findViewById(R.id.profile_button_favorites) != null);
        a.findViewById(R.id.profile_button_favorites).performClick();
        // The grid and its adapter appear only after the profile page has loaded, so both are
        // polled for.
        waitFor(() -> a.findViewById(R.id.favorites_grid) != null && ((GridView) a.findViewById(R.id.favorites_grid)).getAdapter() != null);
        ((EditText) a.findViewById(R.id.favorites_search_field)).setText("red");
        GridView grid = a.findViewById(R.id.favorites_grid);
        boolean found = false;
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // Each cell is built straight from the adapter and checked by its headline, which the
            // grid shows in upper case.
            View cell = grid.getAdapter().getView(i, null, grid);
            TextView headline = cell.findViewById(R.id.favorite_headline);
            if (headline != null && "TRAILWORKS - RIDGE RUNNER".equals(headline.getText().toString())) found = true;
        }
        assertTrue(found);
        // The tagged favorite is the first in the member's list; trim removes whitespace around
        // the tags string.
        assertEquals("trail, red", app.loggedInUser.favorites.get(0).getTagsString().trim());
    }

    @Test
    public void taggingAFavoriteIsTrackedThroughTheBoundAnalyticsService() throws Exception {
        signedIn("4000000901", "Dee", "Ray", "dee@mail.example", 0);
        Favorite f = new Favorite();
        f.id = "55502";
        f.type = "Trend";
        f.headline = "Trailworks - Flats";
        f.description = "";
        f.imgPath = "";
        f.thumbPath = "";
        f.icid = "lb-7";
        f.tags = new ArrayList<>();
        Intent intent = new Intent(app, FavoriteTagActivity.class).putExtra(FavoriteTagActivity.EXTRA_FAVORITE, new Gson().toJson(f));
        FavoriteTagActivity tags = Robolectric.buildActivity(FavoriteTagActivity.class, intent).setup().get();
        ((EditText) tags.findViewById(R.id.tags_field)).setText("blue");
        tags.findViewById(R.id.tags_add_button).performClick();

        boolean tracked = false;
        // The analytics event is read back from the log under the Flurry tag: the message must
        // start with the ADD_FAVORITE event name and contain the favorite's icid.
        for (org.robolectric.shadows.ShadowLog.LogItem item : org.robolectric.shadows.ShadowLog.getLogsForTag("Flurry"))
            if (item.msg.startsWith(com.seldevik.android.utils.FFAnalyticsOptions.FlurryEvent.ADD_FAVORITE.value) && item.msg.contains("lb-7")) tracked = true;
        assertTrue(tracked);
    }

    @Test
    public void unfavoritingAUserFavoriteThenSavingKeepsItRemoved() throws Exception {
        signedIn("4000000902", "Flo", "Ray", "flo@mail.example", 0);
        Favorite f = new Favorite();
        f.id = "1700000000000";
        f.type = "user_favorite";
        f.headline = "";
        f.description = "";
        f.imgPath = "";
        f.thumbPath = "";
        f.icid = "";
        f.tags = new ArrayList<>();
        // The favorite is made a favorite before the activity opens, so its removal can be seen
        // afterwards.
        app.addFavorite(f);
        Intent intent = new Intent(app, FavoriteTagActivity.class).putExtra(FavoriteTagActivity.EXTRA_FAVORITE, new Gson().toJson(f))
                .putExtra(FavoriteTagActivity.EXTRA_FROM_USER_FAVORITE, true);
        FavoriteTagActivity tags = Robolectric.buildActivity(FavoriteTagActivity.class, intent).setup().get();
        // The favorite button clears the favorite and the add button saves the change; after both
        // taps it is no longer a favorite.
        tags.findViewById(R.id.favorite_button).performClick();
        tags.findViewById(R.id.tags_add_button).performClick();

        assertTrue(tags.isFinishing());
        assertFalse(app.isFavorite("1700000000000"));
    }
}
