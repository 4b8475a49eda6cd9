/*
 * Restart callback for composables that take one argument. It is invoked with a Composer and a
 * boxed int, and kind picks which composable to call again with arg0 and the stored changed mask.
 * Kind 0 calls howPointsWorkCard itself and returns the unit value; the other kinds forward to
 * static helpers and return their result.
 */
package account.activity;

import app.core.UnitValue;

import androidx.compose.animation.core.InfiniteTransition;
import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.foundation.lazy.layout.LazySaveableStateHolderKt;
import androidx.compose.foundation.text.CoreTextFieldKt;
import androidx.compose.foundation.text.TextLinkScope;
import androidx.compose.foundation.text.selection.TextFieldSelectionManager;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import app.functions.Function2;
import app.functions.Function3;
import app.lambda.LambdaDispatcher;

// Composable restart lambda with a single argument; kind selects the composable.
public final class ComposeDispatchLambda implements Function2 {
    public final Object arg0;
    public final int changed;
    public final int kind;

    /**
     * The parameter order is argument, then changed mask, then kind.
     */
    public ComposeDispatchLambda(final Object obj, final int i, final int i2) {
        this.kind = i2;
        this.arg0 = obj;
        this.changed = i;
    }

    @Override // app.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // This is unboxed on every call, so the second argument must be an Integer even for kind
        // 0, which does not use it.
        int iIntValue = ((Integer) obj2).intValue();
        switch (this.kind) {
            case 0:
                // Kind 0 ignores the passed int and instead sets the low bit of its own stored
                // mask before normalising it with updateChangedFlags.
                int i = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                HowPointsWorkKt.howPointsWorkCard((LambdaDispatcher) this.arg0, composer, i);
                return UnitValue.INSTANCE;
            case 1:
                return InfiniteTransition.a((InfiniteTransition) this.arg0, this.changed, composer, iIntValue);
            case 2:
                return BoxKt.a((Modifier) this.arg0, this.changed, composer, iIntValue);
            case 3:
                return LazySaveableStateHolderKt.b((Function3) this.arg0, this.changed, composer, iIntValue);
            case 4:
                return CoreTextFieldKt.d((TextFieldSelectionManager) this.arg0, this.changed, composer, iIntValue);
            // Any kind other than 0 to 4 lands here, so arg0 must then be a TextLinkScope or the
            // cast fails.
            default:
                return TextLinkScope.l((TextLinkScope) this.arg0, this.changed, composer, iIntValue);
        }
    }
}
