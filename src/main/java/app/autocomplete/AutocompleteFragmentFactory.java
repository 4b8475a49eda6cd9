/*
 * Lets the fragment manager build BaseAutocompleteImplFragment with constructor arguments,
 * including when it recreates fragments. The default no-argument instantiation cannot supply
 * these. The session id and flags come straight from the constructor. The other three values are
 * read once from the zzpt argument when the factory is built and reused for every fragment it
 * creates.
 */
package app.autocomplete;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentFactory;

import com.google.android.libraries.places.internal.zzef;
import com.google.android.libraries.places.internal.zznq;
import com.google.android.libraries.places.internal.zzpt;
import com.google.android.libraries.places.internal.zzpu;
import com.google.android.libraries.places.widget.internal.autocomplete.ui.BaseAutocompleteImplFragment;

import places.api.SessionToken;

public final class AutocompleteFragmentFactory extends FragmentFactory {

    public final int sessionId;

    public final SessionToken sessionKey;

    public final zznq clientKey;

    public final zzpu placesClient;

    public final zzef fieldSet;

    public final int flags;

    public AutocompleteFragmentFactory(int sessionId, zzpt recordLiveData, zznq clientKey, int flags) {
        this.sessionId = sessionId;
        this.sessionKey = recordLiveData.zzc();
        this.clientKey = clientKey;
        this.placesClient = recordLiveData.o();
        this.fieldSet = recordLiveData.m();
        this.flags = flags;
    }

    @Override
    public final Fragment instantiate(ClassLoader classLoader, String className) {

        // Only an exact class match is built here; any other class name falls through to the
        // default FragmentFactory behaviour.
        return loadFragmentClass(classLoader, className) == BaseAutocompleteImplFragment.class ?
                new BaseAutocompleteImplFragment(
                        this.sessionId,
                        this.sessionKey,
                        this.clientKey,
                        this.placesClient,
                        this.fieldSet,
                        this.flags) :
                super.instantiate(classLoader, className);
    }
}
