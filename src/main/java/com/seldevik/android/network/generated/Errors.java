/*
 * Empty holder for a response's "Errors" object; with no fields, Gson keeps none of its contents.
 */
package com.seldevik.android.network.generated;

public final class Errors {
}
