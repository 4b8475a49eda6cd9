/*
 * Y1_2 subtype holding the ShopHost given at construction, fixed for its lifetime.
 */
package app.payment;

import com.google.android.gms.internal.measurement.Y1_2;

public final class ResultWrapper
        extends Y1_2 {
    public final ShopHost source;

    public ResultWrapper(ShopHost shopHost) {
        this.source = shopHost;
    }
}
