/*
 * Two-argument counterpart of the single-argument restart callback. invoke receives a Composer and
 * a boxed int, and kind picks the composable to call with arg0, arg1 and the stored changed mask.
 * Kind 0 calls howPointsWorkContent directly and returns the unit value; kinds 1 to 7 and the
 * default hand everything to static helpers and return what they return. Both constructors fill
 * the same four fields; the second fixes kind to 8 for an argument array paired with a
 * ComposableLambdaNImpl.
 */
package account.activity;

import app.core.UnitValue;

import androidx.compose.animation.core.Transition;
import androidx.compose.foundation.CanvasKt;
import androidx.compose.foundation.contextmenu.ContextMenuColors;
import androidx.compose.foundation.contextmenu.ContextMenuScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalContext;
import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.ProvidedValue;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.runtime.internal.ComposableLambdaNImpl;
import androidx.compose.ui.Modifier;

import app.functions.Function0;
import app.functions.Function1;
import app.functions.Function2;
import app.lambda.LambdaDispatcher;

// Composable restart lambda; kind selects which composable is re-invoked.
public final class ComposeLambdaDispatcher implements Function2 {
    /**
     * arg0 and arg1 are cast according to kind inside invoke. A mismatch between kind and their
     * types fails with ClassCastException, but only when invoke runs.
     */
    public final Object arg0;
    public final Object arg1;
    public final int changed;
    public final int kind;

    @Override // app.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int iIntValue = ((Integer) obj2).intValue();
        switch (this.kind) {
            case 0:
                int iUpdateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                // As in the single-argument variant, kind 0 ignores the passed int and sets the
                // low bit of its own mask before calling updateChangedFlags.
                HowPointsWorkKt.howPointsWorkContent((LambdaDispatcher) this.arg0, (Function0) this.arg1, composer, iUpdateChangedFlags);
                return UnitValue.INSTANCE;
            case 1:
                return Transition.b((Transition) this.arg0, this.arg1, this.changed, composer, iIntValue);
            case 2:
                return CanvasKt.b((Modifier) this.arg0, (Function1) this.arg1, this.changed, composer, iIntValue);
            case 3:
                return ContextMenuScope.a((ContextMenuScope) this.arg0, (ContextMenuColors) this.arg1, this.changed, composer, iIntValue);
            case 4:
                return CompositionLocalKt.a((ProvidedValue) this.arg0, (Function2) this.arg1, this.changed, composer, iIntValue);
            case 5:
                return CompositionLocalKt.c((ProvidedValue[]) this.arg0, (Function2) this.arg1, this.changed, composer, iIntValue);
            case 6:
                return CompositionLocalKt.b((CompositionLocalContext) this.arg0, (Function2) this.arg1, this.changed, composer, iIntValue);
            case 7:
                return ComposableLambdaImpl.o((ComposableLambdaImpl) this.arg0, this.arg1, this.changed, composer, iIntValue);
            // Kind 8 and any other unlisted kind reach this branch, which expects the types the
            // array constructor stores. This helper takes changed before its impl argument, unlike
            // the other branches.
            default:
                return ComposableLambdaNImpl.a((Object[]) this.arg0, this.changed, (ComposableLambdaNImpl) this.arg1, composer, iIntValue);
        }
    }

    /**
     * The order here is changed mask, then kind, then the two arguments, which differs from the
     * single-argument class.
     */
    public ComposeLambdaDispatcher(final int i, final int i2, final Object obj, final Object obj2) {
        this.kind = i2;
        this.arg0 = obj;
        this.arg1 = obj2;
        this.changed = i;
    }

    public ComposeLambdaDispatcher(final Object[] objArr, final int i, final ComposableLambdaNImpl composableLambdaNImpl) {
        this.arg0 = objArr;
        this.kind = 8;
        this.changed = i;
        this.arg1 = composableLambdaNImpl;
    }
}
