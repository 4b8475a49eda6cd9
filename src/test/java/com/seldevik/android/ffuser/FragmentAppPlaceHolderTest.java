/*
 * Shows the profile placeholder fragment inside SignInActivityV2 for a member seeded on the
 * old-API stub server, then taps Done. The test waits for the profile text, which is fetched
 * asynchronously with the member's token, then checks that Done leaves the framework fragment back
 * stack empty.
 */
package com.seldevik.android.ffuser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.TextView;

import com.seldevik.android.OldAppTest;
import com.seldevik.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.server.OldRoutes;

/** The sign-in flow's profile placeholder: shows the member's profile from the server; Done clears the back stack. */
@RunWith(RobolectricTestRunner.class)
public class FragmentAppPlaceHolderTest extends OldAppTest {

    @Test
    public void showsTheMembersProfileAndDoneClearsTheBackStack() {
        // Seeds a member on the stub server with a number, a name, an e-mail and a password; the
        // returned record supplies m.number below.
        OldRoutes.Member m = server.addMember("4000002900", "Gus", "Hale", "gus@mail.example", "secret12", 75);
        // the old API signs tokens upper-cased (API.java); this fragment signs them as given
        server.tokens.put("TOKEN-GUS", m.number);
        // Both tour flags are marked complete, so the activity opens without the first-launch
        // intro video and walkthrough.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("introTourComplete", true).putBoolean("rewardsTourComplete", true).commit();
        SignInActivityV2 a = Robolectric.buildActivity(SignInActivityV2.class, new Intent(app, SignInActivityV2.class)).setup().get();
        // This uses the framework FragmentManager, not the support one, and adds one back-stack
        // entry, which the final assertion expects Done to remove.
        a.getFragmentManager().beginTransaction().replace(R.id.contentWrapper, FragmentAppPlaceHolder.newInstance("TOKEN-GUS", m.number)).addToBackStack(null).commit();
        // Runs the commit at once, so the fragment's views exist before findViewById is called.
        a.getFragmentManager().executePendingTransactions();

        TextView info = a.findViewById(R.id.textViewProfileInfo);
        // waitFor polls until the fetched profile text includes the member number.
        waitFor(() -> info.getText().toString().contains("4000002900"));
        assertTrue(info.getText().toString().contains("firstName: Gus"));

        a.findViewById(R.id.buttonContinueToApp).performClick();
        a.getFragmentManager().executePendingTransactions();
        // Zero entries shows that Done removed the entry added when the fragment was shown.
        assertEquals(0, a.getFragmentManager().getBackStackEntryCount());
    }
}
