/*
 * Fetches the stub member's order history with a plain HttpURLConnection, parses it with Gson,
 * then maps it with OrderMapperKt.toPurchases and checks the purchases it builds. The backend is
 * started before the test and stopped after it. The asserts pin down which order becomes which
 * purchase type and the store name of an in-store sale. They also pin each item's product id and
 * formatted price, the negative price and id of a return, and the tracking URL.
 */
package com.seldevik.android.data.model.mappers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.seldevik.android.data.model.Order;
import com.seldevik.android.network.generated.NullableBaseResponse;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

import app.purchase.OrderType;
import app.purchase.Purchase;
import app.purchase.PurchaseItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.AccountRoutes;
import stubs.server.StubBackend;

/** Order rules: the member's order history from the stub server mapped to the app's purchases. */
@RunWith(RobolectricTestRunner.class)
public class OrderMapperTest {
    /**
     * Started fresh in start() and stopped in stop(), so each test sees only the backend's default
     * member and orders.
     */
    private StubBackend backend;

    @Before
    public void start() {
        backend = new StubBackend().start();
    }

    @After
    public void stop() {
        backend.stop();
    }

    @Test
    public void ordersMapToPurchaseTypesItemsAndReturns() throws Exception {
        // backend.url() already ends with a slash, so the relative route is appended directly.
        HttpURLConnection connection = (HttpURLConnection) new URL(backend.url() + "v3/orders/all/100").openConnection();
        // The member's token is sent as api-user-token so the server answers with that member's
        // orders.
        connection.setRequestProperty("api-user-token", backend.state(AccountRoutes.Members.class).member.token);
        NullableBaseResponse<List<Order>> response;
        // try-with-resources closes the reader and the response stream even when parsing throws.
        try (InputStreamReader reader = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
            // An anonymous TypeToken subclass keeps the full generic type, which a class literal
            // would lose, so Gson builds Order objects inside the list.
            response = new Gson().fromJson(reader, new TypeToken<NullableBaseResponse<List<Order>>>() {}.getType());
        }

        List<Purchase> purchases = OrderMapperKt.toPurchases(response.getValue());

        // Three orders give three purchases: a home delivery, an online order, then an in-store
        // visit.
        assertEquals(3, purchases.size());
        assertEquals(OrderType.HOME_DELIVERY, purchases.get(0).getPurchaseType());
        assertEquals(OrderType.ONLINE, purchases.get(1).getPurchaseType());
        Purchase inStore = purchases.get(2);
        assertEquals(OrderType.IN_STORE, inStore.getPurchaseType());
        assertEquals("Austin Barton Creek", inStore.getStoreLocationName());
        PurchaseItem sold = inStore.getItems().get(0);
        assertEquals(58003, sold.getProductId());
        assertEquals("$120.00", sold.getFormattedPrice());
        PurchaseItem returned = inStore.getItems().get(1);
        // The return comes out as a second item of the same in-store purchase, with a negative
        // price: a sale of $120.00 and a return of -$60.00.
        assertTrue(returned.isAReturn());
        assertEquals("-$60.00", returned.getFormattedPrice());
        assertEquals("R-77001", returned.getReturnUkid());
        // Only the suffix is checked, so the tracking link's host can change without breaking this
        // test.
        assertTrue(purchases.get(0).getItems().get(0).getShippingTrackingUrl().endsWith("/track/1Z999AA10123456784"));
    }
}
