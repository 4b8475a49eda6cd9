/*
 * Packs many unrelated jobs into one class whose three untyped slots, source, target and buffer,
 * take their meaning from the constructor used, with kind recording the role: a bit-level field
 * decoder, a QR segment list and version chooser, a byte-to-charset text accumulator, GPP key
 * storage in shared preferences, UCP consent payload building, image type and orientation probing,
 * an HTTPS GET runner, throttled telemetry and several callbacks. Each method casts the slots to
 * whatever its matching constructor stored, so calling a method on an instance built for another
 * role fails with a ClassCastException. Some roles need a call order: the request role needs
 * setUri and setHeaders before execute and reads getResponseBody after it, and the text
 * accumulator takes appendByte and setCharsetFromCode calls before toString flushes the result.
 * toString and clone branch on kind, and the companion holds static helpers for bit reading, close
 * events and consent JSON.
 */
package app.consent2

import analytics.SessionStore
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.SystemClock
import android.preference.PreferenceManager
import androidx.room.Room
import androidx.work.WorkManager
import apiconfig.ApiSettings
import appid.BlockResult
import appid.DecodedChar
import appid.DecodedInfo
import appid.DecodedNumber
import appid.FieldParser
import appid.ParsingState
import barcode.FormatError
import barcode.NotFoundError
import bitmap.BitmapDecoding
import bitmap.BitmapHolder
import bitmap.ImageSource
import bitmap.RewindableStream
import bits.BitBuffer
import bits.CharsetEci
import com.braintreepayments.api.core.AnalyticsDatabase
import com.bumptech.glide.c_2
import com.bumptech.glide.load.ImageHeaderParser.ImageType
import com.bumptech.glide.load.data.g_2
import com.google.android.gms.internal.measurement.W2_2
import com.google.android.gms.internal.measurement.b_2
import com.onetrust.otpublishers.headless.Internal.Log.OTLogger
import common.UcpPreferenceReader
import convert.ResourceConverter
import deviceinfo.DeviceInfoService
import encoder.EncodeHints
import engine.Resource
import engine.ResourceHandler
import engine.ResourceProvider
import enums.EnumOrdinals
import errors.ErrorLogger
import events.EventBuilder
import functions.Mapper
import functions.PairConsumer
import gif.AnimatedDrawable
import helpers.JsonUtil
import helpers.StreamUtil
import history.EventRecord
import history.HistoryError
import history.ResultCallback
import holder.ValueHolder
import imageheaders.ParserUtils
import java.io.BufferedInputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.nio.charset.Charset
import java.nio.charset.StandardCharsets
import java.util.Arrays
import java.util.Date
import java.util.Objects
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Future
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicLong
import javax.net.ssl.HttpsURLConnection
import kotlin.jvm.internal.Ref
import logging.TelemetryClient
import options.HeaderParser
import options.LoadOptions
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import pool.BitmapCache
import pool.ByteArrayCache
import profiles.ProfilePreferences
import qrcode.BitmapResourceTranscoder
import qrcode.QrMode
import qrcode.QrVersion
import scheduling.PendingRequests
import segments.Edge
import segments.EncoderUtil
import segments.ResultSegment
import storage.PreferencesStore
import store.PreferenceSource
import strings.Builders
import tasks.TaskCompleteListener
import tasks.TaskHandle
import telemetry.LoggingOptions
import telemetry.MethodCall
import telemetry.TelemetryBatch
import text.StringChecks
import tracking.MeasurementContext
import tracking.NetworkCallback
import tracking.NetworkClient
import tracking.TelemetryCallback
import transcode.GifTranscoder
import transcode.Transcoder
import util.Checks
import util.MarkedInputStream
import xdm.CloseEventData

/**
 * Implements several callback and source interfaces at once, but only the overrides whose slots
 * the chosen constructor filled can run without a cast failure.
 */
class ConsentManager : HttpRequest, TaskCompleteListener, ImageSource, Transcoder, PairConsumer, ResultCallback,
    NetworkCallback, Cloneable {
    /**
     * First general slot, typed by role: the BitBuffer for kind 1, the segment list for kind 4,
     * the pending StringBuilder for kind 13, the Context for kind 20, the response body after
     * execute.
     */
    @JvmField
    var source: Any? = null
    /**
     * Second general slot, typed by role: the ParsingState for kind 1, the chosen QrVersion for
     * kind 4, the accumulated StringBuilder for kind 13, a ValueHolder wrapping SharedPreferences
     * for kind 20, the request Uri after setUri.
     */
    @JvmField
    var target: Any? = null
    /**
     * Third general slot, typed by role: the decoded text builder for kind 1, EncodeHints for kind
     * 4, the current Charset for kind 13, the GPP key-to-type map for kind 20, the header map
     * after setHeaders.
     */
    @JvmField
    var buffer : Any? = null

    /**
     * Set once by every constructor; toString and clone switch on it, and the (Int, Byte) and
     * (Context, Int) constructors branch on it to decide how the slots are filled.
     */
    @JvmField
    val kind: Int

    /**
     * Sets only kind and leaves all three slots null, so execute works only after setUri has put
     * the Uri in target and setHeaders has put the header map in buffer.
     */
    constructor(marker: Char, kind: Int) {
        this.kind = kind
    }

    /**
     * Stores the three slots exactly as passed, which suits roles whose methods just cast them
     * back: Mapper objects for accept, Ref holders and a CountDownLatch for onResult and onError,
     * or PendingRequests, a key and a ScheduledFuture for onComplete.
     */
    constructor(source: Any?, target: Any?, buffer: Any?, kind: Int) {
        this.kind = kind
        this.source = source
        this.target = target
        this.buffer = buffer
    }

    /**
     * The flag only tells this overload apart; kind 13 yields the same ISO-8859-1 text accumulator
     * as the capacity constructor with a default-sized builder, and any other kind gets two b_2
     * values and an empty list.
     */
    constructor(kind: Int, flag: Byte) {
        this.kind = kind
        when (kind) {
            13 -> {
                buffer = StandardCharsets.ISO_8859_1
                source = StringBuilder()
            }
            else -> {
                source = b_2("", 0L, null)
                target = b_2("", 0L, null)
                buffer = ArrayList<Any?>()
            }
        }
    }

    /**
     * Telemetry role: buffer starts at -1, which reportTelemetry reads as no report sent yet, and
     * the measurement context is kept in source.
     */
    constructor(context: Context, measurement: MeasurementContext) {
        kind = 18
        buffer = AtomicLong(-1L)
        val options = LoggingOptions("measurement:api")
        val settings = ApiSettings.DEFAULT
        val api = TelemetryClient.API
        target = TelemetryClient(context, null, api, options, settings)
        source = measurement
    }

    /**
     * Callback role for onResponse: keeps the request name and URL list so the finished request
     * can be handed back to the same client.
     */
    constructor(client: NetworkClient?, requestName: String?, urls: ArrayList<*>?) {
        kind = 19
        source = requestName
        target = urls
        // Rejecting a null client here makes the failure show at construction instead of later
        // inside onResponse.
        Objects.requireNonNull(client)
        buffer = client
    }

    /**
     * Kind 8, the only kind clone accepts: source is the event, target a separate clone of it, and
     * buffer an empty list that clone refills with copies.
     */
    constructor(event: b_2) {
        kind= 8
        source=event
        target=event.clone()
        buffer= ArrayList<Any?>()
    }

    /**
     * Kind 20 builds the GPP storage role; every other kind wires up process-wide singletons for
     * an analytics database, WorkManager and a session store.
     */
    constructor(context: Context, kind: Int) {
        this.kind = kind
        when (kind) {
            20 -> {
                // Key-to-type map that initGppDefaults fills; source must hold the Context before
                // the call two lines down, because initGppDefaults reads it back from source.
                buffer = HashMap<String, Int?>()
                val holder = ValueHolder(19, false)
                holder.value = PreferenceManager.getDefaultSharedPreferences(context)
                target = holder
                source = context
                initGppDefaults()
            }
            else -> {
                // Lazy singleton: read the shared database without locking and only enter the lock
                // when it is null.
                val databaseLock = AnalyticsDatabase.a
                var database = AnalyticsDatabase.b
                if (database == null) {
                    synchronized(databaseLock) {
                        val applicationContext = context.applicationContext
                        // Re-reading inside the lock reuses a database another thread built
                        // meanwhile; fallbackToDestructiveMigration makes Room drop and recreate
                        // tables on a schema mismatch instead of throwing.
                        database = AnalyticsDatabase.b ?: Room.databaseBuilder(
                            applicationContext, AnalyticsDatabase::class.java,
                            "analytics_database"
                        ).fallbackToDestructiveMigration().build()
                        AnalyticsDatabase.b = database
                    }
                }
                source = database
                val instance = WorkManager.getInstance(context)
                target = instance
                // Same check, lock, re-check pattern as the database above, here for the session
                // store built on PreferencesStore.
                val storeLock = SessionStore.lock
                var store = SessionStore.instance
                if (store == null) {
                    synchronized(storeLock) {
                        store = SessionStore.instance
                        if (store == null) {
                            val preferences = PreferencesStore.getInstance(context)
                            store = SessionStore(preferences)
                            SessionStore.instance = store
                        }
                    }
                }
                buffer = store
            }
        }
    }

    /**
     * Text accumulator with a pre-sized pending builder; the charset starts as ISO-8859-1, so
     * flushBuffer passes pending chars through unchanged until setCharsetFromCode picks another
     * charset.
     */
    constructor(capacity: Int) {
        kind = 13
        buffer = StandardCharsets.ISO_8859_1
        source = StringBuilder(capacity)
    }

    /**
     * Bit decoder role: parsing starts at bit 0 with encoding 1, which decodeSegment handles as
     * numeric since it only singles out 2 and 3.
     */
    constructor(bits: BitBuffer) {
        kind = 1
        val state = ParsingState()
        state.position = 0
        state.encoding = 1
        target = state
        buffer = StringBuilder()
        source = bits
    }

    /**
     * Stores the device-info service as is; a null one is passed to c_2.d with a message, but
     * construction still completes with source null.
     */
    constructor(deviceInfo: DeviceInfoService?) {
        kind = 16
        source = deviceInfo
        if (deviceInfo == null) {
            c_2.d(
                "%s (Device Info Services), while creating XDMLifecycleMetricsBuilder.",
                "Unexpected Null Value"
            )
        }
    }

    /**
     * Image source role: both arguments are checked before being stored, and the stream is wrapped
     * with the array pool in g_2, whose stream the probing methods rewind before every read.
     */
    constructor(stream: MarkedInputStream, parsers: ArrayList<*>?, arrayPool: ByteArrayCache?) {
        kind = 7
        Checks.notNull(arrayPool, "Argument must not be null")
        target = arrayPool
        Checks.notNull(parsers, "Argument must not be null")
        buffer = parsers
        source = g_2(stream, arrayPool)
    }

    /**
     * transcode later reads these back as source for the bitmap pool, target for bitmap drawables
     * and buffer for animated drawables.
     */
    constructor(gifHandler: ResourceHandler, bitmapConverter: ResourceConverter, pool: ResourceProvider) {
        kind = 6
        buffer = gifHandler
        target = bitmapConverter
        source = pool
    }

    /**
     * Builds the segment list by walking the edge chain from the last edge back to the first and
     * inserting at index 0, so the list ends up in forward order, then picks the smallest QR
     * version the segments fit in.
     */
    constructor(hints: EncodeHints, version: QrVersion, lastEdge: Edge?) {
        kind = 4
        buffer = hints
        val segments = ArrayList<ResultSegment>()
        source = segments
        val eci = QrMode.ECI
        var edge = lastEdge
        var length = 0
        var containsEci = false
        // walk the edges backwards, emitting a segment per mode or charset change
        while (edge != null) {
            // length sums character counts over a run of edges until a mode or charset change
            // closes the run; for edges NUMERIC(3) then BYTE(2) then BYTE(1) walked from the end,
            // lengths 1 and 2 merge into a BYTE segment of 3 and then a NUMERIC segment of 3 is
            // added in front.
            length += edge.characterLength
            val mode = edge.mode
            val charsetIndex = edge.charsetIndex
            val previous = edge.previous
            // An ECI is needed when the first edge is in byte mode with a charset index other than
            // 0, or when an edge's charset differs from the one before it.
            val needsEci = mode == QrMode.BYTE && previous == null && charsetIndex != 0 ||
                    previous != null && charsetIndex != previous.charsetIndex
            if (needsEci) {
                containsEci = true
            }
            if (previous == null || previous.mode != mode || needsEci) {
                // The segment starts at this edge's position but covers the whole run summed so
                // far, which is why length is reset right after.
                segments.add(0, ResultSegment(this, mode, edge.fromPosition, charsetIndex, length))
                length = 0
            }
            if (needsEci) {
                // Inserted after the data segment, so at index 0 it lands in front of it and
                // announces the charset before that data.
                segments.add(0, ResultSegment(this, eci, edge.fromPosition, edge.charsetIndex, 0))
            }
            edge = previous
        }
        // In GS1 mode an ECI is put in front whenever any ECI was used but the list does not
        // already open with one, then FNC1_FIRST_POSITION goes right after a leading ECI, or first
        // otherwise.
        if (hints.gs1Format) {
            val first = segments[0]
            if (first != null && first.mode != eci && containsEci) {
                segments.add(0, ResultSegment(this, eci, 0, 0, 0))
            }
            val head = segments[0]
            segments.add(if (head.mode == eci) 1 else 0, ResultSegment(this, QrMode.FNC1_FIRST_POSITION, 0, 0, 0))
        }
        var number = version.number
        var minVersion = 1
        var maxVersion = 26
        // The three version ranges: sizeClass 0 keeps 1 to 9, 1 gives 10 to 26, and anything else
        // gives 27 to 40; the search below never leaves the range of the starting version.
        val sizeClass = EnumOrdinals.ordinal(if (number <= 9) 1 else if (number <= 26) 2 else 3)
        if (sizeClass != 0) {
            if (sizeClass != 1) {
                minVersion = 27
                maxVersion = 40
            } else {
                minVersion = 10
            }
        } else {
            maxVersion = 9
        }
        // Computed once from the segments filled above using the starting version's
        // character-count widths, then reused for every candidate version.
        val size = calculateSize(version)
        var errorLevel: Int
        // Step up one version at a time until the size fits at the error level or the range
        // maximum is reached, e.g. start 5, first fits at 7, so 5, 6, 7.
        while (true) {
            errorLevel = hints.errorLevel
            if (number >= maxVersion || EncoderUtil.willFit(size, QrVersion.forNumber(number), errorLevel)) {
                break
            }
            number++
        }
        // Then step down while the next smaller version still fits and stays at or above the range
        // minimum, so a start that was already too large shrinks to the smallest fitting version.
        while (number > minVersion && EncoderUtil.willFit(size, QrVersion.forNumber(number - 1), errorLevel)) {
            number--
        }
        target = QrVersion.forNumber(number)
    }

    /**
     * Records every GPP key this class manages with the value type its preference holds, 10 for
     * ints and 30 for strings as moveGppDataTo reads them; removeStoredGppKeys and moveGppDataTo
     * only touch keys listed here.
     */
    fun initGppDefaults() {
        val map = this.buffer as HashMap<String, Int?>
        map["IABGPP_HDR_GppString"] = 30
        map["IABGPP_HDR_Version"] = 10
        map["IABGPP_HDR_Sections"] = 30
        map["IABGPP_GppSID"] = 30
        map["IABGPP_2_String"] = 30
        map["IABGPP_6_String"] = 30
        map["IABGPP_7_String"] = 30
        map["IABGPP_8_String"] = 30
        map["IABGPP_9_String"] = 30
        map["IABGPP_10_String"] = 30
        map["IABGPP_12_String"] = 30
        map["IABGPP_11_String"] = 30
        map["IABGPP_TCFEU2_CmpSdkID"] = 10
        map["IABGPP_TCFEU2_CmpSdkVersion"] = 10
        map["IABGPP_TCFEU2_PolicyVersion"] = 10
        map["IABGPP_TCFEU2_gdprApplies"] = 10
        map["IABGPP_TCFEU2_PublisherCC"] = 30
        map["IABGPP_TCFEU2_PurposeOneTreatment"] = 10
        // Needs source to be the Context, which only the kind 20 constructor sets before calling
        // this.
        val context = this.source as Context
        val sharedPreferences: SharedPreferences =
            context.getSharedPreferences("com.onetrust.otpublishers.headless.preferenceOTT_DEFAULT_USER", 0)
        var profilePreferences: SharedPreferences? = null
        var multiProfile = false
        val sharedPreferencesDefault: SharedPreferences =
            context.getSharedPreferences("com.onetrust.otpublishers.headless.preferenceOTT_DEFAULT_USER", 0)
        // When W2_2.x returns true for OT_ENABLE_MULTI_PROFILE, the template flag is read from a
        // ProfilePreferences for the stored active profile id instead of the default file.
        if (W2_2.x(false, sharedPreferencesDefault, "OT_ENABLE_MULTI_PROFILE")) {
            val string: String? = sharedPreferences.getString("OT_ACTIVE_PROFILE_ID", "")
            profilePreferences = ProfilePreferences(context, sharedPreferences, string)
            multiProfile = true
        }
        val iab2V2TypeFlag: Boolean = if (multiProfile)
            profilePreferences!!.getBoolean("IS_IAB2_V2_TEMPLATE_FLAG", false)
        else
            sharedPreferences.getBoolean("IS_IAB2_V2_TEMPLATE_FLAG", false)

        OTLogger.a(3, "IAB2V2Flow", "Is iab2V2TypeFlag = $iab2V2TypeFlag")
        val s: String
        // Only one of these two keys is registered per call, chosen by the template flag read
        // above.
        if (iab2V2TypeFlag) {
            s = "IABGPP_TCFEU2_UseNonStandardTexts"
        } else {
            s = "IABGPP_TCFEU2_UseNonStandardStacks"
        }

        map[s] = 10
        map["IABGPP_TCFEU2_VendorConsents"] = 30
        map["IABGPP_TCFEU2_VendorLegitimateInterests"] = 30
        map["IABGPP_TCFEU2_PurposeConsents"] = 30
        map["IABGPP_TCFEU2_PurposeLegitimateInterests"] = 30
        map["IABGPP_TCFEU2_SpecialFeaturesOptIns"] = 30
        map["IABGPP_TCFEU2_PublisherRestrictions"] = 30
        map["IABGPP_TCFEU2_PublisherConsent"] = 30
        map["IABGPP_TCFEU2_PublisherLegitimateInterests"] = 30
        map["IABGPP_TCFEU2_PublisherCustomPurposesConsents"] = 30
        map["IABGPP_TCFEU2_PublisherCustomPurposesLegitimateInterests"] = 30
        map["IABGPP_TCFEU2_PublisherRestrictions1"] = 30
        map["IABGPP_TCFEU2_PublisherRestrictions2"] = 30
        map["IABGPP_TCFEU2_PublisherRestrictions3"] = 30
        map["IABGPP_TCFEU2_PublisherRestrictions4"] = 30
        map["IABGPP_TCFEU2_PublisherRestrictions5"] = 30
        map["IABGPP_TCFEU2_PublisherRestrictions6"] = 30
        map["IABGPP_TCFEU2_PublisherRestrictions7"] = 30
        map["IABGPP_TCFEU2_PublisherRestrictions8"] = 30
        map["IABGPP_TCFEU2_PublisherRestrictions9"] = 30
        map["IABGPP_TCFEU2_PublisherRestrictions10"] = 30
        map["IABGPP_USP1_Version"] = 10
        map["IABGPP_USP1_Notice"] = 30
        map["IABGPP_USP1_OptOut"] = 30
        map["IABGPP_USP1_LSPACovered"] = 30
    }

    /**
     * True for any source except a case-insensitive "false"; a null source also counts as shown,
     * because equals with null returns false.
     */
    fun isShown(): Boolean {
        return !false.toString().equals(source as String?, ignoreCase = true)
    }

    @Throws(FormatError::class, NotFoundError::class)
    fun decodeAll(start: Int, builder: StringBuilder): String {
        var position = start
        var remaining: String? = null

        while (true) {
            val result = decodeSegment(position, remaining)

            // parseFields may return null, in which case nothing is appended for that segment.
            FieldParser.parseFields(result.newString)?.let { builder.append(it) }

            // A digit left over after an FNC1 is carried as text that seeds the next segment, so
            // it joins the following field instead of being lost.
            remaining = if (result.isRemaining) result.remainingValue.toString() else null

            if (position == result.newPosition) break

            position = result.newPosition
        }
        return builder.toString()
    }

    @Throws(FormatError::class)
    fun decodeSegment(start: Int, remaining: String?): DecodedInfo {
        val text = buffer as StringBuilder
        // start new segment
        text.setLength(0)
        if (remaining != null) {
            text.append(remaining)
        }
        // The shared ParsingState persists across calls, so the encoding reached by one segment is
        // where the next one starts.
        val state = target as ParsingState
        state.position = start
        var endPosition = 0
        lateinit var result: BlockResult
        do {
            val startPosition = state.position
            // encoding 2 is alphanumeric, 3 is ISO/IEC 646, anything else numeric
            val encoding = state.encoding
            val bits = source as BitBuffer
            val finished: Boolean
            if (encoding == 2) {
                while (true) {
                    val position = state.position
                    var stillAlpha = false
                    // A character is still alphanumeric when the next 5 bits read 5 to 15 or,
                    // failing that, the next 6 bits read 16 to 62; fewer than 5 bits left means
                    // not.
                    if (position + 5 <= bits.size) {
                        val fiveBits = readBits(position, 5, bits)
                        if (fiveBits >= 5 && fiveBits < 16) {
                            stillAlpha = true
                        } else if (position + 6 <= bits.size) {
                            val sixBits = readBits(position, 6, bits)
                            stillAlpha = sixBits >= 16 && sixBits < 63
                        }
                    }
                    if (stillAlpha) {
                        val charStart = state.position
                        val fiveBits = readBits(charStart, 5, bits)
                        val decoded: DecodedChar
                        // A 5-bit 15 yields the '$' sentinel, which ends the block as finished
                        // without being appended to the text.
                        if (fiveBits == 15) {
                            decoded = DecodedChar('$', charStart + 5)
                        } else if (fiveBits >= 5 && fiveBits < 15) {
                            // 5-bit values 5 to 14 map to char codes by adding 43, e.g. 7 gives
                            // code 50; 6-bit values 32 to 57 add 33, e.g. 40 gives code 73.
                            decoded = DecodedChar((fiveBits + 43).toChar(), charStart + 5)
                        } else {
                            val sixBits = readBits(charStart, 6, bits)
                            if (sixBits >= 32 && sixBits < 58) {
                                decoded = DecodedChar((sixBits + 33).toChar(), charStart + 6)
                            } else {
                                val code = when (sixBits) {
                                    58 -> 42
                                    59 -> 44
                                    60 -> 45
                                    61 -> 46
                                    62 -> 47
                                    else -> throw IllegalStateException(
                                        W2_2.d(sixBits, "Decoding invalid alphanumeric value: ")
                                    )
                                }
                                decoded = DecodedChar(code.toChar(), charStart + 6)
                            }
                        }
                        state.position = decoded.position
                        val value = decoded.value
                        if (value == '$') {
                            result = BlockResult(DecodedInfo(decoded.position, text.toString()), true)
                            break
                        }
                        text.append(value)
                        continue
                    }
                    // Three zero bits latch back to numeric and are consumed; running out of bits
                    // or finding a set bit within the three means no latch.
                    val latchStart = state.position
                    val latchEnd = latchStart + 3
                    var latched = false
                    if (latchEnd <= bits.size) {
                        var index = latchStart
                        while (true) {
                            if (index >= latchEnd) {
                                state.position += 3
                                state.encoding = 1
                                latched = true
                                break
                            }
                            if (bits.get(index)) {
                                break
                            }
                            index++
                        }
                    }
                    // Otherwise the five-bit pattern tested by isAlphaIsoLatch switches to
                    // encoding 3, moving past 5 bits or to the end if fewer remain.
                    if (!latched && isAlphaIsoLatch(state.position)) {
                        val current = state.position
                        val size = bits.size
                        if (current + 5 < size) {
                            state.position = current + 5
                        } else {
                            state.position = size
                        }
                        state.encoding = 3
                    }
                    // An unfinished result either way; if neither latch matched, the position is
                    // unchanged and the do-while stops for lack of progress.
                    result = BlockResult(0)
                    break
                }
                finished = result.finished
            } else if (encoding == 3) {
                while (true) {
                    val position = state.position
                    var stillIso = false
                    // ISO characters are recognised by a 5-bit value of 5 to 15, a 7-bit value of
                    // 64 to 115, or an 8-bit value of 232 to 252, trying the shorter widths first.
                    if (position + 5 <= bits.size) {
                        val fiveBits = readBits(position, 5, bits)
                        if (fiveBits >= 5 && fiveBits < 16) {
                            stillIso = true
                        } else if (position + 7 <= bits.size) {
                            val sevenBits = readBits(position, 7, bits)
                            if (sevenBits >= 64 && sevenBits < 116) {
                                stillIso = true
                            } else if (position + 8 <= bits.size) {
                                val eightBits = readBits(position, 8, bits)
                                stillIso = eightBits >= 232 && eightBits < 253
                            }
                        }
                    }
                    if (stillIso) {
                        val charStart = state.position
                        val fiveBits = readBits(charStart, 5, bits)
                        val decoded: DecodedChar
                        if (fiveBits == 15) {
                            decoded = DecodedChar('$', charStart + 5)
                        } else if (fiveBits >= 5 && fiveBits < 15) {
                            decoded = DecodedChar((fiveBits + 43).toChar(), charStart + 5)
                        } else {
                            val sevenBits = readBits(charStart, 7, bits)
                            if (sevenBits >= 64 && sevenBits < 90) {
                                // 7-bit values 64 to 89 add 1 and 90 to 115 add 7, e.g. 70 gives
                                // code 71 and 100 gives code 107.
                                decoded = DecodedChar((sevenBits + 1).toChar(), charStart + 7)
                            } else if (sevenBits >= 90 && sevenBits < 116) {
                                decoded = DecodedChar((sevenBits + 7).toChar(), charStart + 7)
                            } else {
                                val code = when (readBits(charStart, 8, bits)) {
                                    232 -> 33
                                    233 -> 34
                                    234 -> 37
                                    235 -> 38
                                    236 -> 39
                                    237 -> 40
                                    238 -> 41
                                    239 -> 42
                                    240 -> 43
                                    241 -> 44
                                    242 -> 45
                                    243 -> 46
                                    244 -> 47
                                    245 -> 58
                                    246 -> 59
                                    247 -> 60
                                    248 -> 61
                                    249 -> 62
                                    250 -> 63
                                    251 -> 95
                                    252 -> 32
                                    else -> throw FormatError.getInstance()
                                }
                                decoded = DecodedChar(code.toChar(), charStart + 8)
                            }
                        }
                        state.position = decoded.position
                        val value = decoded.value
                        if (value == '$') {
                            result = BlockResult(DecodedInfo(decoded.position, text.toString()), true)
                            break
                        }
                        text.append(value)
                        continue
                    }
                    val latchStart = state.position
                    val latchEnd = latchStart + 3
                    var latched = false
                    if (latchEnd <= bits.size) {
                        var index = latchStart
                        while (true) {
                            if (index >= latchEnd) {
                                state.position += 3
                                state.encoding = 1
                                latched = true
                                break
                            }
                            if (bits.get(index)) {
                                break
                            }
                            index++
                        }
                    }
                    if (!latched && isAlphaIsoLatch(state.position)) {
                        val current = state.position
                        val size = bits.size
                        if (current + 5 < size) {
                            state.position = current + 5
                        } else {
                            state.position = size
                        }
                        // The same latch pattern that leads from alphanumeric to ISO leads from
                        // ISO back to alphanumeric.
                        state.encoding = 2
                    }
                    result = BlockResult(0)
                    break
                }
                finished = result.finished
            } else {
                while (true) {
                    val position = state.position
                    val size = bits.size
                    val stillNumeric: Boolean
                    // With at least 7 bits left, the block is numeric unless the first four bits
                    // are all zero; with fewer, it is numeric only if at least 4 bits remain.
                    if (position + 7 <= size) {
                        var anySet = false
                        var index = position
                        while (index < position + 3) {
                            if (bits.get(index)) {
                                anySet = true
                                break
                            }
                            index++
                        }
                        stillNumeric = if (anySet) true else bits.get(position + 3)
                    } else {
                        stillNumeric = position + 4 <= size
                    }
                    if (stillNumeric) {
                        val numericStart = state.position
                        val numericEnd = numericStart + 7
                        val numeric: DecodedNumber
                        // With fewer than 7 bits left, a 4-bit group encodes one digit as value
                        // minus 1 with 10 as the second digit, or both digits 10 when the value is
                        // 0, and the position jumps to the end.
                        if (numericEnd > bits.size) {
                            val fourBits = readBits(numericStart, 4, bits)
                            if (fourBits == 0) {
                                numeric = DecodedNumber(bits.size, 10, 10)
                            } else {
                                numeric = DecodedNumber(bits.size, fourBits - 1, 10)
                            }
                        } else {
                            // Otherwise 7 bits minus 8 split into two base-11 digits, e.g. 45
                            // gives 37, so digits 3 and 4; the largest value 127 gives 119, so 10
                            // and 9.
                            val sevenBits = readBits(numericStart, 7, bits) - 8
                            numeric = DecodedNumber(numericEnd, sevenBits / 11, sevenBits % 11)
                        }
                        val newPosition = numeric.newPosition
                        state.position = newPosition
                        val first = numeric.firstDigit
                        val second = numeric.secondDigit
                        // a digit value of 10 marks FNC1
                        if (first == 10) {
                            // A leading 10 ends the segment; a second digit other than 10 is kept
                            // as the remaining value for the next segment, e.g. the 10 and 9 above
                            // carry 9 forward.
                            val information = if (second == 10) DecodedInfo(newPosition, text.toString())
                            else DecodedInfo(newPosition, text.toString(), second)
                            result = BlockResult(information, true)
                        } else {
                            text.append(first)
                            if (second != 10) {
                                text.append(second)
                                continue
                            }
                            // A first digit followed by 10 is appended, then the segment ends at
                            // the updated position.
                            result = BlockResult(DecodedInfo(state.position, text.toString()), true)
                        }
                    } else {
                        val latchStart = state.position
                        // No numeric pair here: up to four zero bits, or running out of bits
                        // before a set one, latch to alphanumeric and skip 4 bits.
                        if (latchStart + 1 <= bits.size) {
                            var offset = 0
                            while (true) {
                                if (offset < 4) {
                                    val index = offset + latchStart
                                    if (index < bits.size) {
                                        if (bits.get(index)) {
                                            break
                                        }
                                        offset++
                                        continue
                                    }
                                }
                                state.encoding = 2
                                state.position += 4
                                break
                            }
                        }
                        result = BlockResult(0)
                    }
                    break
                }
                finished = result.finished
            }
            endPosition = state.position
        } while ((startPosition != endPosition || finished) && !finished)
        val information = result.information as DecodedInfo?
        if (information != null && information.isRemaining) {
            return DecodedInfo(endPosition, text.toString(), information.remainingValue)
        }
        return DecodedInfo(endPosition, text.toString())
    }

    /**
     * Moves pending chars into the accumulated text: under ISO-8859-1 they go across as is,
     * otherwise they are turned back into bytes with ISO-8859-1 and decoded with the current
     * charset.
     */
    fun flushBuffer() {
        val charset = buffer as Charset
        val latin1 = StandardCharsets.ISO_8859_1
        if (charset == latin1) {
            if ((source as StringBuilder).length > 0) {
                val text = target as StringBuilder?
                if (text == null) {
                    // With nothing accumulated yet, the pending builder itself becomes the result
                    // and a fresh one takes its place, saving a copy.
                    target = source as StringBuilder
                    source = StringBuilder()
                } else {
                    text.append(source as StringBuilder)
                    source = StringBuilder()
                }
            }
        } else if ((source as StringBuilder).length > 0) {
            // Each pending char holds one byte from appendByte, so ISO-8859-1 recovers the exact
            // bytes; e.g. codes 195 and 169 become one character when the charset is UTF-8.
            val bytes = (source as StringBuilder).toString().toByteArray(latin1)
            source = StringBuilder()
            val text = target as StringBuilder?
            if (text == null) {
                target = StringBuilder(String(bytes, buffer as Charset))
            } else {
                text.append(String(bytes, buffer as Charset))
            }
        }
    }

    /**
     * Sums, per segment, 4 mode bits plus the character-count width for this version plus the data
     * bits for the mode ordinal; ordinals with no branch below add only the header.
     */
    fun calculateSize(version: QrVersion) : Int {
        var size = 0
        for (segment in source as ArrayList<ResultSegment>) {
            val mode = segment.mode
            val headerBits = mode.characterCountBits(version)
            var bits = headerBits + 4
            val ordinal = mode.ordinal
            var remainderBits = 4
            val length = segment.characterLength
            if (ordinal != 1) {
                var oddBits = 6
                if (ordinal != 2) {
                    if (ordinal != 4) {
                        if (ordinal != 5) {
                            if (ordinal == 6) {
                                // Ordinal 6 costs 13 bits per character.
                                bits += length * 13
                            }
                        } else {
                            // Ordinal 5 replaces the total with the count width plus 12 bits,
                            // whatever the segment length.
                            bits = headerBits + 12
                        }
                    } else {
                        // Ordinal 4 costs 8 bits per unit of characterCount() rather than
                        // characterLength.
                        bits += segment.characterCount() * 8
                    }
                } else {
                    // Ordinal 2 costs 11 bits per pair plus 6 for an odd last character, e.g.
                    // length 5 gives 22 + 6 = 28 data bits.
                    val pairBits = length / 2 * 11 + bits
                    if (length % 2 != 1) {
                        oddBits = 0
                    }
                    bits = pairBits + oddBits
                }
            } else {
                // Ordinal 1 costs 10 bits per three characters plus 4 bits for one left over or 7
                // for two; e.g. length 7 with a 10-bit count gives 14 + 20 + 4 = 38.
                val tripleBits = length / 3 * 10 + bits
                val rest = length % 3
                if (rest != 1) {
                    remainderBits = if (rest == 2) 7 else 0
                }
                bits = tripleBits + remainderBits
            }
            size += bits
        }
        return size
    }

    /**
     * True when the bits from position read 0,0,1,0,0; the pattern may be cut short by the end of
     * the buffer, so 0,0,1 as the last three bits also counts, but not even one bit left does not.
     */
    fun isAlphaIsoLatch(position: Int): Boolean {
        val bits = source as BitBuffer
        if (position + 1 > bits.size) {
            return false
        }
        for (offset in 0 until 5) {
            val index = offset + position
            if (index >= bits.size) {
                break
            }
            if (offset == 2) {
                if (!bits.get(position + 2)) {
                    return false
                }
            } else if (bits.get(index)) {
                return false
            }
        }
        return true
    }

    @Synchronized
    fun reportTelemetry(status: Int, errorCode: Int, startTime: Long, endTime: Long) {
        val elapsedRealtime = SystemClock.elapsedRealtime()
        val lastReport = buffer as AtomicLong
        // at most one report every 30 minutes
        if (lastReport.get() == -1L || elapsedRealtime - lastReport.get() > 1800000L) {
            val client = target as TelemetryClient
            val calls = Arrays.asList(MethodCall(36301, status, 0, startTime, endTime, null, null, 0, errorCode))
            // This method never writes buffer; the elapsed time handed to TelemetryCallback is the
            // value the throttle is meant to compare against on later calls.
            client.log(TelemetryBatch(0, calls)).addSuccessListener(TelemetryCallback(this, elapsedRealtime))
        }
    }

    /**
     * Bitmap drawables are wrapped with the pool and transcoded by target, animated drawables go
     * whole to buffer's transcoder, and any other drawable or null yields null.
     */
    override fun transcode(resource: Resource, options: LoadOptions): Resource? {
        val drawable = resource.get() as Drawable?
        if (drawable is BitmapDrawable) {
            val bitmap = drawable.bitmap
            val bitmapResource = BitmapHolder.obtain(source as BitmapCache, bitmap)
            return (target as BitmapResourceTranscoder).transcode(bitmapResource, options)
        }
        if (drawable is AnimatedDrawable) {
            return (buffer as GifTranscoder).transcode(resource, options)
        }
        return null
    }

    /**
     * Groups item into map under the key from buffer's Mapper, creating the collection on first
     * use with source's Mapper applied to that key, then adds target's mapping of the item; e.g.
     * keying by first letter puts apple and avocado in one collection.
     */
    override fun accept(map: Any?, item: Any?) {
        val groups = map as MutableMap<Any?, Any?>
        val key = (buffer as Mapper).apply(item)
        var collection = groups[key] as MutableCollection<Any?>?
        if (collection == null) {
            collection = (source as Mapper).apply(key) as MutableCollection<Any?>?
            groups[key] = collection
        }
        collection!!.add((target as Mapper).apply(item))
    }

    /**
     * HTTPS GET to the Uri in target with the headers in buffer; returns the status code, or -1
     * when anything throws, including a non-HTTPS URL failing the cast or a null header key or
     * value.
     */
    override fun execute(body: ByteArray?): Int {
        var connection: HttpURLConnection? = null
        var stream: BufferedInputStream? = null
        try {
            val url = (target as Uri).toString()
            connection = URL(url).openConnection() as HttpsURLConnection
            connection.readTimeout = 60000
            connection.connectTimeout = 60000
            connection.requestMethod = "GET"
            for ((key, value) in buffer as HashMap<*, *>) {
                connection.setRequestProperty(key!!.toString(), value!!.toString())
            }
            val responseCode = connection.responseCode
            connection.getHeaderField("correlation-id")
            // Only a 200 response has its body read, in 1024-byte chunks, into source; other codes
            // store an empty array, while on an exception source keeps whatever it held before.
            if (responseCode == 200) {
                val input = BufferedInputStream(connection.inputStream)
                stream = input
                val chunk = ByteArray(1024)
                val output = ByteArrayOutputStream()
                while (true) {
                    val read = input.read(chunk)
                    if (read == -1) {
                        break
                    }
                    output.write(chunk, 0, read)
                }
                source = output.toByteArray()
            } else {
                source = ByteArray(0)
            }
            return responseCode
        } catch (e: Exception) {
            ErrorLogger.log(e, ConsentManager::class.java)
            return -1
        } finally {
            // Runs on every path, so the stream and connection are released after errors too.
            StreamUtil.closeQuietly(ConsentManager::class.java, stream)
            connection?.disconnect()
        }
    }

    /**
     * Reports the finished request to the client from the constructor, always passing true, with
     * the stored request name and URL list; url and headers are not used.
     */
    override fun onResponse(url: String?, status: Int, error: IOException?, response: ByteArray?, headers: Map<*, *>?) {
        val urls = target as ArrayList<*>?
        (buffer as NetworkClient).onRequestFinished(true, status, error, response, source as String?, urls)
    }

    @Throws(CloneNotSupportedException::class)
    public override fun clone(): Any {
        when (kind) {
            8 -> {
                val copy = ConsentManager((source as b_2).clone())
                for (entry in buffer as ArrayList<b_2>) {
                    (copy.buffer as ArrayList<b_2>).add(entry.clone())
                }
                return copy
            }
            else ->
                throw CloneNotSupportedException(javaClass.name)
        }
    }

    @Throws(IOException::class)
    override fun getImageOrientation(): Int {
        val stream = (source as g_2).e as RewindableStream
        stream.reset()
        return ParserUtils.getOrientation(buffer as ArrayList<*>, stream, target as ByteArrayCache)
    }

    /**
     * Finds the record with the newest timestamp above the value already in target, storing it
     * there and its index in source, then releases the waiting latch; e.g. timestamps 5, null, 9
     * give index 2.
     */
    override fun onResult(result: Any?) {
        val records = result as Array<EventRecord>
        val length = records.size
        for (index in 0 until length) {
            val record = records[index]
            val status = record.status
            val latestIndex = source as Ref.IntRef
            // A status of -1 sets the index to -1 and stops the scan, so later records are ignored
            // even if newer.
            if (status == -1) {
                latestIndex.element = -1
                break
            }
            val timestamp = record.timestamp
            if (timestamp != null) {
                val latestTimestamp = target as Ref.LongRef
                if (timestamp > latestTimestamp.element) {
                    latestTimestamp.element = timestamp
                    latestIndex.element = index
                }
            }
        }
        (buffer as CountDownLatch).countDown()
    }

    /**
     * Rewinds before decoding, and passes this so the decoder can call back into this image
     * source.
     */
    override fun decodeBitmap(options: BitmapFactory.Options?): Bitmap? {
        val stream = (source as g_2).e as RewindableStream
        stream.reset()
        return BitmapDecoding.decodeStream(stream, options, this)
    }

    /**
     * Fills buffer with the header map that execute sends as request properties.
     */
    override fun setHeaders(headers: HashMap<*, *>?) {
        buffer = headers
    }

    @Throws(IOException::class)
    override fun hasHeaderFlag(): Boolean {
        val stream = (source as g_2).e as RewindableStream
        stream.reset()
        val arrayPool = target as ByteArrayCache
        // A 5,242,880-byte mark lets a parser read that far and still rewind; the reset in finally
        // returns to the start for the next parser even when one throws.
        stream.mark(5242880)
        val parsers = buffer as ArrayList<*>
        val size = parsers.size
        var matched = false
        for (index in 0 until size) {
            val parser = parsers[index] as HeaderParser
            val found = try {
                parser.hasFlag(stream, arrayPool)
            } finally {
                stream.reset()
            }
            // Stops at the first parser that reports the flag; an empty parser list yields false.
            if (found) {
                matched = true
                break
            }
        }
        return matched
    }

    /**
     * Fills target with the Uri that execute opens.
     */
    override fun setUri(uri: Uri?) {
        target = uri
    }

    /**
     * Logs the error description and releases the latch so a waiting thread does not block
     * forever.
     */
    override fun onError(error: HistoryError) {
        c_2.r("Unable to retrieve most recent historical event, caused by the error: ".plus(error.description!!))
        (buffer as CountDownLatch).countDown()
    }

    override fun fixMarkLimit() {
        val stream = (source as g_2).e as RewindableStream
        // Locks on the stream while raising its mark limit to the number of bytes already
        // buffered.
        synchronized(stream) {
            stream.markLimit = stream.bytes.size
        }
    }

    @Throws(IOException::class)
    override fun getImageType(): ImageType? {
        val stream = (source as g_2).e as RewindableStream
        stream.reset()
        return ParserUtils.getType(buffer as ArrayList<*>, stream, target as ByteArrayCache)
    }

    /**
     * The body stored by execute: the bytes of a 200 reply, an empty array otherwise, null before
     * execute has stored anything.
     */
    override fun getResponseBody(): ByteArray? {
        return source as ByteArray?
    }

    /**
     * Returns null for a null target and for one that is empty after trimming chars up to space,
     * e.g. "  " gives null; any other value comes back untrimmed.
     */
    fun urlOrNull(): String? {
        val url = target as String?
        if (url == null) {
            return url
        }
        if ("".equals(url.trim { it <= ' ' }, ignoreCase = true)) {
            return null
        }
        return target as String?
    }

    /**
     * Reads the saved purpose, option and topic JSON and turns them into a consent payload array;
     * a missing entry defaults to "", which JSONObject rejects, so the error is logged and an
     * empty array returned.
     */
    fun buildUcpConsentPayload(): JSONArray {
        val store = target as PreferenceSource
        val purposes = store.getPreferences().getString("OT_UC_PURPOSES_PURPOSE_SERVER_DATA", "")
        val options = store.getPreferences().getString("OT_UC_PURPOSES_CUSTOM_PREF_OPTIONS_SERVER_DATA", "")
        val topics = store.getPreferences().getString("OT_UC_PURPOSES_TOPIC_SERVER_DATA", "")
        val array = JSONArray()
        try {
            appendPurposeConsents(JSONObject(purposes), JSONObject(options), JSONObject(topics), array)
        } catch (e: JSONException) {
            W2_2.z(e, StringBuilder("Error in fetching saved ucp data :"), 6, "UCPConsentLoggingData")
        }
        OTLogger.a(3, "UCPConsentLoggingData", "UCP consent payload :$array")
        return array
    }

    /**
     * Drops this request's key from the pending map under that map's lock, then cancels the
     * scheduled future without interrupting it if it is already running.
     */
    override fun onComplete(task: TaskHandle) {
        val pending = source as PendingRequests
        val key = target as String?
        val future: Future<*> = buffer as ScheduledFuture<*>
        synchronized(pending.requests) {
            pending.requests.remove(key)
        }
        future.cancel(false)
    }

    /**
     * Deletes every registered GPP key that is present in preferences; the map is filled first if
     * empty, so the key list is known even before anything else ran.
     */
    fun removeStoredGppKeys() {
        val map = buffer as HashMap<String, Int?>
        if (map.isEmpty()) {
            initGppDefaults()
        }
        if (map.keys.isEmpty()) {
            return
        }
        for (key in map.keys) {
            if (!StringChecks.isBlank(key)) {
                val preferences = (target as ValueHolder).value as SharedPreferences
                if (preferences.contains(key)) {
                    // apply writes asynchronously, one edit per key.
                    preferences.edit().remove(key).apply()
                }
            }
        }
    }

    /**
     * Stores the GPP string, section ids and current section id, with the version fixed at 1; each
     * value goes in a separate asynchronous edit.
     */
    fun saveGppData(gppString: String?, sectionIds: String?, sectionId: String?) {
        OTLogger.a(3, "GppDataStorage", "Saving Gpp data to default Shared Preferences")
        OTLogger.a(3, "OneTrust", "Gpp string: $gppString")
        val holder = target as ValueHolder
        W2_2.p(holder.value as SharedPreferences, "IABGPP_HDR_GppString", gppString)
        OTLogger.a(3, "GppDataStorage", "Gpp version: 1")
        (holder.value as SharedPreferences).edit().putInt("IABGPP_HDR_Version", 1).apply()
        OTLogger.a(3, "GppDataStorage", "Gpp Section Ids: $sectionIds")
        (holder.value as SharedPreferences).edit().putString("IABGPP_HDR_Sections", sectionIds).apply()
        OTLogger.a(3, "GppDataStorage", "Gpp current region section id: $sectionId")
        W2_2.p(holder.value as SharedPreferences, "IABGPP_GppSID", sectionId)
    }

    @Throws(JSONException::class)
    fun moveGppDataTo(json: JSONObject) {
        val map = buffer as HashMap<String, Int?>
        for (key in map.keys) {
            if (!StringChecks.isBlank(key)) {
                // 10 marks int values, 30 string values
                val valueType = map[key]
                val isInt = valueType == 10
                val holder = target as ValueHolder
                if (isInt && (holder.value as SharedPreferences).contains(key)) {
                    // The -1 and "" defaults are never returned here since contains was checked
                    // first; keys whose type is neither 10 nor 30 are removed without being
                    // copied.
                    json.put(key, (holder.value as SharedPreferences).getInt(key, -1))
                }
                if (valueType == 30 && (holder.value as SharedPreferences).contains(key)) {
                    json.put(key, (holder.value as SharedPreferences).getString(key, ""))
                }
                val preferences = holder.value as SharedPreferences
                if (preferences.contains(key)) {
                    preferences.edit().remove(key).apply()
                }
            }
        }
    }

    /**
     * Copies one key from json into preferences only when json has it, reading it as a string.
     */
    fun copyIfPresent(json: JSONObject, key: String) {
        if (json.has(key)) {
            val value = json.optString(key)
            W2_2.p((target as ValueHolder).value as SharedPreferences, key, value)
        }
    }

    override fun toString():String {
        when (kind) {
            // Kind 4 lists the segments joined by commas, in forward order.
            4 -> {
                val builder = StringBuilder()
                var previous: ResultSegment? = null
                for (segment in source as ArrayList<ResultSegment>) {
                    if (previous != null) {
                        builder.append(",")
                    }
                    builder.append(segment.toString())
                    previous = segment
                }
                return builder.toString()
            }
            13 -> {
                // Flushing first makes pending bytes show up in the text; an accumulator with
                // nothing flushed yet returns an empty string.
                this.flushBuffer()
                val text = target as StringBuilder?
                return text?.toString() ?: ""
            }
            15 -> {
                // Kind 15 formats source as show, target as url and buffer as contentDescription.
                val builder = StringBuilder("LogoProperty{show='").append(source as String?)
                    .append("', url='").append(target as String?)
                    .append("', height='null', width='null', contentDescription='")
                return Builders.appendTail(buffer as String?, "'}", builder)
            }
            else ->{
                return super.toString()
            }
        }
    }

    /**
     * Adds one payload per purpose to array: its id, CONFIRMED when its userConsentStatus is
     * ACTIVE else OPT_OUT, topic preferences, then custom preferences built from stored options.
     */
    fun appendPurposeConsents(purposes: JSONObject, options: JSONObject, topics: JSONObject, array: JSONArray) {
        val store = buffer as UcpPreferenceReader
        var customPreferences: JSONArray? = null
        var purpose: JSONObject? = null
        for (index in 0 until purposes.length()) {
            val payload = JSONObject()
            customPreferences = null
            try {
                // A JSON error in this part is logged and the payload is still added, holding
                // whatever fields were set before the error, with no custom preferences.
                val purposeId = purposes.getJSONObject(purposes.names().get(index).toString()).optString("id")
                val current = purposes.optJSONObject(purposeId)
                purpose = current
                Objects.requireNonNull(current)
                val id = current.optString("id")
                payload.put("id", id)
                payload.put(
                    "TransactionType",
                    if (current.optString("userConsentStatus") == "ACTIVE") "CONFIRMED" else "OPT_OUT"
                )
                buildPreferences(topics, payload, current, id, JSONArray())
                customPreferences = store.getCustomPreferences(purposeId)
            } catch (e: JSONException) {
                W2_2.z(e, StringBuilder("Error in constructing UCP purpose object :"), 6, "UCPConsentLoggingData")
            }
            val preferenceArray = JSONArray()
            if (customPreferences != null) {
                var position = 0
                while (position < customPreferences.length()) {
                    try {
                        val preferenceId = customPreferences.getJSONObject(position).optString("id")
                        val optionList = store.getCustomPreferenceOptions(preferenceId)
                        val choices = JSONArray()
                        val selectedOptions = JSONArray()
                        val choicesObject = JSONObject()
                        val optionsObject = JSONObject()
                        var optionIndex = 0
                        while (optionIndex < optionList.length()) {
                            val option = optionList.getJSONObject(optionIndex)
                            val vendor = JSONObject()
                            // Each stored option is looked up by purposeOptionsId among the saved
                            // option data; updateTransactionType then adds it to choices or
                            // selected options.
                            val topic = options.optJSONObject(option.optString("purposeOptionsId"))
                            updateTransactionType(purpose!!, payload, choices, selectedOptions, vendor, topic)
                            optionIndex++
                        }
                        val length = choices.length()
                        // A preference with changed choices is reported under Choices, otherwise
                        // one with selected options under Options, and one with neither is left
                        // out.
                        if (length > 0) {
                            choicesObject.put("Id", preferenceId)
                            choicesObject.put("Choices", choices)
                            preferenceArray.put(choicesObject)
                        } else if (selectedOptions.length() > 0) {
                            optionsObject.put("Id", preferenceId)
                            optionsObject.put("Options", selectedOptions)
                            preferenceArray.put(optionsObject)
                        }
                        // Put on every iteration, but always the same array, so the key ends up
                        // holding all preferences built for this purpose.
                        payload.put("CustomPreferences", preferenceArray)
                    } catch (e: JSONException) {
                        W2_2.z(
                            e, StringBuilder("Error in constructing UCP consent payload :"), 6,
                            "UCPConsentLoggingData"
                        )
                    }
                    position++
                }
            }
            array.put(payload)
        }
    }

    @Throws(JSONException::class)
    fun syncPurposeStatus(purposeId: String, purpose: JSONObject, updated: JSONObject): Boolean {
        // status, topics and custom_preferences must all be present, or a JSONException is thrown.
        val status = purpose.getInt("status")
        val store = buffer as UcpPreferenceReader
        val currentStatus = store.getPurposeStatus(purposeId)
        var changed: Boolean
        // e.g. stored status 0 and current 1 puts 1 into the purpose and marks it changed.
        if (status != currentStatus) {
            purpose.put("status", currentStatus)
            changed = true
        } else {
            changed = false
        }
        val topics = purpose.getJSONObject("topics")
        if (!JsonUtil.isEmpty(topics)) {
            // Names are taken once; putting a new value for an existing key does not change
            // length, so the loop bounds stay valid.
            val names = topics.names()
            var topicIndex = 0
            while (topicIndex < topics.length()) {
                val topicId = names.getString(topicIndex)
                val stored = topics.getInt(topicId)
                val current = store.getTopicStatus(topicId, purposeId)
                if (stored != current) {
                    topics.put(topicId, current)
                    changed = true
                }
                topicIndex++
            }
        }
        val customPreferences = purpose.getJSONObject("custom_preferences")
        if (!JsonUtil.isEmpty(customPreferences)) {
            var preferenceIndex = 0
            while (preferenceIndex < customPreferences.length()) {
                val preferenceId = customPreferences.names().getString(preferenceIndex)
                val preferenceOptions = customPreferences.getJSONObject(preferenceId)
                var optionIndex = 0
                while (optionIndex < preferenceOptions.length()) {
                    val optionId = preferenceOptions.names().getString(optionIndex)
                    val stored = preferenceOptions.getInt(optionId)
                    val current = store.getOptionStatus(optionId, purposeId, preferenceId)
                    if (stored != current) {
                        preferenceOptions.put(optionId, current)
                        changed = true
                    }
                    optionIndex++
                }
                preferenceIndex++
            }
        }
        if (changed) {
            updated.put(purposeId, purpose)
        }
        return changed
    }

    /**
     * Keeps only the low 8 bits, so each pending char stands for one byte; e.g. code 489 becomes
     * 233.
     */
    fun appendByte(value: Char) {
        (source as StringBuilder).append((value.code and 0xFF).toChar())
    }

    @Throws(FormatError::class)
    fun setCharsetFromCode(value: Int) {
        flushBuffer()
        val charset = CharsetEci.forValue(value) ?: throw FormatError.getInstance()
        buffer = Charset.forName(charset.name)
    }

    companion object {
        @JvmField
        var primaryInstance: ConsentManager? = null
        @JvmField
        var secondaryInstance: ConsentManager? = null

        @JvmStatic
        fun buildCloseEvent(startTime: Long, closeTime: Long, fallbackTime: Long, unexpected: Boolean): HashMap<*, *> {
            val builder = EventBuilder()
            val data = CloseEventData()
            data.isClose = true
            data.closeType = if (unexpected) 2 else 1
            // The duration counts only when both times are positive and close follows start; e.g.
            // 10,000 and 75,500 give 65,500 ms, so 65 seconds.
            val duration = if (startTime > 0L && closeTime > 0L && closeTime > startTime) closeTime - startTime else 0L
            val seconds = TimeUnit.MILLISECONDS.toSeconds(duration)
            // A length over Int.MAX_VALUE seconds is stored as 0 rather than overflowing.
            data.sessionLength = if (seconds <= 2147483647L) seconds.toInt() else 0
            builder.xdm = data
            builder.name = "application.close"
            // A close time of 0 or less falls back to fallbackTime for the event timestamp.
            val timestamp = if (closeTime <= 0L) fallbackTime else closeTime
            builder.timestamp = Date(timestamp)
            return builder.build()
        }

        @JvmStatic
        fun readBits(start: Int, count: Int, bits: BitBuffer): Int {
            var value = 0
            for (offset in 0 until count) {
                if (bits.get(start + offset)) {
                    value = value or (1 shl (count - offset - 1))
                }
            }
            return value
        }

        @JvmStatic
        @Throws(JSONException::class)
        fun buildPreferences(
            p_tranx_sanct: JSONObject,
            jObjConsentPayload: JSONObject,
            jObjConsentPrefState: JSONObject,
            purposeID: String,
            jArrConsentLoggingPreferences: JSONArray
        ) {
            // For each topic entry whose purposeId matches purposeID, builds one preference entry,
            // and in the end sets Preferences on the payload even when no entry was added.
            for (i in 0 until p_tranx_sanct.length()) {
                val jPerferrncObj = JSONObject()
                val subGroupId =
                    p_tranx_sanct.getJSONObject(p_tranx_sanct.names()[i].toString()).optString("purposeTopicId")
                val topicRespObject = p_tranx_sanct.optJSONObject(subGroupId)
                val topicId = topicRespObject.optString("id")
                if (topicRespObject.optString("purposeId") == purposeID) {
                    // A purpose that is ACTIVE with an OPT_OUT transaction and a topic opted in by
                    // either field gets the topic id and a CONFIRMED payload.
                    if (jObjConsentPrefState.optString("userConsentStatus") == "ACTIVE" && jObjConsentPrefState
                            .optString("transactionType") == "OPT_OUT" && topicRespObject
                            .optString("transactionType") == "OPT_IN" || jObjConsentPrefState
                            .optString("userConsentStatus") == "ACTIVE" && jObjConsentPrefState
                            .optString("transactionType") == "OPT_OUT" && topicRespObject.optString("userConsentStatus") == "OPT_IN"
                    ) {
                        jPerferrncObj.put("TopicId", topicId)
                        jObjConsentPayload.put("TransactionType", "CONFIRMED")
                    } else if (jObjConsentPrefState.optString("userConsentStatus") == "ACTIVE" &&
                        jObjConsentPrefState.optString("transactionType") == "ACTIVE"
                    ) {
                        // An ACTIVE purpose with an ACTIVE transaction reports the topic only when
                        // its status differs from its own transactionType, tagged with that
                        // status.
                        if (topicRespObject.optString("userConsentStatus") == "OPT_IN") {
                            addTopicChange(
                                jObjConsentPayload,
                                jPerferrncObj,
                                topicRespObject,
                                topicId,
                                "OPT_IN"
                            )
                        } else if (topicRespObject.optString("userConsentStatus") == "OPT_OUT") {
                            addTopicChange(
                                jObjConsentPayload,
                                jPerferrncObj,
                                topicRespObject,
                                topicId,
                                "OPT_OUT"
                            )
                        }
                    }
                    // Entries that neither branch filled serialize to {} and are skipped.
                    if (jPerferrncObj.toString() != "{}") {
                        jArrConsentLoggingPreferences.put(jPerferrncObj)
                    }
                }
            }
            jObjConsentPayload.put("Preferences", jArrConsentLoggingPreferences)
        }

        @JvmStatic
        @Throws(JSONException::class)
        fun addTopicChange(
            jObjConsentPayload: JSONObject,
            jPerferrncObj: JSONObject,
            topicRespObject: JSONObject,
            topicId: String,
            type: String
        ) {
            // Reports the topic only when its consent status differs from its transaction type,
            // and marks the whole payload CHANGE_PREFERENCES.
            if (topicRespObject
                    .optString("userConsentStatus") != topicRespObject.optString("transactionType")
            ) {
                jPerferrncObj.put("TopicId", topicId)
                jPerferrncObj.put("TransactionType", type)
                jObjConsentPayload.put("TransactionType", "CHANGE_PREFERENCES")
            }
        }

        @JvmStatic
        @Throws(JSONException::class)
        fun updateTransactionType(
            purposeInfoConsentJson: JSONObject,
            jObjConsentPayload: JSONObject,
            jArrConsentLoggingVendor: JSONArray,
            jArrUcpConsentedTopic: JSONArray,
            jObjUcpVendor: JSONObject,
            jObjUcpTopic: JSONObject?
        ) {
            val isActive = purposeInfoConsentJson.optString("userConsentStatus") == "ACTIVE"
            // True only when the purpose's status and transactionType are both ACTIVE and the
            // option's status differs from its own transactionType; the early checks keep a null
            // option unread.
            val preferencesChanged =
                if (isActive && purposeInfoConsentJson.optString("transactionType") == "OPT_OUT"
                    || purposeInfoConsentJson.optString("userConsentStatus") != "ACTIVE"
                    || purposeInfoConsentJson.optString("transactionType") != "ACTIVE"
                ) false
                else jObjUcpTopic!!.optString("userConsentStatus") != jObjUcpTopic.optString("transactionType")
            if (preferencesChanged) {
                // A changed option becomes a vendor entry with its id and OPT_IN, or OPT_OUT for
                // any other status, and this method returns without adding it to the selected
                // options.
                jObjConsentPayload.put("TransactionType", "CHANGE_PREFERENCES")
                jObjUcpVendor.put("OptionId", jObjUcpTopic!!.optString("id"))
                val userConsentStatus: String = jObjUcpTopic.optString("userConsentStatus")
                jObjUcpVendor.put(
                    "TransactionType",
                    if (userConsentStatus == "OPT_IN") "OPT_IN" else "OPT_OUT"
                )
                jArrConsentLoggingVendor.put(jObjUcpVendor)
                return
            }
            // Otherwise an ACTIVE purpose not yet marked CHANGE_PREFERENCES is set to CONFIRMED,
            // and the option's id is listed when it is opted in; getString needs TransactionType
            // already set on the payload.
            if (purposeInfoConsentJson.optString("userConsentStatus") == "ACTIVE"
                && jObjConsentPayload.getString("TransactionType") != "CHANGE_PREFERENCES"
            ) {
                jObjConsentPayload.put("TransactionType", "CONFIRMED")
                if (jObjUcpTopic!!.getString("userConsentStatus") == "OPT_IN") {
                    jArrUcpConsentedTopic.put(jObjUcpTopic.optString("id"))
                }
            }
        }

    }

}
