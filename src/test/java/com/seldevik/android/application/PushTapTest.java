/*
 * Exercises the notification-tap path. tap() launches MainActivity with the message bundle under
 * the marketing SDK's EXTRA_MESSAGE key, idles until MainActivity starts its next activity, and
 * returns that intent. A message with a url is routed to the matching shell destination with
 * origin "push". It is also reported as a PUSH_MESSAGE_TAPPED event through MobileCore, and its
 * inbox copy is marked read. A message with no url still opens the shell, but carries no origin
 * extra. Each test runs against its own StubBackend.
 */
package com.seldevik.android.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import app.analytics2.AnalyticsEvent;
import app.rewards3.Destination;

import com.adobe.marketing.mobile.Event;
import com.adobe.marketing.mobile.MobileCore;
import com.salesforce.marketingcloud.messages.inbox.InboxMessage;
import com.salesforce.marketingcloud.sfmcsdk.SFMCSdk;
import com.seldevik.android.application.navigation.NavigationActivity;

import java.util.Collections;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.server.StubBackend;

/** A tapped push starts MainActivity with the Salesforce message extra: it is tracked, its inbox copy is read, and its link opens its screen. */
@RunWith(RobolectricTestRunner.class)
public class PushTapTest {
    private StubBackend backend;

    @Before
    public void setUp() {
        backend = new StubBackend().start();
        Application app = ApplicationProvider.getApplicationContext();
        // The environment is switched before any activity is built, so the launch talks to the
        // stub server.
        LocalEnvironment.use(app);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** Starts MainActivity as the tapped notification does and returns the activity it goes on to. */
    private Intent tap(Bundle message) throws InterruptedException {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), MainActivity.class)
                .putExtra("com.salesforce.marketingcloud.notifications.EXTRA_MESSAGE", message);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // The loop runs up to 200 rounds of main-looper idle plus a 20 ms real sleep, about 4 s,
        // so work done off the main thread can post back.
        for (int i = 0; i < 200 && shadowOf(main).peekNextStartedActivity() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // getNextStartedActivity returns null if the wait ran out, so the caller's getComponent
        // call then fails the test.
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void aTappedPushIsTrackedAndOpensItsLink() throws Exception {
        Bundle message = new Bundle();
        message.putString("alert", "Your rewards are waiting");
        message.putString("url", "exampleshop://mobileapp/rewards/dashboard");
        // This is the same id as the inbox copy added below, which the test then expects to be
        // marked read.
        message.putString("UniqueId", "push-1");
        InboxMessage inboxCopy = new InboxMessage("push-1", "Rewards", "", null, null, null, Collections.emptyMap());
        // The copy is added through the SDK's inbox manager before the tap, so it exists when the
        // tap is handled.
        SFMCSdk.requestSdk(sdk -> sdk.mp(module -> module.getInboxMessageManager().addMessage(inboxCopy)));
        Intent next = tap(message);

        assertEquals(NavigationActivity.class.getName(), next.getComponent().getClassName());
        // The dashboard link resolves to two levels: the REWARDS tab, and the REWARDS_DASHBOARD
        // page inside it.
        assertEquals(Destination.REWARDS, next.getSerializableExtra(NavigationActivity.EXTRA_NAVIGATE_TO));
        assertEquals(Destination.REWARDS_DASHBOARD, next.getSerializableExtra("EXTRA_REWARDS_TAB_SELECTED"));
        assertEquals("push", next.getStringExtra("EXTRA_ORIGIN"));
        // The last dispatched event is taken as the tap's event, so no other event may be
        // dispatched after it during the tap.
        Event tracked = MobileCore.INSTANCE.getDispatchedEvents().get(MobileCore.INSTANCE.getDispatchedEvents().size() - 1);
        assertEquals(AnalyticsEvent.PUSH_MESSAGE_TAPPED.getKey(), tracked.getEventData().get("action"));
        assertTrue(inboxCopy.getRead());
        // The tapped link travels in the event's contextdata map under the key "link".
        assertEquals("exampleshop://mobileapp/rewards/dashboard", ((Map<?, ?>) tracked.getEventData().get("contextdata")).get("link"));
    }

    @Test
    public void aPushWithoutALinkOpensTheShell() throws Exception {
        Bundle message = new Bundle();
        message.putString("alert", "Hello");
        Intent next = tap(message);

        assertEquals(NavigationActivity.class.getName(), next.getComponent().getClassName());
        // Without a url the shell is still opened, but with no origin extra.
        assertEquals(null, next.getStringExtra("EXTRA_ORIGIN"));
    }
}
