/*
 * Runs HomeActivity for a signed-in member against the stub server, whose hero and lookbook lists
 * are filled with maps built by images, hero and lookbook. One test waits until the top pager and
 * the lookbook grid have adapters. It then switches the home tab and checks that the grid is
 * filtered and that a tap opens the product page. The others check that a modal hero's dialog
 * survives recreation of the activity, and that a lookbook request which fails is sent again when
 * the scroll view reaches its bottom.
 */
package com.seldevik.android.fragments;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;
import android.widget.GridView;

import androidx.fragment.app.DialogFragment;
import androidx.viewpager.widget.ViewPager;

import com.seldevik.android.HomeActivity;
import com.seldevik.android.OldAppTest;
import com.seldevik.android.ProductPageActivity;
import com.seldevik.android.R;
import com.seldevik.android.views.ObservableScrollView;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import stubs.server.StubBackend;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest extends OldAppTest {

    /**
     * Builds a minimal image block, a count of 1 and a single item with small and large URL
     * fields.
     */
    private static Map<String, Object> images() {
        return Map.of("Count", 1, "Items", List.of(Map.of("SmallURL", "", "LargeURL", "")));
    }

    /**
     * A LinkedHashMap rather than Map.of, because Map.of is immutable and callers add
     * ProductNumber and OmnitureICID afterwards.
     */
    private static Map<String, Object> hero(String index, String modalText, String type) {
        Map<String, Object> hero = new LinkedHashMap<>();
        hero.put("Index", index);
        hero.put("ModalText", modalText);
        hero.put("Type", type);
        hero.put("SubType", "");
        hero.put("Images", images());
        return hero;
    }

    /**
     * Header repeats the title, Text adds " text", and OmnitureICID is "lb-" plus the title, so
     * each entry's fields differ by title.
     */
    private static Map<String, Object> lookbook(String type, String title, String product) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("Type", type);
        item.put("Title", title);
        item.put("Header", title);
        item.put("ProductNumber", product);
        item.put("URL", "");
        item.put("Text", title + " text");
        item.put("Tags", List.of("red"));
        item.put("Images", images());
        item.put("OmnitureICID", "lb-" + title);
        return item;
    }

    @Test
    public void feedShowsTheHeroesAndFiltersTheLookbookByTab() throws Exception {
        signedIn("4000002200", "Dot", "Ames", "dot@mail.example", 10);
        // Two Product heroes, with index 1 giving product 55501 and index 2 giving 55502.
        for (String i : new String[]{"1", "2"}) {
            Map<String, Object> hero = hero(i, "Hero " + i, "Product");
            hero.put("ProductNumber", "5550" + i);
            hero.put("OmnitureICID", "hero-" + i);
            server.heroes.add(hero);
        }
        // Three lookbook entries: two Trend with products and one Blog without.
        server.lookbook.add(lookbook("Trend", "Boots", "55501"));
        server.lookbook.add(lookbook("Blog", "Story", ""));
        server.lookbook.add(lookbook("Trend", "Flats", "55502"));

        HomeActivity a = Robolectric.buildActivity(HomeActivity.class, new Intent(app, HomeActivity.class)).setup().get();
        // The grid count of 3 shows the unfiltered first tab has every lookbook entry.
        waitFor(() -> a.findViewById(R.id.pager_top) != null && ((ViewPager) a.findViewById(R.id.pager_top)).getAdapter() != null
                && ((GridView) a.findViewById(R.id.home_grid)).getAdapter() != null
                && ((GridView) a.findViewById(R.id.home_grid)).getAdapter().getCount() == 3);
        assertEquals(2, ((ViewPager) a.findViewById(R.id.pager_top)).getAdapter().getCount());

        ((HomeFragment) a.mainFragment).navigateToTab(1);
        GridView grid = a.findViewById(R.id.home_grid);
        // The filtered tab shows two entries, which is the number of Trend entries seeded.
        assertEquals(2, grid.getAdapter().getCount());
        // The first filtered row is a Trend entry with a product number, and tapping it starts the
        // product page activity.
        grid.getAdapter().getView(0, null, grid).performClick();
        assertEquals(ProductPageActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aModalHeroKeepsItsTextWhenTheScreenIsRecreated() throws Exception {
        signedIn("4000002201", "Eve", "Ames", "eve@mail.example", 10);
        // A Modal hero, whose tap opens a dialog with its ModalText instead of a product.
        server.heroes.add(hero("1", "Two for one", "Modal"));

        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class, new Intent(app, HomeActivity.class)).setup();
        HomeActivity a = controller.get();
        // One child view in the top pager means the single hero page has been created.
        waitFor(() -> a.findViewById(R.id.pager_top) != null && ((ViewPager) a.findViewById(R.id.pager_top)).getChildCount() == 1);
        ((ViewPager) a.findViewById(R.id.pager_top)).getChildAt(0).performClick();
        // Lets the dialog fragment shown by the tap be committed.
        shadowOf(Looper.getMainLooper()).idle();

        // The activity is recreated; the fragment manager restores the dialog fragment under its
        // tag.
        HomeActivity recreated = controller.recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) recreated.getSupportFragmentManager().findFragmentByTag("hero_dialog");
        // The restored dialog still shows the hero's modal text.
        assertEquals("Two for one", ((TextView) dialog.getView().findViewById(R.id.popup_description)).getText().toString());
    }

    @Test
    public void aLookbookPageThatFailsIsAskedForAgainAtTheBottom() throws Exception {
        signedIn("4000002202", "Fay", "Ames", "fay@mail.example", 10);
        server.lookbook.add(lookbook("Trend", "Boots", "55501"));
        AtomicInteger asks = new AtomicInteger();
        // && binds tighter than ?:, so only lookbook requests increment asks, and only the first
        // one gets a 503; later ones pass through unchanged.
        backend.filter((request, response) -> request.path.endsWith("/lookbook")
                && asks.incrementAndGet() == 1 ? StubBackend.Response.status(503) : response);
        HomeActivity a = Robolectric.buildActivity(HomeActivity.class, new Intent(app, HomeActivity.class)).setup().get();
        // One lookbook request has failed and an error dialog is showing.
        waitFor(() -> asks.get() == 1 && dialogMessage() != null);
        // Dismissing the error dialog leaves the home screen in place for the scroll.
        pressOk();

        ObservableScrollView scroll = a.findViewById(R.id.scroll_view);
        // Scrolling to the content's full height reaches the bottom, which sends the lookbook
        // request again.
        scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
        waitFor(() -> ((GridView) a.findViewById(R.id.home_grid)).getAdapter() != null
                && ((GridView) a.findViewById(R.id.home_grid)).getAdapter().getCount() == 1); // page 1, not the empty page 2
    }
}
