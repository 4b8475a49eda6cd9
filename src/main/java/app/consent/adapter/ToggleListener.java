/*
 * Reacts to a group's switch being flipped on the details screen. It records the new consent or
 * legitimate-interest state in the adapter's consentManager and reports it to the adapter's UI
 * event listener. Then it restyles the row: modes 0 and default recolour the switch from the
 * adapter's configured colours, and mode 1 hands the row to updateGroupState instead. Each
 * listener is built for one group JSON object and one GroupViewHolder, and it reads the adapter's
 * current fields on every change, so later colour or listener changes take effect.
 */
package app.consent.adapter;

import android.content.Context;
import android.graphics.Color;
import android.widget.CompoundButton;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;

import com.seldevik.android.R;
import com.google.android.gms.internal.measurement.W2_2;
import com.onetrust.otpublishers.headless.Internal.Log.OTLogger;

import org.json.JSONException;
import org.json.JSONObject;

import events.UiEvent;
import listener.UiEventListener;
import util.StringUtils;

public final class ToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final int mode;
    public final JSONObject group;
    public final GroupViewHolder holder;
    public final DetailsAdapter presenter;

    /**
     * All four values are final, so a listener always acts on the group and holder it was created
     * with. Rebinding a recycled row to another group needs a new listener.
     */
    public ToggleListener(int mode, JSONObject group, GroupViewHolder holder, DetailsAdapter presenter) {
        this.mode = mode;
        this.presenter = presenter;
        this.group = group;
        this.holder = holder;
    }

    // mode 0: consent toggle with switch tinting, mode 1: consent toggle with group state update,
    // any other mode: legitimate interest toggle with switch tinting
    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (mode) {
            case 0: {
                DetailsAdapter adapter = this.presenter;
                try {
                    // getString throws JSONException when CustomGroupId is absent. Control then
                    // jumps to the catch, so no consent is stored, no event is sent and the switch
                    // keeps its old tint.
                    String groupId = group.getString("CustomGroupId");
                    // The state is stored before the event goes out, so a listener reacting to the
                    // event already sees the new value.
                    adapter.consentManager.updatePurposeConsent(groupId, isChecked);
                    UiEvent event = new UiEvent(7, 1);
                    event.groupId = groupId;
                    // A checked switch sends 1 and an unchecked one sends 0.
                    event.value = isChecked ? 1 : 0;
                    UiEventListener listener = adapter.uiEventListener;
                    // If uiEventListener is null, the event is dropped but the consent update
                    // above still stands.
                    if (listener != null) {
                        listener.onUiEvent(event);
                    } else {
                        OTLogger.a(6, "OneTrust",
                                "Error on sending UI events, listener set was found to be null.This could be because the activity has been recreated. \n Please set listener to get UI event callbacks.");
                    }
                    String trackColor = adapter.trackColor;
                    Context context = adapter.context;
                    SwitchCompat toggle = holder.consentToggle;
                    // The thumb colour follows the new state. Switching on uses checkedThumbColor,
                    // switching off uses uncheckedThumbColor, and the track colour is the same for
                    // both.
                    String thumbColor = isChecked ? adapter.checkedThumbColor : adapter.uncheckedThumbColor;
                    // Fall back to the default colors when none is configured
                    if (!StringUtils.isNullOrEmpty(trackColor)) {
                        // Color.parseColor needs a form such as #RRGGBB or #AARRGGBB. Any other
                        // text throws IllegalArgumentException, which the catch below does not
                        // handle.
                        toggle.getTrackDrawable().setTint(Color.parseColor(trackColor));
                    } else {
                        toggle.getTrackDrawable().setTint(ContextCompat.getColor(context, R.color.light_greyOT));
                    }
                    if (!StringUtils.isNullOrEmpty(thumbColor)) {
                        toggle.getThumbDrawable().setTint(Color.parseColor(thumbColor));
                    } else {
                        toggle.getThumbDrawable().setTint(ContextCompat.getColor(context, R.color.contentTextColorOT));
                    }
                } catch (JSONException e) {
                    W2_2.z(e, new StringBuilder("Error while updating consent status "), 6, "OTPCDetailsAdapter");
                }
                // Each case returns on its own, so no case falls through into the next.
                return;
            }
            case 1: {
                DetailsAdapter adapter = this.presenter;
                try {
                    String groupId = group.getString("CustomGroupId");
                    adapter.consentManager.updatePurposeConsent(groupId, isChecked);
                    UiEvent event = new UiEvent(7, 1);
                    event.groupId = groupId;
                    event.value = isChecked ? 1 : 0;
                    UiEventListener listener = adapter.uiEventListener;
                    if (listener != null) {
                        listener.onUiEvent(event);
                    } else {
                        OTLogger.a(6, "OneTrust",
                                "Error on sending UI events, listener set was found to be null.This could be because the activity has been recreated. \n Please set listener to get UI event callbacks.");
                    }
                    // Rather than tinting here, this mode lets the adapter update the row's look
                    // from the checked state.
                    adapter.updateGroupState(isChecked, holder);
                } catch (JSONException e) {
                    W2_2.z(e, new StringBuilder("Error while updating consent status "), 6, "OTPCDetailsAdapter");
                }
                return;
            }
            default: {
                DetailsAdapter adapter = this.presenter;
                try {
                    String groupId = group.getString("CustomGroupId");
                    // This stores legitimate interest rather than consent, and the event below
                    // uses type 11 instead of 7.
                    adapter.consentManager.updatePurposeLegitInterest(groupId, isChecked);
                    UiEvent event = new UiEvent(11, 1);
                    event.groupId = groupId;
                    event.value = isChecked ? 1 : 0;
                    UiEventListener listener = adapter.uiEventListener;
                    if (listener != null) {
                        listener.onUiEvent(event);
                    } else {
                        OTLogger.a(6, "OneTrust",
                                "Error on sending UI events, listener set was found to be null.This could be because the activity has been recreated. \n Please set listener to get UI event callbacks.");
                    }
                    String trackColor = adapter.trackColor;
                    Context context = adapter.context;
                    // The same tint rules apply as in mode 0, but on the legitimate-interest
                    // switch of the same row.
                    SwitchCompat toggle = holder.legitIntToggle;
                    String thumbColor = isChecked ? adapter.checkedThumbColor : adapter.uncheckedThumbColor;
                    // Fall back to the default colors when none is configured
                    if (!StringUtils.isNullOrEmpty(trackColor)) {
                        toggle.getTrackDrawable().setTint(Color.parseColor(trackColor));
                    } else {
                        toggle.getTrackDrawable().setTint(ContextCompat.getColor(context, R.color.light_greyOT));
                    }
                    if (!StringUtils.isNullOrEmpty(thumbColor)) {
                        toggle.getThumbDrawable().setTint(Color.parseColor(thumbColor));
                    } else {
                        toggle.getThumbDrawable().setTint(ContextCompat.getColor(context, R.color.contentTextColorOT));
                    }
                } catch (JSONException e) {
                    // The message prefix differs from the consent cases, so logs show which update
                    // failed.
                    W2_2.z(e, new StringBuilder("Error while updating LI status "), 6, "OTPCDetailsAdapter");
                }
                return;
            }
        }
    }
}
