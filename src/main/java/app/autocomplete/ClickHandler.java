/*
 * A single click listener whose kind fixes how the two untyped references are cast. Kinds 0 and 1
 * pass a tapped prediction row and its adapter position to d on the h or i field of the fragment
 * held by a TaskDispatcher. Kind 2 launches the intent IntentFactory builds for a place and shows
 * a zzpl if no activity can take it. Any other kind starts a given intent on a given context and
 * ignores a missing handler. PredictionViewHolder builds kind 0 with itself as source.
 */
package app.autocomplete;

import app.intent.IntentFactory;
import app.parcel.AutocompletePrediction;
import app.parcel.Place;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.google.android.libraries.places.internal.zznb;
import com.google.android.libraries.places.internal.zzpl;
import com.google.android.libraries.places.widget.internal.autocomplete.ui.AutocompleteImplFragment;
import com.google.android.libraries.places.widget.internal.autocomplete.ui.BaseAutocompleteImplFragment;

import payments.TaskDispatcher;

public final class ClickHandler implements View.OnClickListener {

    public final int kind;

    public final Object source;

    public final Object target;

    /**
     * Callers must pair kind with matching types: 0 and 1 take a row holder and a TaskDispatcher,
     * 2 an IntentFactory and a Place, others a Context and an Intent.
     */
    public ClickHandler(int kind, Object source, Object target) {
        this.kind = kind;
        this.source = source;
        this.target = target;
    }


    @Override
    public final void onClick(View v) {
        switch(this.kind) {
            case 0: {
                TaskDispatcher dispatcher = (TaskDispatcher) target;
                PredictionViewHolder holder = (PredictionViewHolder) source;
                AutocompletePrediction prediction = holder.prediction;
                // A row tapped before its first bind has no prediction, so the tap is dropped.
                if (prediction == null) return;
                try {
                    // This can be RecyclerView.NO_POSITION (-1) while the row is being removed;
                    // the value is passed on as is.
                    int position = holder.getAdapterPosition();
                    AutocompleteImplFragment fragment = (AutocompleteImplFragment) dispatcher.delegate;
                    try {
                        fragment.h.d(prediction, position);
                    } catch (Error | RuntimeException exception) {
                        zznb.b(exception);
                        throw exception;
                    }
                } catch (Error | RuntimeException exception) {
                    zznb.b(exception);
                    throw exception;
                }
                return;
            }

            case 1: {
                TaskDispatcher dispatcher = (TaskDispatcher) target;
                // Same flow as kind 0, but for an ErrorReporter row and a
                // BaseAutocompleteImplFragment.
                ErrorReporter holder = (ErrorReporter) source;
                AutocompletePrediction prediction = holder.prediction;
                if (prediction == null) return;
                try {
                    int position = holder.getAdapterPosition();
                    BaseAutocompleteImplFragment fragment = (BaseAutocompleteImplFragment) dispatcher.delegate;
                    try {
                        fragment.i.d(prediction, position);
                    } catch (Error | RuntimeException exception) {
                        zznb.b(exception);
                        throw exception;
                    }
                } catch (Error | RuntimeException exception) {
                    zznb.b(exception);
                    throw exception;
                }
                return;
            }

            case 2: {
                // The intent is built outside the try, so only the launch's
                // ActivityNotFoundException is caught.
                Intent intent = IntentFactory.buildIntent((Place) target);
                IntentFactory factory = (IntentFactory) source;
                Context context = factory.context;
                try {
                    context.startActivity(intent);
                } catch (ActivityNotFoundException exception) {
                    // The zzpl is built from the same context and the factory's fallbackContent
                    // when nothing can open the place.
                    new zzpl(context, factory.fallbackContent).show();
                }

                return;
            }

            default: {
                try {
                    ((Context) source).startActivity((Intent) target);
                } catch (ActivityNotFoundException exception) {
                    // No activity can handle the intent; ignored.
                }
            }
        }
    }
}
