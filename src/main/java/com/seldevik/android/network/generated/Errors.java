package com.seldevik.android.network.generated;

import androidx.compose.runtime.internal.StabilityInferred;

/**
 * Declares no fields, so content under the "Errors" key has nowhere to land.
 */
@StabilityInferred(parameters = 1)
public final class Errors {

    public static final int $stable = 0;
}
