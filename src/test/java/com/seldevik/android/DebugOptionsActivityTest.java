/*
 * Walks DebugOptionsActivity through its API mode spinner: choice 1 hides the key field, and
 * choice 4 shows the secret field for a custom setup. The test turns the HTTPS box off, enters the
 * backend URL, an app id and a secret, and taps save. The static API URL and app id then change at
 * once, and the debug settings keep the URL and mode 4.
 */
package com.seldevik.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import com.seldevik.android.api.API;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DebugOptionsActivityTest extends OldAppTest {

    @Test
    public void customEnvironmentIsAppliedAndSaved() {
        DebugOptionsActivity a = Robolectric.buildActivity(DebugOptionsActivity.class, new Intent(app, DebugOptionsActivity.class)).setup().get();
        ((Spinner) a.findViewById(R.id.api_spinner)).setSelection(1);
        // Idling lets the spinner's selection listener run before field visibility is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(a.findViewById(R.id.settings_value_key).isShown());
        ((Spinner) a.findViewById(R.id.api_spinner)).setSelection(4);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(a.findViewById(R.id.settings_value_secret).isShown());
        String url = backend.url() + "v9/";
        ((CheckBox) a.findViewById(R.id.checkbox_profile_https)).setChecked(false);
        ((EditText) a.findViewById(R.id.profile_value_api)).setText(url);
        ((EditText) a.findViewById(R.id.settings_value_key)).setText("other-id");
        ((EditText) a.findViewById(R.id.settings_value_secret)).setText("other-secret");
        // Save both applies the values to API and stores them in the app's debug settings.
        a.findViewById(R.id.profile_button_save_debug).performClick();

        assertEquals(url, API.API_URL);
        assertEquals("other-id", API.APP_ID);
        assertEquals(url, app.getDebugSettings().customURL);
        assertEquals(4, app.getDebugSettings().apiMode);
    }
}
