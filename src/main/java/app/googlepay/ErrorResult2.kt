/*
 * Carries an Exception in a read-only property of a y2_2 subclass.
 */
package app.googlepay

import com.google.android.gms.internal.measurement.y2_2

class ErrorResult2(val error: Exception) : y2_2()
