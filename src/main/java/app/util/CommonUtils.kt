package app.util

import android.content.SharedPreferences
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import app.certificates.CashType
import app.certificates.Certificate
import app.errors.FieldError
import app.http.JsonUtils
import com.seldevik.android.R
import com.seldevik.android.network.response.CertificateItemResponse
import com.google.android.gms.internal.measurement.M1_2
import com.google.android.gms.internal.measurement.W2_2
import com.google.android.gms.internal.measurement.d_2
import com.google.android.gms.internal.measurement.e_2
import com.google.android.gms.internal.measurement.g_2
import com.google.android.gms.internal.measurement.k_2
import com.google.android.gms.internal.measurement.n_2
import com.google.android.gms.internal.measurement.o_2
import com.google.android.gms.internal.measurement.q_2
import com.onetrust.otpublishers.headless.Internal.Log.OTLogger
import com.onetrust.otpublishers.headless.Public.DataModel.OTConfiguration
import com.onetrust.otpublishers.headless.Public.OTUIDisplayReason.OTUIDisplayReason
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import v3.A_2
import java.io.IOException

object CommonUtils {
    const val FLAG_NONE: Int = 0

    const val MODE_NONE: Int = 0

    @JvmStatic
    fun selectTextByType(type: Int, text: String?, alternateText: String?): String? {
        if (type == 11) {
            return if (c.a_2.k(alternateText)) "" else alternateText
        }
        return if (c.a_2.k(text)) "" else text
    }

    @JvmStatic
    fun showBanner(
        activity: FragmentActivity,
        eventListener: e.a_2?,
        configuration: OTConfiguration?,
        displayReason: OTUIDisplayReason
    ) {
        if (c.a_2.f(activity, "OT_BANNER")) {
            return
        }
        val sharedPreferences = activity.getSharedPreferences(
            "com.onetrust.otpublishers.headless.preferenceOTT_DEFAULT_USER", 0
        )
        val defaultPreferences = activity.getSharedPreferences(
            "com.onetrust.otpublishers.headless.preferenceOTT_DEFAULT_USER", 0
        )
        // With multiple profiles enabled, the settings of the active profile are used.
        val uiPreferences: SharedPreferences =
            if (W2_2.x(false, defaultPreferences, "OT_ENABLE_MULTI_PROFILE")) {
                val profileId = sharedPreferences.getString("OT_ACTIVE_PROFILE_ID", "")
                i.b_2(activity, sharedPreferences, profileId)
            } else {
                sharedPreferences
            }
        OTLogger.a(4, "OneTrust", "ui type " + uiPreferences.getInt("OT_UI_MODE_TYPE", 102))
        // Mode 101 shows the TV container; every other mode shows the banner.
        if (uiPreferences.getInt("OT_UI_MODE_TYPE", 102) == 101) {
            val tvFragment = r.f_2()
            val bundle = Bundle()
            bundle.putString("FRAGMENT_TAG", "OT_TV_CONTAINER")
            tvFragment.arguments = bundle
            tvFragment.i = eventListener
            tvFragment.j = 0
            tvFragment.n = configuration
            A_2.h(activity, tvFragment, "OT_TV_CONTAINER")
        } else {
            val bundle = bundleOf("FRAGMENT_TAG" to "OT_BANNER")
            val bannerFragment = v.g_2()
            bannerFragment.arguments = bundle
            bannerFragment.f_3 = eventListener
            bannerFragment.g = configuration
            A_2.h(activity, bannerFragment, "OT_BANNER")
        }
        OTLogger.a(4, "OneTrust", "Showing Banner")
        OTLogger.a(4, "OneTrust", displayReason.logReason())
        val uiEvent = V0.g_2(1, 1)
        uiEvent.f = displayReason
        // With no listener, the UI event is only logged at level 6 and dropped.
        if (eventListener != null) {
            eventListener.a(uiEvent)
        } else {
            OTLogger.a(
                6,
                "OneTrust",
                "Error on sending UI events, listener set was found to be null.This could be because the activity has been recreated. \n Please set listener to get UI event callbacks."
            )
        }
        val bannerPreferences = activity.getSharedPreferences(
            "com.onetrust.otpublishers.headless.preferenceOTT_DEFAULT_USER", 0
        )
        val activeBannerPreferences: SharedPreferences =
            if (W2_2.x(
                    false,
                    activity.getSharedPreferences("com.onetrust.otpublishers.headless.preferenceOTT_DEFAULT_USER", 0),
                    "OT_ENABLE_MULTI_PROFILE"
                )
            ) {
                val profileId = bannerPreferences.getString("OT_ACTIVE_PROFILE_ID", "")
                i.b_2(activity, bannerPreferences, profileId)
            } else {
                bannerPreferences
            }
        // A missing key reads as -1, so the flag is written as 1 only the first time.
        if (activeBannerPreferences.getInt("OneTrustBannerShownToUser", -1) < 1) {
            val editPreferences = activity.getSharedPreferences(
                "com.onetrust.otpublishers.headless.preferenceOTT_DEFAULT_USER", 0
            )
            val activeEditPreferences: SharedPreferences =
                if (W2_2.x(
                        false,
                        activity.getSharedPreferences("com.onetrust.otpublishers.headless.preferenceOTT_DEFAULT_USER", 0),
                        "OT_ENABLE_MULTI_PROFILE"
                    )
                ) {
                    val profileId = editPreferences.getString("OT_ACTIVE_PROFILE_ID", "")
                    i.b_2(activity, editPreferences, profileId)
                } else {
                    editPreferences
                }
            activeEditPreferences.edit().putInt("OneTrustBannerShownToUser", 1).apply()
        }
    }

    /**
     * Reads the 0/1 marker written by writeNullableParcelable. The two must stay in step, or every
     * later field is read at the wrong offset.
     */
    @JvmStatic
    fun readNullableParcelable(parcel: Parcel, creator: Parcelable.Creator<*>): Any? {
        return if (parcel.readInt() != 0) creator.createFromParcel(parcel) else null
    }

    // Walks the error path, creating intermediate field errors as needed, and adds the leaf error.
    @JvmStatic
    @Throws(JSONException::class)
    fun addFieldError(path: List<String>, json: JSONObject, errors: MutableList<FieldError>?) {
        val field = path[0]
        if (path.size == 1) {
            val extensions = json.optJSONObject("extensions")
            val code = extensions?.optInt("legacyCode", -1) ?: -1
            val error = FieldError(code, field, json.getString("message"), ArrayList<FieldError>())
            errors?.add(error)
            return
        }
        // Example: path ["address","zip"] finds or creates a parent "address" error, then adds
        // "zip" under its fieldErrors.
        val remainingPath = path.subList(1, path.size)
        var parent: FieldError? = null
        if (errors != null) {
            // No break, so if several errors share the field, the last one becomes the parent.
            for (error in errors) {
                if (error.field == field) {
                    parent = error
                }
            }
            if (parent == null) {
                // A created parent has code -1 and no message; only the leaf carries the message.
                parent = FieldError(-1, field, null, ArrayList<FieldError>())
                errors.add(parent)
            }
        }
        // With a null list the recursion still runs to the leaf, but the leaf error is dropped.
        addFieldError(remainingPath, json, parent?.fieldErrors)
    }

    @JvmStatic
    @Throws(IOException::class)
    fun appendElement(builder: StringBuilder, element: Any?, transform: ((Any?) -> CharSequence)?) {
        when {
            transform != null -> builder.append(transform(element))
            // A null element is appended as "null" by StringBuilder. A Char is appended as the
            // character itself, not its code.
            element == null || element is CharSequence -> builder.append(element as CharSequence?)
            element is Char -> builder.append(element)
            else -> builder.append(element.toString())
        }
    }

    @JvmStatic
    fun toCertificate(response: CertificateItemResponse): Certificate {
        val expirationDate = response.expirationDate
        var value = response.value
        var amount = 0
        // Example: "$25.00" becomes "25.00", then "25", then 25. Anything left that is not an
        // integer throws NumberFormatException. A null or empty value gives 0.
        if (value != null && value.isNotEmpty()) {
            if (value.contains("\$")) {
                value = value.substring(1)
            }
            if (value.contains(".")) {
                value = value.substring(0, value.indexOf("."))
            }
            amount = value.toInt()
        }
        val promoCode = response.promoCode
        val certificateNumber = response.certificateNumber
        val status = response.status
        // Codes 1 to 5 map to named types; every other code maps to Unknown.
        val cashType = when (response.cashType) {
            1 -> CashType.Regular
            2 -> CashType.Birthday
            3 -> CashType.Welcome
            4 -> CashType.Bonus
            5 -> CashType.PLCC
            else -> CashType.Unknown
        }
        return Certificate(expirationDate, amount, promoCode, certificateNumber, status, cashType)
    }

    // Returns true when draining has to stop, after clearing the queue and notifying the observer.
    @JvmStatic
    fun checkTerminated(
        done: Boolean,
        empty: Boolean,
        observer: w5.c_2,
        queue: k5.e_2,
        disposable: f5.b_2?,
        drain: l5.m_2
    ): Boolean {
        // When drain.j is set, the queue is cleared and nothing is signalled to the observer.
        if (drain.j) {
            queue.clear()
            disposable!!.dispose()
            return true
        }
        // Completion is reported only once done is set and the queue is empty, so queued items are
        // delivered before onComplete. An error in drain.l wins over queued items, which are
        // cleared first.
        if (done) {
            val error = drain.l
            if (error != null) {
                queue.clear()
                disposable?.dispose()
                observer.onError(error)
                return true
            }
            if (empty) {
                disposable?.dispose()
                observer.onComplete()
                return true
            }
        }
        return false
    }

    @Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_FUNCTION_RETURN_TYPE")
    @JvmStatic
    fun createFailure(exception: Throwable): Result.Failure {
        return Result.Failure(exception)
    }

    @JvmStatic
    fun drainLoop(queue: k3.c_2, observer: w5.c_2, disposable: f5.b_2?, drain: l5.m_2) {
        var missed = 1
        while (!checkTerminated(drain.k, queue.isEmpty(), observer, queue, disposable, drain)) {
            while (true) {
                // done is read before polling. If it was already set and the poll then comes back
                // empty, completing is correct. Reading it after the poll could complete while an
                // item offered in between is still queued.
                val done = drain.k
                val value = queue.poll()
                val empty = value == null
                if (checkTerminated(done, empty, observer, queue, disposable, drain)) {
                    return
                }
                if (empty) {
                    // addAndGet returns the count still owed after subtracting the signals handled
                    // so far. Nonzero means more arrived during this pass, so the outer loop
                    // drains again instead of returning.
                    missed = drain.g.addAndGet(-missed)
                    if (missed == 0) {
                        return
                    }
                    break
                }
                drain.M(observer, value)
            }
        }
    }

    @JvmStatic
    fun parseUserErrors(array: JSONArray?): ArrayList<FieldError> {
        val errors = ArrayList<FieldError>()
        if (array == null) {
            return errors
        }
        val length = array.length()
        for (index in 0 until length) {
            try {
                val jsonObject = array.getJSONObject(index)
                val extensions = jsonObject.optJSONObject("extensions")
                if (extensions != null && extensions.optString("errorType") == "user_error") {
                    val path = ArrayList<String>()
                    val inputPath = extensions.getJSONArray("inputPath")
                    val pathLength = inputPath.length()
                    // Index 0 of inputPath is skipped; only the remaining segments form the field
                    // path.
                    for (pathIndex in 1 until pathLength) {
                        path.add(inputPath.getString(pathIndex))
                    }
                    addFieldError(path, jsonObject, errors)
                }
            } catch (ignored: JSONException) {
            }
        }
        return errors
    }

    @JvmStatic
    fun parseFieldErrors(array: JSONArray?): ArrayList<FieldError> {
        val errorArray = array ?: JSONArray()
        val errors = ArrayList<FieldError>()
        val length = errorArray.length()
        for (index in 0 until length) {
            try {
                val jsonObject = errorArray.getJSONObject(index)
                val field = JsonUtils.optString("field", null, jsonObject)
                val message = JsonUtils.optString("message", null, jsonObject)
                val code = jsonObject.optInt("code", -1)
                // Nested fieldErrors are parsed the same way; a missing array yields an empty
                // list. A missing code becomes -1.
                val fieldErrors = parseFieldErrors(jsonObject.optJSONArray("fieldErrors"))
                errors.add(FieldError(code, field, message, fieldErrors))
            } catch (ignored: JSONException) {
            }
        }
        return errors
    }

    /**
     * Only characters up to the space character count as blank. "\t \n" is blank, but a
     * non-breaking space is not.
     */
    @JvmStatic
    fun isBlankText(text: String?): Boolean {
        return text == null || text.trim { it <= ' ' }.isEmpty()
    }

    /**
     * Any amount without its own drawable, including 0, uses the 75 drawable.
     */
    @JvmStatic
    fun getRewardCashDrawable(amount: Int): Int {
        return when (amount) {
            5 -> R.drawable.cardmember_reward_cash_5
            10 -> R.drawable.cardmember_reward_cash_10
            15 -> R.drawable.cardmember_reward_cash_15
            20 -> R.drawable.cardmember_reward_cash_20
            25 -> R.drawable.cardmember_reward_cash_25
            50 -> R.drawable.cardmember_reward_cash_50
            else -> R.drawable.cardmember_reward_cash_75
        }
    }

    /**
     * Errors of these three kinds are rethrown. Any other throwable returns normally for the
     * caller to handle.
     */
    @JvmStatic
    fun throwIfFatal(error: Throwable) {
        if (error is VirtualMachineError) {
            throw error
        }
        if (error is ThreadDeath) {
            throw error
        }
        if (error is LinkageError) {
            throw error
        }
    }

    @Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
    @JvmStatic
    fun throwOnFailure(value: Any?) {
        if (value is Result.Failure) {
            throw value.exception
        }
    }

    /**
     * Example: "\n    a\n      b\n" becomes "a\n  b". Blank lines do not count toward the common
     * indent.
     */
    @JvmStatic
    fun String.trimIndentText(): String {
        val lines = lines()
        val firstNonWhitespaceIndexes = lines.filterNot {
            it.isBlank()
        }.map { line ->
            line.indexOfFirst { char ->
                !char.isWhitespace()
            }.takeIf { it != -1 } ?: line.length
        }
        val minCommonIndent = firstNonWhitespaceIndexes.minOrNull() ?: 0
        val lastLine = lines.lastIndex
        return lines
            .mapIndexedNotNull { index, line ->
                // A blank first or last line is dropped.
                if ((index == 0 || index == lastLine) && line.isBlank()) {
                    null
                } else {
                    line.drop(minCommonIndent)
                }
            }
            .joinToString(separator = "\n")
    }

    /**
     * Only lines whose first non-whitespace character is "|" are cut after it: "  |a" becomes "a".
     * Other lines keep their leading whitespace.
     */
    @JvmStatic
    fun String.stripMarginText(): String {
        val marginPrefix = "|"
        require(!marginPrefix.isBlank()) {
            "marginPrefix must be non-blank string."
        }
        val lines = lines()
        val lastLine = lines.lastIndex
        val defaultFirstLine = lines.indices.first
        return lines.mapIndexedNotNull { index, line ->
            when {
                (index == defaultFirstLine || index == lastLine) && line.isBlank() -> null

                else -> {
                    val firstCharIndex = line.indexOfFirst { char ->
                        !char.isWhitespace()
                    }
                    val firstMarginPrefixIndex = when {
                        firstCharIndex != -1 && line.startsWith(marginPrefix, firstCharIndex) -> {
                            firstCharIndex + marginPrefix.length
                        }

                        else -> -1
                    }
                    when (firstMarginPrefixIndex != -1) {
                        true -> {
                            line.substring(firstMarginPrefixIndex)
                        }

                        else -> {
                            line
                        }
                    }
                }
            }
        }.joinToString(separator = "\n")
    }

    /**
     * Writes 1 before the object and 0 for null; readNullableParcelable depends on this layout.
     */
    @JvmStatic
    fun writeNullableParcelable(parcel: Parcel, parcelable: Parcelable?, flags: Int) {
        if (parcelable != null) {
            parcel.writeInt(1)
            parcelable.writeToParcel(parcel, flags)
        } else {
            parcel.writeInt(0)
        }
    }

    @JvmStatic
    fun toMeasurementValue(value: Any?): n_2 {
        if (value == null) {
            return n_2.k0
        }
        if (value is String) {
            return q_2(value)
        }
        if (value is Double) {
            return g_2(value)
        }
        // Long and Int become Double, so Longs above 2^53 lose precision. For example,
        // 9007199254740993 becomes 9007199254740992.
        if (value is Long) {
            return g_2(value.toDouble())
        }
        if (value is Int) {
            return g_2(value.toDouble())
        }
        if (value is Boolean) {
            return e_2(value)
        }
        // Null keys are skipped, while their values are still converted. Non-string keys are
        // stored under toString().
        if (value is Map<*, *>) {
            val mapValue = k_2()
            for (key in value.keys) {
                val item = toMeasurementValue(value[key])
                if (key != null) {
                    val name = if (key is String) key else key.toString()
                    mapValue.h(name, item)
                }
            }
            return mapValue
        }
        // Every type not listed, including Float and Short, throws here.
        if (value !is List<*>) {
            throw IllegalArgumentException("Invalid value type")
        }
        val arrayValue = d_2()
        for (element in value) {
            val item = toMeasurementValue(element)
            arrayValue.u(arrayValue.s(), item)
        }
        return arrayValue
    }

    @JvmStatic
    fun fromEntity(entity: M1_2?): n_2 {
        // A null entity gives n_2.j0, not the n_2.k0 that toMeasurementValue uses for null.
        if (entity == null) {
            return n_2.j0
        }
        // Only x() values 2 to 5 are handled; any other value throws.
        when (entity.x() - 1) {
            1 -> {
                if (entity.r()) {
                    return q_2(entity.s())
                }
                return n_2.q0
            }

            2 -> {
                if (entity.v()) {
                    return g_2(entity.w())
                }
                return g_2(null)
            }

            3 -> {
                if (entity.t()) {
                    return e_2(entity.u())
                }
                return e_2(null)
            }

            4 -> {
                val values = ArrayList<n_2>()
                for (item in entity.p()) {
                    values.add(fromEntity(item))
                }
                return o_2(entity.q(), values)
            }

            else -> throw IllegalArgumentException("Unknown type found. Cannot convert entity")
        }
    }
}
