/*
 * A final class that declares no members.
 */
package com.seldevik.android.data.model;

public final class OrdersKt {
}
