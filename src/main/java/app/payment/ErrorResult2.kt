/*
 * Wraps an Exception in an ActivityUtils subtype, so the error can be passed wherever that type is
 * accepted.
 */
package app.payment

import app.util.ActivityUtils

class ErrorResult2(val error: Exception) : ActivityUtils()
