package account.ui;

import android.widget.Button;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;

import com.seldevik.android.feature.account.ContactInformationActivity;
import com.seldevik.android.feature.account.NotificationsPreferencesActivity;
import com.google.android.gms.internal.measurement.W2_2;
import com.google.android.material.chip.Chip;
import com.onetrust.otpublishers.headless.Internal.Log.OTLogger;
import com.onetrust.otpublishers.headless.Public.OTPublishersHeadlessSDK;

import org.json.JSONObject;

import app.layout.binding.ActivityNotificationsPreferencesBinding;
import tv.PurposeConsentDialog;
import tv.VendorConsentDialog;
import event.UiEvent;
import listener.UiEventListener;
import app.store.StoreDetailsFragment;
import util.StringUtils;

/**
 * One listener shared by several screens. `action` picks the branch, and `target` must be the type
 * that branch casts to, or a ClassCastException is thrown.
 */
public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final int action;
    public final Object target;

    public CheckedChangeListener(Object obj, int i) {
        this.action = i;
        this.target = obj;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        // Used only as the sub group index in the default branch.
        int i = 0;
        Object obj = this.target;
        // Any action other than 0 to 4 falls to the default branch, which treats `target` as a
        // PurposeConsentDialog.
        switch (this.action) {
            case 0:
                ContactInformationActivity.updateSaveButtonState((ContactInformationActivity) obj);
                return;
            case 1: {
                int requestCode = NotificationsPreferencesActivity.REQUEST_CODE;
                NotificationsPreferencesActivity notificationsPreferencesActivity = (NotificationsPreferencesActivity) obj;
                boolean isChecked = ((ActivityNotificationsPreferencesBinding) notificationsPreferencesActivity.getBinding()).switchNotifications.isChecked();
                // The button is only enabled while the toggle differs from the stored setting
                boolean changed = notificationsPreferencesActivity.notificationsEnabled != isChecked;
                ((ActivityNotificationsPreferencesBinding) notificationsPreferencesActivity.getBinding()).saveSection.saveButton.setEnabled(changed);
                return;
            }
            case 2:
                Chip.a((Chip) obj, compoundButton, checked);
                return;
            case 3:
                ((StoreDetailsFragment) obj).updateStoreSelection(checked);
                return;
            case 4: {
                VendorConsentDialog vendorConsentDialog = (VendorConsentDialog) obj;
                // The id is trimmed once, so the SDK update and the UI event carry the same value.
                String trim = vendorConsentDialog.vendorJson.optString("id").trim();
                vendorConsentDialog.headlessSdk.updateVendorConsent("google", trim, checked);
                // Vendor toggles report a UI event only when sendUiEvents is set, whereas purpose
                // toggles in the default branch always report.
                if (vendorConsentDialog.sendUiEvents) {
                    UiEvent uiEvent = new UiEvent(15, 1);
                    uiEvent.id = trim;
                    // Checked maps to status 1 and unchecked to status 0.
                    uiEvent.status = checked ? 1 : 0;
                    UiEventListener uiEventListener = vendorConsentDialog.eventListener;
                    if (uiEventListener != null) {
                        uiEventListener.onUiEvent(uiEvent);
                    } else {
                        // A missing listener is only logged. The SDK update above has already been
                        // applied either way.
                        OTLogger.a(6, "OneTrust", "Error on sending UI events, listener set was found to be null.This could be because the activity has been recreated. \n Please set listener to get UI event callbacks.");
                    }
                }
                return;
            }
            default: {
                PurposeConsentDialog purposeConsentDialog = (PurposeConsentDialog) obj;
                String optString = purposeConsentDialog.groupJson.optString("CustomGroupId");
                purposeConsentDialog.headlessSdk.updatePurposeLegitInterest(optString, checked);
                UiEvent uiEvent = new UiEvent(11, 1);
                uiEvent.id = optString;
                uiEvent.status = checked ? 1 : 0;
                UiEventListener uiEventListener = purposeConsentDialog.eventListener;
                if (uiEventListener != null) {
                    uiEventListener.onUiEvent(uiEvent);
                } else {
                    OTLogger.a(6, "OneTrust", "Error on sending UI events, listener set was found to be null.This could be because the activity has been recreated. \n Please set listener to get UI event callbacks.");
                }
                // Sub groups follow the parent group only after the first change has gone through
                if (purposeConsentDialog.groupJson.has("SubGroups") && StringUtils.isNullOrEmpty(purposeConsentDialog.groupJson.optString("Parent")) && purposeConsentDialog.initialized) {
                    OTPublishersHeadlessSDK oTPublishersHeadlessSDK = purposeConsentDialog.headlessSdk;
                    JSONObject jSONObject = purposeConsentDialog.groupJson;
                    try {
                        // The array is looked up again on every pass. If a bad entry throws, the
                        // sub groups before it keep their new status and the rest are skipped.
                        while (i < jSONObject.getJSONArray("SubGroups").length()) {
                            oTPublishersHeadlessSDK.updatePurposeLegitInterest(jSONObject.getJSONArray("SubGroups").getJSONObject(i).optString("CustomGroupId"), checked);
                            i++;
                        }
                    } catch (Exception e) {
                        W2_2.s(e, new StringBuilder("error while updating subgroup LI status on TV, err : "), 6, "OneTrust");
                    }
                }
                // The list is refreshed so its rows show the new status. A null adapter is
                // skipped.
                RecyclerView.Adapter adapter = purposeConsentDialog.adapter;
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                // This is set after the first call finishes, so the first call never cascades to
                // sub groups.
                purposeConsentDialog.initialized = true;
                return;
            }
        }
    }
}
