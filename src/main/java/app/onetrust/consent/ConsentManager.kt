/*
 * Keeps the state for one of several unrelated roles in one class, chosen by the integer kind and
 * held in three untyped slots, first, second and third. Each constructor fills the slots for its
 * role, and each method casts them back to the types that role stored, so a method called on an
 * instance built for another role fails with ClassCastException. The roles shown are: building GPP
 * and US privacy consent strings from shared preferences, probing and decoding images through a
 * list of header parsers, reading Data Matrix modules from a bit grid, handling upload and
 * event-history callbacks, caching a fragment view binding, and querying Room for event blobs.
 */
package app.onetrust.consent

import android.content.Context
import android.content.SharedPreferences
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.ParcelFileDescriptor
import android.preference.PreferenceManager
import android.text.TextUtils
import android.util.Log
import android.view.View

import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.runtime.mutableStateOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.CursorUtil
import androidx.room.util.DBUtil
import androidx.viewbinding.ViewBinding

import com.braintreepayments.api.core.AnalyticsDatabase_Impl
import com.bumptech.glide.load.ImageHeaderParser.ImageType
import com.google.android.gms.internal.measurement.W2_2
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.onetrust.otpublishers.headless.Internal.Log.OTLogger
import com.onetrust.otpublishers.headless.Public.DataModel.OTGeolocationModel
import com.onetrust.otpublishers.headless.Public.OTCallback
import com.onetrust.otpublishers.headless.Public.Response.OTResponse

import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.nio.Buffer
import java.nio.ByteBuffer
import java.nio.charset.StandardCharsets
import java.util.Arrays
import java.util.HashMap
import java.util.Locale
import java.util.Objects
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReference

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import analytics.DeviceInfoService
import analytics.Flags
import analytics.MeasurementEngine
import analytics.MeasurementHost
import analytics.NetworkCallback
import analytics.QueuedUpload
import analytics.SgtmUploadCallback
import analytics.UploadRow
import analytics.UploadService
import analytics.UploadStatus
import analytics.UploadStatusRecord
import appcontext.AppContext
import barcode.BitGrid
import bitmap.BitmapDecoding
import bitmap.BufferedStream
import bitmap.ImageSource
import bits.BitEncoder
import bits.BitStringEncoder
import common.CommonUtils
import consent.GeolocationSource
import consent.GroupConsentUpdater
import consent.TemplateChecks
import datamatrix.SymbolVersion
import decoding.FormatError
import errors.DatabaseException
import factory.ViewFactory
import header.HeaderParser
import history.HistoryCallback
import history.HistoryError
import history.HistoryResult
import multiprofile.ProfilePreferencePair
import multiprofile.ProfilePreferences
import network.VendorListRequest
import observer.DelegateLifecycleObserver
import pool.BufferPool
import prefs.HeadlessPreferences
import profile.ProfileKeys
import properties.ValueProperty
import reflection.PropertyReference
import registry.ServiceRegistry
import sqlite.SqliteUtils
import store.ValueHolder
import tasks.ServiceTask
import text.TextChecks
import util.ByteBufferStream
import util.ByteBuffers
import util.Checks
import window.AttachState

/**
 * The class implements several callback and source interfaces so that one instance can be passed
 * wherever any of them is expected. Only the members that match the kind chosen at construction
 * find the slot types they cast to.
 */
class ConsentManager : ValueProperty, ImageSource, Callback<Any?>, HistoryCallback, NetworkCallback,
    SgtmUploadCallback {

    // kind selects the role this instance plays; first, second and third hold that role's state
    @JvmField
    val kind: Int

    /**
     * Holds a Context, HeadlessPreferences, BufferPool, ByteBuffer, BitGrid, callback, name
     * String, lock object or upload service, depending on kind. It is never cast back to one fixed
     * type.
     */
    @JvmField
    var first: Any? = null

    /**
     * Holds the parser list, the HeadlessPreferences, the OTResponse, a QueuedUpload, the
     * read-marks BitGrid, the list head ValueHolder or the database path, depending on kind.
     */
    @JvmField
    var second: Any? = null

    /**
     * For the binding role this slot starts null and getBinding fills it on first use. For the
     * list role it always points at the newest tail, and closeDatabase sets it to null after
     * closing.
     */
    @JvmField
    var third: Any? = null

    /**
     * The flag argument has no effect, so all three slots start null. They have to be assigned
     * from outside before any method that casts them is called.
     */
    constructor(kind: Int, flag: Boolean) {
        this.kind = kind
    }

    /**
     * Both branches build the same two objects but put them in different slots. Kind 19 serves
     * createGppString and buildCcpaString, which read the context from second and
     * HeadlessPreferences from first. Every other kind serves saveUsp, clearUspString,
     * applyCcpaConfig and updateCcpaConsent, which read the context from first.
     */
    constructor(context: Context, kind: Int) {
        this.kind = kind
        when (kind) {
            // third receives the ValueHolder that createGppString later uses to save the finished
            // strings.
            19 -> {
                second = context
                first = HeadlessPreferences(context, 5, 0.toByte())
                third = ValueHolder(context, 20)
            }
            else -> {
                // third caches the default SharedPreferences, which applyCcpaConfig and
                // updateCcpaConsent read and write directly.
                first = context
                third = PreferenceManager.getDefaultSharedPreferences(context)
                second = HeadlessPreferences(context, 5, 0.toByte())
            }
        }
    }

    /**
     * The observer is registered on the fragment's own lifecycle as soon as the object is
     * constructed, and it receives this instance. third stays null until getBinding creates a
     * binding from the fragment's view.
     */
    constructor(fragment: BottomSheetDialogFragment, viewBindingFactory: ViewFactory) {
        kind = 4
        first = fragment
        second = viewBindingFactory
        fragment.lifecycle.addObserver(DelegateLifecycleObserver(this))
    }

    /**
     * Only first and second are read by the Retrofit callbacks onResponse and onFailure. The
     * request kept in third is not read by any method shown here.
     */
    constructor(request: VendorListRequest?, callback: OTCallback?, response: OTResponse?) {
        kind = 10
        third = request
        first = callback
        second = response
    }

    /**
     * This is the only constructor that can set up the roles that no other constructor fills.
     * Examples are kind 6, the ByteBuffer image source (first buffer, second parser list, third
     * pool), the upload-result callback, and the event-history callback with its latch.
     */
    constructor(first: Any?, second: Any?, third: Any?, kind: Int) {
        this.kind = kind
        this.first = first
        this.second = second
        this.third = third
    }

    /**
     * A single sentinel ValueHolder starts out as both the head in second and the tail in third.
     * addField appends after the tail, and toString starts from head.next, so the sentinel's own
     * value and name are never printed.
     */
    constructor(className: String?) {
        kind = 11
        val head = ValueHolder('\u0000', 11)
        second = head
        third = head
        first = className
    }

    constructor(engine: MeasurementEngine?, appId: String?, upload: QueuedUpload?) {
        kind = 18
        first = appId
        second = upload
        // The engine is checked only after appId and upload are stored, so a null engine throws
        // NullPointerException before third is set. A null upload is not rejected here and fails
        // later, in onNetworkResult, when its id is read.
        Objects.requireNonNull(engine)
        third = engine
    }

    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            // Kind 12 opens the event history store. It does this eagerly, so construction throws
            // DatabaseException when there is no application context or the table cannot be
            // created.
            12 -> {
                // A fresh lock object, used below and held in first, guards the table creation.
                first = Any()
                val provider = ServiceRegistry.provider
                val context = AppContext.instance.getContext()
                    ?: throw DatabaseException(
                        "Failed to create/open database com.adobe.module.core.eventhistory, error message: ApplicationContext is null"
                    )
                val databasePath = context.getDatabasePath("com.adobe.module.core.eventhistory")
                // The file is moved from the cache directory only when the target database does
                // not exist yet. This means an existing database is never overwritten by the
                // legacy copy.
                if (!databasePath.exists()) {
                    val cacheDir = (provider.deviceInfo as DeviceInfoService).getCacheDir()
                    if (cacheDir != null) {
                        try {
                            val legacyDatabase = File(cacheDir, "EventHistory")
                            if (legacyDatabase.exists()) {
                                // Any failure while moving the file is caught and only logged.
                                // Construction then goes on and creates an empty table at the
                                // target path.
                                SqliteUtils.moveFile(legacyDatabase, databasePath)
                                com.bumptech.glide.c_2.d("Successfully moved database EventHistory from cache directory to database directory")
                            }
                        } catch (e: Exception) {
                            com.bumptech.glide.c_2.d("Failed to move database EventHistory from cache directory to database directory")
                        }
                    }
                }
                // second keeps the resolved database file, whether or not the move succeeded.
                second = databasePath
                synchronized(first!!) {
                    // CREATE TABLE IF NOT EXISTS makes this safe to repeat on an existing
                    // database. A false result is turned into an exception, so a constructed
                    // instance always has the Events table.
                    if (!SqliteUtils.executeStatement(
                            databasePath.path,
                            "CREATE TABLE IF NOT EXISTS Events (eventHash INTEGER, timestamp INTEGER);"
                        )
                    ) {
                        throw DatabaseException("An error occurred while creating the Events table in the Android Event History database.")
                    }
                }
            }
            else -> {
                // The same state object is stored in both first and second, so a write through
                // either slot is visible through the other. The transition state in third starts
                // at false.
                val attachState = mutableStateOf(AttachState.DETACHED)
                first = attachState
                second = attachState
                third = MutableTransitionState(false)
            }
        }
    }

    /**
     * The Room database, an insert adapter and a statement are all built around the same database
     * instance. getEventBlobsForSession uses only first.
     */
    constructor(database: AnalyticsDatabase_Impl) {
        kind = 0
        first = database
        second = EventBlobInsertAdapter(database)
        third = EventBlobStatement(database)
    }

    /**
     * Builds a data-only copy of a Data Matrix symbol by finding the version whose size matches
     * the grid and dropping each region's border modules. first gets the copied grid, second gets
     * an equally sized empty grid that readModule marks as modules are read, and third gets the
     * version. A grid that is out of range, has an odd size or matches no version throws
     * FormatError.
     */
    @Throws(FormatError::class)
    constructor(bitMatrix: BitGrid) {
        kind = 15
        val numRows = bitMatrix.height
        // Heights from 8 to 144 inclusive are accepted. Anything outside that range skips straight
        // to the final throw.
        if (numRows >= 8 && numRows <= 144) {
            val oddRows = numRows and 1
            if (oddRows == 0) {
                val numColumns = bitMatrix.width
                // The width must be even as well. For example, a 12 by 13 grid throws here even
                // though its height is valid.
                if (oddRows != 0 || (numColumns and 1) != 0) {
                    throw FormatError.getInstance()
                }
                val versions = SymbolVersion.VERSIONS
                // The first 48 entries of VERSIONS are scanned in order. The first one whose row
                // count and column count both equal the grid's dimensions is used.
                for (index in 0 until 48) {
                    val version = versions[index]
                    val symbolRows = version.symbolRows
                    if (symbolRows == numRows) {
                        val symbolColumns = version.symbolColumns
                        if (symbolColumns == numColumns) {
                            third = version
                            if (bitMatrix.height != symbolRows) {
                                throw IllegalArgumentException("Dimension of bitMatrix must match the version size")
                            }
                            // The number of regions is the symbol size divided by the region size.
                            // For a 32 by 32 version with 14 by 14 regions, that gives 2 regions
                            // each way and a 28 by 28 copy.
                            val regionRows = version.regionRows
                            val regionCountRows = symbolRows / regionRows
                            val regionColumns = version.regionColumns
                            val regionCountColumns = symbolColumns / regionColumns
                            // copy the data regions without their alignment patterns
                            val mapped = BitGrid(regionCountColumns * regionColumns, regionCountRows * regionRows)
                            for (regionRow in 0 until regionCountRows) {
                                val rowOffset = regionRow * regionRows
                                for (regionColumn in 0 until regionCountColumns) {
                                    val columnOffset = regionColumn * regionColumns
                                    for (row in 0 until regionRows) {
                                        // Each region takes up its data rows plus two border rows
                                        // in the symbol, and its data starts one row below the
                                        // border. In the 32 by 32 example, row 0 of the second
                                        // region row is read from symbol row 16 + 1 = 17 and
                                        // written to row 14.
                                        val readRow = (regionRows + 2) * regionRow + 1 + row
                                        val writeRow = rowOffset + row
                                        for (column in 0 until regionColumns) {
                                            // Columns use the same offset scheme as rows. Only set
                                            // modules are copied, because the new grid starts all
                                            // clear.
                                            if (bitMatrix.get((regionColumns + 2) * regionColumn + 1 + column, readRow)) {
                                                mapped.set(columnOffset + column, writeRow)
                                            }
                                        }
                                    }
                                }
                            }
                            // second has the same size as the copied grid, so readModule can mark
                            // any coordinate it reads.
                            first = mapped
                            second = BitGrid(mapped.width, mapped.height)
                            return
                        }
                    }
                }
                // Reached when the grid is within range and even, but no version in the table has
                // exactly these dimensions.
                throw FormatError.getInstance()
            }
        }
        // Reached when the height is outside 8 to 144 or is odd.
        throw FormatError.getInstance()
    }

    /**
     * The pool and parser list are checked before they are stored, so a null argument fails at
     * construction rather than later in getOrientation, hasHeaderFlag or getImageType.
     */
    constructor(descriptor: ParcelFileDescriptor, parsers: ArrayList<*>?, arrayPool: BufferPool?) {
        kind = 7
        Checks.checkNotNull(arrayPool, "Argument must not be null")
        first = arrayPool
        Checks.checkNotNull(parsers, "Argument must not be null")
        second = parsers
        // third keeps the object built from the descriptor. The stream methods call its e() method
        // to obtain a file descriptor for each parser.
        third = com.bumptech.glide.load.data.g_2(descriptor)
    }

    companion object {

        /**
         * The section id is recorded only when the string is non-empty. For example, (7, "abc",
         * ids) adds 7 and returns "abc", while (7, null, ids) leaves ids unchanged and returns an
         * empty string.
         */
        @JvmStatic
        fun addSectionId(sectionId: Int, consentString: String?, sectionIds: ArrayList<Int>): String? {
            if (!TextChecks.isNullOrEmpty(consentString)) {
                sectionIds.add(sectionId)
                return consentString
            }
            return ""
        }

        // Precede it w a tilde for every Segment present in GppString
        // only if gpp string added
        @JvmStatic
        fun joinWithTilde(newStr: String?, gppString: String?): String? {
            // A null or empty newStr returns gppString unchanged. Otherwise the result comes from
            // W2_2.f, called with gppString, a tilde and newStr in that order.
            return if (!TextChecks.isNullOrEmpty(newStr)) {
                W2_2.f(gppString, "~", newStr)
            } else gppString
        }

        // append the section id if it matches and is enabled
        @JvmStatic
        fun appendSectionIfEnabled(
            sectionId: String,
            mspaId: Int,
            isEnabled: Boolean,
            gppStringId: StringBuilder
        ) {
            // The id is compared as text against the decimal form of mspaId. So sectionId "8" with
            // mspaId 8 and isEnabled true turns a builder holding "6" into "6_8", or an empty
            // builder into "8".
            if (sectionId == mspaId.toString() && isEnabled) {
                if (!TextChecks.isNullOrEmpty(gppStringId.toString())) {
                    gppStringId.append("_")
                }
                gppStringId.append(sectionId)
            }
        }
    }

    private fun noOp() {}

    private fun emptyStep() {}

    /**
     * Only valid for the kind 11 list built by the className constructor. Each call links a new
     * holder after the current tail and moves third to it, so fields print in the order they were
     * added.
     */
    fun addField(value: Any?, name: String?) {
        val holder = ValueHolder('\u0000', 11)
        (third as ValueHolder).next = holder
        third = holder
        holder.value = value
        holder.name = name
    }

    /**
     * Runs on the upload service's worker and sorts the outcome into SUCCESS, BACKOFF or FAILURE.
     * It records the outcome with the service client, then publishes it through the
     * AtomicReference in second. The UploadRow in third supplies the row id and timestamp.
     */
    override fun onUploadResult(status: Int, exception: IOException?, body: ByteArray?) {
        val service = first as UploadService
        service.assertOnWorker()
        val row = third as UploadRow
        val result: UploadStatus
        // Success requires both one of the statuses 200, 204 or 304 and no exception. So a 200
        // response that arrives with an IOException still counts as a failure.
        if ((status == 200 || status == 204 || status == 304) && exception == null) {
            val logger = (service.host as MeasurementHost).logger
            MeasurementHost.requireActive(logger)
            logger.verbose.log(row.rowId, "[sgtm] Upload succeeded for row_id")
            result = UploadStatus.SUCCESS
        } else {
            val logger = (service.host as MeasurementHost).logger
            MeasurementHost.requireActive(logger)
            logger.warn.logTriple(row.rowId, "[sgtm] Upload failed for row_id. response, exception", status, exception)
            // The retry flag is read as a comma-separated list of status codes and matched as
            // text. With the flag "429,503", a status of 503 gives BACKOFF and a status of 500
            // gives FAILURE.
            result = if ((Flags.retryStatusCodes.get(null) as String).split(",").contains(status.toString())) {
                UploadStatus.BACKOFF
            } else {
                UploadStatus.FAILURE
            }
        }
        val statusRef = second as AtomicReference<Any?>
        val client = (service.host as MeasurementHost).getServiceClient()
        val rowId = row.rowId
        // The stored status comes from result.code, keyed by the row's id and original timestamp.
        val record = UploadStatusRecord(result.code, rowId, row.timestamp)
        client.assertOnWorkerThread()
        client.assertActive()
        val appInfo = client.getAppInfo(true)
        // The status record is handed to the service before any waiting thread is woken below.
        client.runOnService(ServiceTask(client, appInfo, record, 12))
        val logger = (service.host as MeasurementHost).logger
        MeasurementHost.requireActive(logger)
        logger.verbose.logPair(rowId, "[sgtm] Updated status for row_id", result)
        // notifyAll is only legal while holding the monitor of statusRef, so the value is set and
        // waiters are woken inside the same synchronized block. Threads waiting on statusRef then
        // see the new value.
        synchronized(statusRef) {
            statusRef.set(result)
            (statusRef as java.lang.Object).notifyAll()
        }
    }

    /**
     * Returns the binding cached in third, creating it on the first call by passing the fragment's
     * root view to the factory in second.
     */
    fun getBinding(thisRef: Fragment, property: PropertyReference): ViewBinding? {
        val binding = third as ViewBinding?
        if (binding != null) {
            return binding
        }
        // viewLifecycleOwner throws when the fragment has no view, so a call made before
        // onCreateView or after the view is destroyed fails here, before the state check below.
        val lifecycle = (first as BottomSheetDialogFragment).viewLifecycleOwner.lifecycle
        if (!lifecycle.currentState.isAtLeast(Lifecycle.State.INITIALIZED)) {
            throw IllegalStateException("Should not attempt to get bindings when Fragment views are destroyed.")
        }
        // requireView also throws when the view is missing. The binding is therefore always
        // created from a live view.
        val view: View = thisRef.requireView()
        // The new binding is cached, so every later call returns the same object until third is
        // changed elsewhere.
        val created = (second as ViewFactory).invoke(view) as ViewBinding?
        third = created
        return created
    }

    /**
     * Completes one upload taken from the queue. On success the upload is deleted and the next one
     * is chained or scheduled; on failure the upload is marked for retry. The finally block clears
     * engine.uploading and calls onUploadFinished on every path, including the early return and
     * any exception.
     */
    override fun onNetworkResult(
        source: String?,
        status: Int,
        exception: IOException?,
        body: ByteArray?,
        headers: Map<*, *>?
    ) {
        val engine = third as MeasurementEngine
        // Checks that this runs on the engine's worker and that the engine has started, before any
        // store access.
        engine.getWorker().checkOnThread()
        engine.ensureStarted()
        var responseBody = body
        // A missing body is replaced by an empty array, so the failure branch can always build a
        // String from it.
        if (responseBody == null) {
            responseBody = ByteArray(0)
        }
        val uploadId = (second as QueuedUpload).id
        val appId = first as String?
        try {
            // Unlike onUploadResult, 304 is not treated as success here, so it takes the retry
            // path.
            if ((status == 200 || status == 204) && exception == null) {
                val store = engine.store
                MeasurementEngine.requireInitialized(store)
                store.deleteUpload(uploadId)
                engine.getLogger().verbose.logPair(appId, "Successfully uploaded batch from upload queue. appId, status", status)
                val monitor = engine.networkMonitor
                MeasurementEngine.requireInitialized(monitor)
                // When connected and the same app still has pending uploads, the queue is
                // processed right away and scheduleNext is skipped. Otherwise the next attempt is
                // scheduled.
                if (monitor.isConnected()) {
                    val pendingStore = engine.store
                    MeasurementEngine.requireInitialized(pendingStore)
                    if (pendingStore.hasPendingUploads(appId)) {
                        engine.processQueue(appId)
                        return
                    }
                }
                engine.scheduleNext()
            } else {
                val text = String(responseBody, StandardCharsets.UTF_8)
                // At most 32 characters of the decoded body are logged. A 100-character body logs
                // its first 32, a 10-character body logs all of it, and an empty body logs an
                // empty string. When an exception is present, it is logged instead of the snippet.
                val snippet = text.substring(0, Math.min(32, text.length))
                engine.getLogger().error.logTriple(
                    appId, "Network upload failed. Will retry later. appId, status, error", status,
                    if (exception == null) snippet else exception
                )
                val store = engine.store
                MeasurementEngine.requireInitialized(store)
                // The upload stays in the store and is only marked for retry, unlike the success
                // path, which deletes it.
                store.markRetry(uploadId)
                engine.scheduleNext()
            }
        } finally {
            engine.uploading = false
            engine.onUploadFinished()
        }
    }

    /**
     * Asks each parser in list order and returns the first orientation that is not -1. It returns
     * -1 when no parser knows the orientation or, for kind 6, when the buffer cannot be obtained.
     */
    @Throws(IOException::class)
    override fun getOrientation(): Int {
        when (kind) {
            6 -> {
                // Kind 6 reads from the ByteBuffer in first, with the parser list in second and
                // the pool in third. The other branch expects the pool in first, the parser list
                // in second and the descriptor holder in third.
                val buffer = ByteBuffers.rewind(first as ByteBuffer)
                val arrayPool = third as BufferPool
                if (buffer != null) {
                    val parsers = second as ArrayList<*>
                    val size = parsers.size
                    for (index in 0 until size) {
                        val parser = parsers[index] as HeaderParser
                        // The buffer position is reset to 0 after each parser, even when the
                        // parser throws, so the next parser reads from the start.
                        val orientation = try {
                            parser.getBufferOrientation(buffer, arrayPool)
                        } finally {
                            (buffer as Buffer).position(0)
                        }
                        if (orientation != -1) {
                            return orientation
                        }
                    }
                    return -1
                }
                return -1
            }
            else -> {
                val rewinder = third as com.bumptech.glide.load.data.g_2
                val arrayPool = first as BufferPool
                val parsers = second as ArrayList<*>
                val size = parsers.size
                for (index in 0 until size) {
                    val parser = parsers[index] as HeaderParser
                    // Each parser gets a new stream over a fresh FileInputStream, obtained by
                    // calling e() on the object in third. e() is called again in finally after the
                    // stream is released, on both normal and exceptional exits.
                    var stream: BufferedStream? = null
                    val orientation = try {
                        stream = BufferedStream(FileInputStream(rewinder.e().fileDescriptor), arrayPool)
                        parser.getStreamOrientation(stream, arrayPool)
                    } finally {
                        stream?.release()
                        rewinder.e()
                    }
                    if (orientation != -1) {
                        return orientation
                    }
                }
                return -1
            }
        }
    }

    /**
     * Turns the event counts into one number, writes it to field d of the object in first, and
     * only then counts down the latch in third. CountDownLatch ordering makes the write visible to
     * any thread that returns from await. In ordered mode, a -1 count ends with -1, a 0 count ends
     * with 0, and all positive counts give 1: [3,1,2] gives 1, [3,0,-1] gives 0, [-1,0] gives -1.
     * Otherwise counts are summed, [2,3] gives 5 and [2,-1,4] gives -1. An empty array gives 1 in
     * ordered mode and 0 otherwise.
     */
    override fun onResult(results: Any?) {
        val historyResults = results as Array<HistoryResult>
        // Ordered mode is chosen only when second holds exactly "ordered". Any other value,
        // including null, gives summing mode.
        val ordered = (second as String?) == "ordered"
        var result = -1
        if (ordered) {
            // every entry must be found, in order
            var index = 0
            while (true) {
                if (index >= historyResults.size) {
                    result = 1
                    break
                }
                val count = historyResults[index].count
                if (count == -1) {
                    break
                }
                if (count == 0) {
                    result = 0
                    break
                }
                index++
            }
        } else {
            var index = 0
            var total = 0
            while (true) {
                if (index >= historyResults.size) {
                    result = total
                    break
                }
                val count = historyResults[index].count
                if (count == -1) {
                    break
                }
                total += count
                index++
            }
        }
        (first as kotlin.jvm.internal.G).d = result
        (third as CountDownLatch).countDown()
    }

    /**
     * Decodes into the given options. For kind 6 the rewound ByteBuffer is read as a stream, and
     * this instance is passed along to the decoder.
     */
    override fun decodeBitmap(options: BitmapFactory.Options): Bitmap? {
        when (kind) {
            6 -> {
                val buffer = ByteBuffers.rewind(first as ByteBuffer)
                return BitmapDecoding.decodeStream(ByteBufferStream(buffer), options, this)
            }
            else -> {
                // For the descriptor kind, the file descriptor is fetched once and reused by
                // whichever decode path runs.
                val fileDescriptor = (third as com.bumptech.glide.load.data.g_2).e().fileDescriptor
                val sdkInt = Build.VERSION.SDK_INT
                var bitmap: Bitmap? = null
                // The special path runs only on SDK level 34, when
                // BitmapDecoding.shouldCheckHeader accepts the options and a parser reports the
                // header flag. An IOException from the header check counts as "flag not found".
                if (sdkInt == 34 && BitmapDecoding.shouldCheckHeader(options)) {
                    var hasFlag = false
                    try {
                        hasFlag = hasHeaderFlag()
                        Log.isLoggable("GlideBitmapFactory", 2)
                    } catch (e: IOException) {
                        Log.isLoggable("GlideBitmapFactory", 2)
                        hasFlag = false
                    }
                    if (hasFlag) {
                        val inPreferredConfig = options.inPreferredConfig
                        val config = Bitmap.Config.HARDWARE
                        // This path requires the caller to have asked for a HARDWARE config; any
                        // other config fails checkArgument.
                        Checks.checkArgument(inPreferredConfig == config, "")
                        // decode in software first, then copy into the requested config
                        options.inPreferredConfig = Bitmap.Config.ARGB_8888
                        // If the software decode throws, the options are restored to HARDWARE
                        // before the exception is rethrown, so the caller's options are never left
                        // changed.
                        val decoded: Bitmap? = try {
                            BitmapFactory.decodeFileDescriptor(fileDescriptor, null, options)
                        } catch (t: Throwable) {
                            options.inPreferredConfig = Bitmap.Config.HARDWARE
                            throw t
                        }
                        // The ARGB_8888 decode is copied with BitmapDecoding.copyBitmap, and the
                        // intermediate bitmap is recycled on both success and failure. A null
                        // decode skips the copy and returns null.
                        if (decoded != null) {
                            try {
                                bitmap = BitmapDecoding.copyBitmap(decoded)
                            } catch (t: Throwable) {
                                decoded.recycle()
                                options.inPreferredConfig = Bitmap.Config.HARDWARE
                                throw t
                            }
                            decoded.recycle()
                        }
                        // Restores the caller's HARDWARE config after a successful copy.
                        options.inPreferredConfig = config
                        return bitmap
                    }
                }
                // Every other case decodes straight from the descriptor with the options
                // unchanged.
                bitmap = BitmapFactory.decodeFileDescriptor(fileDescriptor, null, options)
                return bitmap
            }
        }
    }

    /**
     * Reads from the active profile's preferences, so in multi-profile mode the result is the
     * current profile's CCPA category id. It returns an empty string when the id is not set.
     */
    fun getCcpaCategoryId(): String? {
        val context = first as Context
        return getActiveUserProfile(context).getString("OT_CCPA_CATEGORY_ID", "")
    }

    // shared preferences of the active profile when multi profile is enabled, else the default user ones
    private fun getActiveUserProfile(context: Context): SharedPreferences {
        // The default-user file is opened once for the return value and again for the
        // multi-profile check done by W2_2.x. The active profile id is read as an empty string
        // when it is missing.
        val sharedPreferences = context.getSharedPreferences(
            "com.onetrust.otpublishers.headless.preferenceOTT_DEFAULT_USER", 0
        )
        if (W2_2.x(
                false,
                context.getSharedPreferences("com.onetrust.otpublishers.headless.preferenceOTT_DEFAULT_USER", 0),
                "OT_ENABLE_MULTI_PROFILE"
            )
        ) {
            val activeProfileId = sharedPreferences.getString("OT_ACTIVE_PROFILE_ID", "")
            return ProfilePreferences(context, sharedPreferences, activeProfileId)
        }
        return sharedPreferences
    }

    /**
     * This is the property-delegate entry point. thisRef must be a Fragment, or the cast throws,
     * and the work is done by getBinding.
     */
    override fun getValue(thisRef: Any?, property: PropertyReference): Any? {
        return getBinding(thisRef as Fragment, property)
    }

    /**
     * Uses the same parser loop as getOrientation but stops at the first parser that reports the
     * flag. It returns false when none does or when the buffer cannot be obtained.
     */
    @Throws(IOException::class)
    override fun hasHeaderFlag(): Boolean {
        when (kind) {
            6 -> {
                val buffer = ByteBuffers.rewind(first as ByteBuffer)
                val arrayPool = third as BufferPool
                if (buffer != null) {
                    val parsers = second as ArrayList<*>
                    val size = parsers.size
                    for (index in 0 until size) {
                        val parser = parsers[index] as HeaderParser
                        // The buffer is rewound in finally, so a parser that throws still leaves
                        // position 0 for the caller.
                        val hasFlag = try {
                            parser.hasBufferFlag(buffer, arrayPool)
                        } finally {
                            (buffer as Buffer).position(0)
                        }
                        if (hasFlag) {
                            return true
                        }
                    }
                    return false
                }
                return false
            }
            else -> {
                // Like getOrientation, this opens a new stream for each parser and calls e() on
                // the object in third again once each attempt is done.
                val rewinder = third as com.bumptech.glide.load.data.g_2
                val arrayPool = first as BufferPool
                val parsers = second as ArrayList<*>
                val size = parsers.size
                for (index in 0 until size) {
                    val parser = parsers[index] as HeaderParser
                    var stream: BufferedStream? = null
                    val hasFlag = try {
                        stream = BufferedStream(FileInputStream(rewinder.e().fileDescriptor), arrayPool)
                        parser.hasStreamFlag(stream, arrayPool)
                    } finally {
                        stream?.release()
                        rewinder.e()
                    }
                    if (hasFlag) {
                        return true
                    }
                }
                return false
            }
        }
    }

    /**
     * Stores -1, the same value onResult uses for a missing entry, and then releases the latch, so
     * a waiting thread resumes on failure too.
     */
    override fun onError(error: HistoryError) {
        com.bumptech.glide.c_2.r("Unable to retrieve historical events, caused by the error: " + error.message)
        (first as kotlin.jvm.internal.G).d = -1
        (third as CountDownLatch).countDown()
    }

    override fun finish() {
        // nothing to do
    }

    /**
     * Returns the first type that is not UNKNOWN, or UNKNOWN when every parser fails to recognise
     * the data.
     */
    @Throws(IOException::class)
    override fun getImageType(): ImageType {
        when (kind) {
            6 -> {
                val buffer = ByteBuffers.rewind(first as ByteBuffer)
                // Kind 6 hands the whole parser list and the rewound buffer to
                // CommonUtils.getTypeFromParsers instead of looping here.
                return CommonUtils.getTypeFromParsers(second as ArrayList<*>, buffer)
            }
            else -> {
                val rewinder = third as com.bumptech.glide.load.data.g_2
                val arrayPool = first as BufferPool
                val parsers = second as ArrayList<*>
                val size = parsers.size
                for (index in 0 until size) {
                    val parser = parsers[index] as HeaderParser
                    var stream: BufferedStream? = null
                    val type = try {
                        stream = BufferedStream(FileInputStream(rewinder.e().fileDescriptor), arrayPool)
                        parser.getStreamType(stream)
                    } finally {
                        stream?.release()
                        rewinder.e()
                    }
                    if (type != ImageType.UNKNOWN) {
                        return type
                    }
                }
                return ImageType.UNKNOWN
            }
        }
    }

    /**
     * Builds an underscore-joined list of the given section ids whose framework applies right now,
     * keeping the list's order. For example, with ids [2,6,8], a template that supports TCF,
     * OT_COMPUTE_CCPA_REGION set to true and framework "CPRA", the result is "2_6_8".
     */
    fun buildCcpaString(IABSectionIds: ArrayList<Int>): String {
        val ccpaString = StringBuilder("")
        val otSdkApi = first as HeadlessPreferences
        // mAgeOfMajority holds the OT_TEMPLATE_TYPE value read from the HeadlessPreferences in
        // first, with null turned into an empty string.
        var mAgeOfMajority = otSdkApi.getPreferences().getString("OT_TEMPLATE_TYPE", "")
        if (TextChecks.isNullOrEmpty(mAgeOfMajority)) {
            mAgeOfMajority = ""
        }
        // Section 6 depends only on this stored compute flag and not on the framework name.
        val isCcpaRegion = otSdkApi.getPreferences().getBoolean("OT_COMPUTE_CCPA_REGION", false)
        val context = second as Context
        for (i in IABSectionIds.indices) {
            val IABSectionId = IABSectionIds[i].toString()
            // Section 2 is appended with no underscore before it. Since createGppString passes ids
            // sorted ascending and 2 is the smallest id it can add, 2 always lands first.
            if (IABSectionId == 2.toString() && TemplateChecks.supportsTcf(mAgeOfMajority)) {
                ccpaString.append(IABSectionId)
            }
            // The remaining ids are matched to framework names as follows: 7 USNATIONAL, 8 CPRA or
            // CCPA, 9 CDPA, 10 COLORADO, 11 UCPA, 12 CTDPA. getFrameworkName re-reads the active
            // profile's preferences for each check.
            appendSectionIfEnabled(IABSectionId, 6, isCcpaRegion, ccpaString)
            appendSectionIfEnabled(
                IABSectionId,
                7,
                "USNATIONAL".equals(getFrameworkName(context), ignoreCase = true),
                ccpaString
            )
            appendSectionIfEnabled(
                IABSectionId,
                8,
                "CPRA".equals(getFrameworkName(context), ignoreCase = true) ||
                        "CCPA".equals(getFrameworkName(context), ignoreCase = true),
                ccpaString
            )
            appendSectionIfEnabled(
                IABSectionId,
                9,
                "CDPA".equals(getFrameworkName(context), ignoreCase = true),
                ccpaString
            )
            appendSectionIfEnabled(
                IABSectionId,
                10,
                "COLORADO".equals(getFrameworkName(context), ignoreCase = true),
                ccpaString
            )
            appendSectionIfEnabled(
                IABSectionId,
                11,
                "UCPA".equals(getFrameworkName(context), ignoreCase = true),
                ccpaString
            )
            appendSectionIfEnabled(
                IABSectionId,
                12,
                "CTDPA".equals(getFrameworkName(context), ignoreCase = true),
                ccpaString
            )
        }
        return ccpaString.toString()
    }

    /**
     * Returns the active profile's template type, with null turned into an empty string.
     */
    private fun getFrameworkName(context: Context): String? {
        val mPrefs = getActiveUserProfile(context)
        var frameWorkName = mPrefs.getString("OT_TEMPLATE_TYPE", "")
        if (TextChecks.isNullOrEmpty(frameWorkName)) {
            frameWorkName = ""
        }
        // When OT_USE_GPP_USNATIONAL is true, the result is "USNATIONAL" whatever the stored
        // template type is.
        if (mPrefs.getBoolean("OT_USE_GPP_USNATIONAL", false)) {
            frameWorkName = "USNATIONAL"
        }
        return frameWorkName
    }

    /**
     * Builds the GPP string from the per-section strings in the default preferences. It lists the
     * sections that are present, encodes a header with their sorted ids, and appends each section
     * string after a tilde. The GPP string, the underscore-joined id list and the CCPA string are
     * then saved through the ValueHolder in third. Needs the kind 19 layout. Any exception is
     * caught and logged.
     */
    fun createGppString() {
        // second is the Context only in the kind 19 layout, where first is the
        // HeadlessPreferences.
        val context = second as Context
        try {
            // skip gpp string computation if gpp is disabled for region
            if (!(first as HeadlessPreferences).getPreferences().getBoolean("OT_GPP_IS_ENABLED", false)) {
                // When GPP is disabled, nothing is computed or saved, so previously saved strings
                // stay as they are.
                OTLogger.a(5, "OneTrust", "Gpp disabled for this region, not computing Gpp string.")
                return
            }

            val strBuilder = StringBuilder("Gpp template applied: ")
            val sdkSharedPrefs = context.getSharedPreferences(
                "com.onetrust.otpublishers.headless.preferenceOTT_DEFAULT_USER", 0
            )
            val multiProfileSwitch = CommonUtils.isTrue(
                context.getSharedPreferences("com.onetrust.otpublishers.headless.preferenceOTT_DEFAULT_USER", 0)
                    .getString("OT_ENABLE_MULTI_PROFILE", false.toString())
            )
            if (multiProfileSwitch) {
                val activeProfileID = sdkSharedPrefs.getString("OT_ACTIVE_PROFILE_ID", "")
                val phSharedPref = context.getSharedPreferences(
                    "com.onetrust.otpublishers.headless.preference.OTT_USER_" + ProfileKeys(context).profileSuffix(activeProfileID),
                    0
                )
                ProfilePreferencePair(sdkSharedPrefs, phSharedPref)
            }

            val utils = first as HeadlessPreferences
            // The logged template name follows the same rule as getFrameworkName, but it reads the
            // HeadlessPreferences in first instead of the active profile.
            var frameworkName = utils.getPreferences().getString("OT_TEMPLATE_TYPE", "")
            if (TextChecks.isNullOrEmpty(frameworkName)) {
                frameworkName = ""
            }
            // Logs the gpp template name applied in gpp string
            OTLogger.a(
                3, "GPPStringHandler",
                strBuilder.append(
                    if (utils.getPreferences().getBoolean("OT_USE_GPP_USNATIONAL", false)) "USNATIONAL" else frameworkName
                ).toString()
            )

            // Collects the id of every section whose string is non-empty. The order is fixed later
            // by sorting.
            val sectionIds = ArrayList<Int>()

            //TCF API integration
            val defaultPrefs = PreferenceManager.getDefaultSharedPreferences(context)
            // The GPP section 2 key is preferred, and the older TC string key is the fallback.
            var tcStringV2 = defaultPrefs.getString("IABGPP_2_String", "")
            if (TextChecks.isNullOrEmpty(tcStringV2)) {
                tcStringV2 = defaultPrefs.getString("IABTCF_TCString", "")
            }
            var tcfConsent: String?
            if (!TextChecks.isNullOrEmpty(if (TextChecks.isNullOrEmpty(tcStringV2)) "" else tcStringV2)) {
                // Section 2 is listed when either key holds a value. tcfConsent is then read the
                // same way, so it is the same string that made the section count.
                sectionIds.add(2)
                // get tcf tcstring
                val tcfPrefs = PreferenceManager.getDefaultSharedPreferences(context)
                tcfConsent = tcfPrefs.getString("IABGPP_2_String", "")
                if (TextChecks.isNullOrEmpty(tcfConsent)) {
                    tcfConsent = tcfPrefs.getString("IABTCF_TCString", "")
                }
                if (TextChecks.isNullOrEmpty(tcfConsent)) {
                    tcfConsent = ""
                }
            } else {
                tcfConsent = ""
            }

            // get the uspString
            val uspPrefs = PreferenceManager.getDefaultSharedPreferences(context)
            val userSharedPrefs = context.getSharedPreferences(
                "com.onetrust.otpublishers.headless.preferenceOTT_DEFAULT_USER", 0
            )
            if (CommonUtils.isTrue(
                    context.getSharedPreferences("com.onetrust.otpublishers.headless.preferenceOTT_DEFAULT_USER", 0)
                        .getString("OT_ENABLE_MULTI_PROFILE", false.toString())
                )
            ) {
                val activeProfileID = userSharedPrefs.getString("OT_ACTIVE_PROFILE_ID", "")
                val phSharedPref = context.getSharedPreferences(
                    "com.onetrust.otpublishers.headless.preference.OTT_USER_" + ProfileKeys(context).profileSuffix(activeProfileID),
                    0
                )
                userSharedPrefs.edit()
                phSharedPref.edit()
            }
            // The US privacy string likewise prefers the GPP section 6 key and falls back to
            // IABUSPrivacy_String.
            var uspString = uspPrefs.getString("IABGPP_6_String", "")
            if (TextChecks.isNullOrEmpty(uspString)) {
                uspString = uspPrefs.getString("IABUSPrivacy_String", "")
            }
            if (TextChecks.isNullOrEmpty(uspString)) {
                uspString = ""
            }
            var usNatConsent: String?
            if (!TextChecks.isNullOrEmpty(uspString) && uspString != "1---") {
                // Section 6 is skipped when the string is "1---". That is the value saveUsp and
                // updateCcpaConsent handle by clearing the keys.
                sectionIds.add(6)
                val usNatPrefs = PreferenceManager.getDefaultSharedPreferences(context)
                val profileSharedPrefs = context.getSharedPreferences(
                    "com.onetrust.otpublishers.headless.preferenceOTT_DEFAULT_USER", 0
                )
                if (CommonUtils.isTrue(
                        context.getSharedPreferences("com.onetrust.otpublishers.headless.preferenceOTT_DEFAULT_USER", 0)
                            .getString("OT_ENABLE_MULTI_PROFILE", false.toString())
                    )
                ) {
                    val activeProfileID = profileSharedPrefs.getString("OT_ACTIVE_PROFILE_ID", "")
                    val phSharedPref = context.getSharedPreferences(
                        "com.onetrust.otpublishers.headless.preference.OTT_USER_" + ProfileKeys(context).profileSuffix(activeProfileID),
                        0
                    )
                    ProfilePreferencePair(profileSharedPrefs, phSharedPref)
                }
                usNatConsent = usNatPrefs.getString("IABGPP_6_String", "")
                if (TextChecks.isNullOrEmpty(usNatConsent)) {
                    usNatConsent = usNatPrefs.getString("IABUSPrivacy_String", "")
                }
                if (TextChecks.isNullOrEmpty(usNatConsent)) {
                    usNatConsent = ""
                }
            } else {
                usNatConsent = ""
            }

            // Sections 7 to 12 are each listed only when their own IABGPP_n_String key is
            // non-empty. Each variable holds either that string or an empty string.
            val canadaConsent = addSectionId(
                7,
                PreferenceManager.getDefaultSharedPreferences(context).getString("IABGPP_7_String", ""),
                sectionIds
            )
            val coloradoConsent = addSectionId(
                8,
                PreferenceManager.getDefaultSharedPreferences(context).getString("IABGPP_8_String", ""),
                sectionIds
            )
            val utahConsent = addSectionId(
                9,
                PreferenceManager.getDefaultSharedPreferences(context).getString("IABGPP_9_String", ""),
                sectionIds
            )
            val connectiCutConsent = addSectionId(
                10,
                PreferenceManager.getDefaultSharedPreferences(context).getString("IABGPP_10_String", ""),
                sectionIds
            )
            val oragonConsent = addSectionId(
                12,
                PreferenceManager.getDefaultSharedPreferences(context).getString("IABGPP_12_String", ""),
                sectionIds
            )
            val texasConsent = addSectionId(
                11,
                PreferenceManager.getDefaultSharedPreferences(context).getString("IABGPP_11_String", ""),
                sectionIds
            )

            // With no sections there is no header to build, so the method returns without saving
            // anything.
            if (sectionIds.isEmpty()) {
                OTLogger.a(6, "OneTrust", "createGppString: Cannot create gpp string as no sections found")
                return
            }

            val fields: MutableMap<String, String> = HashMap()
            // Id and Version are fixed header values. They are encoded ahead of the section id
            // field in the order given to encodeFields.
            fields["Id"] = BitEncoder.encode(3, 6)
            fields["Version"] = BitEncoder.encode(1, 6)

            // Sorting puts the ids in ascending order, which both the run grouping and the offsets
            // below depend on.
            sectionIds.sort()

            // group the sorted ids into runs of consecutive values
            val contiguousSectionsList = ArrayList<List<Int>>()

            // Splits the sorted ids into runs of consecutive values. For example, [2,6,7,8,10]
            // becomes [2], [6,7,8], [10]. The do-while runs at least once, which is safe because
            // the list is known to be non-empty.
            var i = 0
            do {
                var j = i
                while (j < sectionIds.size - 1 && sectionIds[j] + 1 == sectionIds[j + 1]) {
                    j++
                }
                // subList returns views of sectionIds. They are read only, and only before
                // sectionIds is used again.
                contiguousSectionsList.add(sectionIds.subList(i, j + 1))
                i = j + 1
            } while (i < sectionIds.size)

            // Starts with the number of runs, then adds one entry per run, with every number
            // stored relative to where the previous run ended. For [2], [6,7,8], [10] the entries
            // are: "0" with 2 - 0 = 2, then "1" with gap 6 - 2 = 4 and size 8 - 6 = 2, then "0"
            // with 10 - 8 = 2.
            var sectionsField = BitEncoder.encode(contiguousSectionsList.size, 12)
            var lastSectionInSubList = 0
            for (l in contiguousSectionsList.indices) {
                if (contiguousSectionsList[l].size == 1) {
                    // A single id is stored as its distance from the end of the previous run, and
                    // that run end moves to the id.
                    val singleContiguousSectionValue = contiguousSectionsList[l][0] - lastSectionInSubList
                    lastSectionInSubList = contiguousSectionsList[l][0]
                    sectionsField = sectionsField + "0" + CommonUtils.encodeInteger(singleContiguousSectionValue)
                } else {
                    // A range stores its gap from the previous end and its length minus one. The
                    // run end then moves to the last id of the range.
                    val sectionGap = contiguousSectionsList[l][0] - lastSectionInSubList
                    val sectionSize =
                        contiguousSectionsList[l][contiguousSectionsList[l].size - 1] - contiguousSectionsList[l][0]
                    lastSectionInSubList = contiguousSectionsList[l][contiguousSectionsList[l].size - 1]
                    sectionsField = sectionsField + "1" + CommonUtils.encodeInteger(sectionGap) +
                            CommonUtils.encodeInteger(sectionSize)
                }
            }

            fields["SectionIds"] = sectionsField

            // The three fields are turned into bits in the order Id, Version, SectionIds. The bits
            // are then turned into the header string.
            val valueEncodedFields = CommonUtils.encodeFields(fields, arrayOf("Id", "Version", "SectionIds"))
            val systemConfigEncodedMap = BitStringEncoder.encodeBits(valueEncodedFields)

            // An empty header stops the method before anything is saved.
            if (TextChecks.isNullOrEmpty(systemConfigEncodedMap)) {
                return
            }

            // The header comes first and each non-empty section string follows it after a tilde.
            // The joins run in section order 2, 6, 7, 8, 9, 10, 11, 12, which matches the sorted
            // SectionIds, because an empty string adds no segment.
            var mspa_gpp_string: String? = systemConfigEncodedMap
            mspa_gpp_string = joinWithTilde(tcfConsent, mspa_gpp_string)
            mspa_gpp_string = joinWithTilde(usNatConsent, mspa_gpp_string)
            mspa_gpp_string = joinWithTilde(canadaConsent, mspa_gpp_string)
            mspa_gpp_string = joinWithTilde(coloradoConsent, mspa_gpp_string)
            mspa_gpp_string = joinWithTilde(utahConsent, mspa_gpp_string)
            mspa_gpp_string = joinWithTilde(connectiCutConsent, mspa_gpp_string)
            mspa_gpp_string = joinWithTilde(texasConsent, mspa_gpp_string)
            mspa_gpp_string = joinWithTilde(oragonConsent, mspa_gpp_string)

            // Builds the sorted ids joined by underscores, for example "2_6_7_8_10", without a
            // trailing separator.
            val mspaSectionIdString = StringBuilder("")
            for (index in sectionIds.indices) {
                val value = sectionIds[index].toString()
                if (mspaSectionIdString.toString() != "") {
                    mspaSectionIdString.append("_")
                }
                mspaSectionIdString.append(value)
            }
            val mspaSectionIdStringString = mspaSectionIdString.toString()

            // build the ccpa string
            val ccpaString: String = buildCcpaString(sectionIds)

            (third as ValueHolder).saveGppStrings(mspa_gpp_string, mspaSectionIdStringString, ccpaString)

            // copy the TC string into the GPP section 2 slot when that slot is empty
            val sp2: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
            // Only acts when section 2 was listed from the older TC string key alone. The GPP key
            // is then filled in with that string through an asynchronous apply.
            if (sectionIds.contains(2) && TextChecks.isNullOrEmpty(sp2.getString("IABGPP_2_String", ""))) {
                val iabString = sp2.getString("IABTCF_TCString", "")
                sp2.edit().putString("IABGPP_2_String", iabString).apply()
            }
        } catch (e: Exception) {
            // Because of the catch, a failure at any step skips all later steps, including the
            // save, and the caller sees no exception.
            OTLogger.a(6, "OneTrust", "createGppString failed: $e")
        }
    }

    /**
     * The callback is optional. When it is present, it always receives error code 102 with a fixed
     * message, whatever the Throwable was.
     */
    override fun onFailure(call: Call<Any?>, t: Throwable) {
        OTLogger.a(6, "NetworkRequestHandler", " IAB Vendorlist Api Failed  :  " + t.message)
        // first holds the callback and second holds the response, as laid out by the kind 10
        // constructor.
        val callback = first as OTCallback?
        callback?.onFailure(OTResponse("OTError", 102, " IAB Vendorlist Api Failed ", ""))
    }

    /**
     * Logs the response and, when the raw response is available, how long the request took. It
     * then hands the work to a new thread, so this callback returns at once.
     */
    override fun onResponse(call: Call<Any?>, response: Response<Any?>) {
        OTLogger.a(4, "NetworkRequestHandler", " IAB Vendorlist Api Success : " + response.body() as String?)
        if (response.raw() != null) {
            val os = arrayOfNulls<Any>(3)
            os[0] = "Time taken for IAB Vendor data fetch: "
            // The elapsed time is split into whole seconds and leftover milliseconds, printed with
            // three digits. 2345 ms prints "2.345 s" and 1050 ms prints "1.050 s".
            val elapsed = response.raw().receivedResponseAtMillis() - response.raw().sentRequestAtMillis()
            val seconds = TimeUnit.MILLISECONDS.toSeconds(elapsed)
            val millis = elapsed % 1000L
            os[1] = seconds
            os[2] = millis
            OTLogger.a(3, "OneTrust", String.format("%s %d.%03d s", *os))
        }
        val mHandler = Handler(Looper.getMainLooper())
        // The response, the callback, a Handler on the main looper and the stored OTResponse are
        // passed to androidx.work.impl.e_2, which runs on the new thread.
        val task = androidx.work.impl.e_2(this, response, first as OTCallback?, mHandler, second as OTResponse?, 1)
        Thread(task).start()
    }

    /**
     * Writes a four-character US privacy string into the GPP section 6 keys and removes the older
     * key. The string "1---" clears both keys instead. The first context slot must hold a Context.
     */
    fun saveUsp(uspString: String) {
        if (uspString == "1---") {
            clearUspString()
        } else {
            val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(first as Context)
            sharedPreferences.edit().putString("IABGPP_6_String", uspString).apply()
            sharedPreferences.edit().putInt("IABGPP_USP1_Version", 1).apply()
            // Characters 1, 2 and 3 are stored as Notice, OptOut and LSPACovered. "1YNN" stores
            // "Y", "N" and "N". A non-"1---" string shorter than four characters throws
            // StringIndexOutOfBoundsException.
            val ottNoticeStr = uspString[1].toString()
            sharedPreferences.edit().putString("IABGPP_USP1_Notice", ottNoticeStr).apply()
            val optOutSaleApp = uspString[2].toString()
            sharedPreferences.edit().putString("IABGPP_USP1_OptOut", optOutSaleApp).apply()
            val lspaCovered = uspString[3].toString()
            sharedPreferences.edit().putString("IABGPP_USP1_LSPACovered", lspaCovered).apply()
            val usPrivacyKey = "IABUSPrivacy_String"
            // The older key is removed only after the GPP keys are written, so the value is kept
            // under exactly one key.
            if (sharedPreferences.contains(usPrivacyKey)) {
                sharedPreferences.edit().remove(usPrivacyKey).apply()
            }
        }
    }

    /**
     * Applies the CCPA settings from a config JSON. When computing is on, it validates the parent
     * category, seeds the privacy string, saves the settings and updates consent. When computing
     * is off, it clears the stored string and only logs a location mismatch. Finally, for either
     * path, it stores the parent category's subgroups.
     */
    @Throws(JSONException::class)
    fun applyCcpaConfig(applyDataFromSDK: JSONObject) {
        // Missing JSON fields default to an empty string or false, so an empty object takes the
        // computing-off path.
        val parentCCPACategoryId = applyDataFromSDK.optString("parentCCPACategory", "")
        val ccpaGeo = applyDataFromSDK.optString("ccpaGeo", "")
        val lspa = applyDataFromSDK.optBoolean("ccpaLspa", false)
        val explicitNotice = applyDataFromSDK.optBoolean("ccpaExpNotice", false)
        val isCcpaComputeApplicable = applyDataFromSDK.optBoolean("computeCCPA", false)

        val utils = second as HeadlessPreferences
        // The compute flag is saved first, and buildCcpaString later reads it to decide section 6.
        utils.getPreferences().edit().putBoolean("OT_COMPUTE_CCPA_REGION", isCcpaComputeApplicable).apply()
        val defaultSharedPreferences = third as SharedPreferences
        val context = first as Context
        if (isCcpaComputeApplicable) {
            if (!TextChecks.isNullOrEmpty(parentCCPACategoryId)) {
                // The parent id must be one of the ids in OT_UI_VALID_GROUP_IDS. Otherwise only a
                // warning is logged and no settings are saved.
                if (TextChecks.containsId(
                        parentCCPACategoryId,
                        utils.getPreferences().getString("OT_UI_VALID_GROUP_IDS", "")
                    )
                ) {
                    val mPrefs = getActiveUserProfile(context)
                    ValueHolder(context, 20)
                    // GPP mode selects which key holds the privacy string. The same choice is made
                    // again in updateCcpaConsent.
                    val usNatKey =
                        if (mPrefs.getBoolean("OT_GPP_IS_ENABLED", false)) "IABGPP_6_String" else "IABUSPrivacy_String"
                    // "1---" is seeded only when the key is absent, because updateCcpaConsent
                    // returns false without a key, while an existing value is left alone.
                    if (!defaultSharedPreferences.contains(usNatKey)) {
                        defaultSharedPreferences.edit().putString(usNatKey, "1---").apply()
                        OTLogger.a(
                            4,
                            "IABCCPA_Consent",
                            "CCPA initialized? = " + defaultSharedPreferences.contains(usNatKey)
                        )
                    }
                    // The settings are applied before updateCcpaConsent runs. apply updates the
                    // in-memory preferences at once, so that call already sees the new
                    // geolocation, notice and LSPA values.
                    val editor = utils.getPreferences().edit()
                    editor.putString("OT_CCPA_CATEGORY_ID", parentCCPACategoryId)
                    editor.putString("OTT_CCPA_GEOLOCATIONS", ccpaGeo)
                    editor.putBoolean("OTT_EXPLICIT_NOTICE", explicitNotice)
                    editor.putBoolean("OTT_AGREEMENT_TERMS_APPLIES", lspa)
                    editor.apply()
                    // The consent flag passed on is whether com.android.volley.toolbox.a_2(...).a
                    // returns 1 for the parent id. Profile sync is off for this call.
                    updateCcpaConsent(
                        com.android.volley.toolbox.a_2(context, 15).a(parentCCPACategoryId) == 1,
                        false
                    )
                } else {
                    OTLogger.a(
                        5,
                        "OneTrust",
                        "Invalid CCPA configuration. Please assign SDKs to the CCPA category or its subgroups."
                    )
                }
            }
        } else {
            // With computing off, the stored string is cleared: both keys in GPP mode, otherwise
            // only the older key.
            val mPrefs = getActiveUserProfile(context)
            ValueHolder(context, 20)
            if (mPrefs.getBoolean("OT_GPP_IS_ENABLED", false)) {
                clearUspString()
            } else {
                defaultSharedPreferences.edit().remove("IABUSPrivacy_String").apply()
            }

            // The location stored when the data was downloaded is used here only for the log
            // below. This branch writes nothing after the clear above.
            val locationData = utils.getPreferences().getString("OT_DATA_DOWNLOADED_GEO_LOCATION", "")
            if (TextChecks.isNullOrEmpty(parentCCPACategoryId)) {
                OTLogger.a(5, "OneTrust", "Compute CCPA disabled for this template from OneTrust UI")
            } else {
                val sdkSharedPrefs = context.getSharedPreferences(
                    "com.onetrust.otpublishers.headless.preferenceOTT_DEFAULT_USER", 0
                )
                if (W2_2.x(
                        false,
                        context.getSharedPreferences("com.onetrust.otpublishers.headless.preferenceOTT_DEFAULT_USER", 0),
                        "OT_ENABLE_MULTI_PROFILE"
                    )
                ) {
                    val activeProfileID = sdkSharedPrefs.getString("OT_ACTIVE_PROFILE_ID", "")
                    val phSharedPref = context.getSharedPreferences(
                        "com.onetrust.otpublishers.headless.preference.OTT_USER_" + ProfileKeys(context).profileSuffix(activeProfileID),
                        0
                    )
                    ProfilePreferencePair(sdkSharedPrefs, phSharedPref)
                }
                // Stays null when no location was stored. When the stored JSON cannot be parsed,
                // the model is kept but may have no country or state.
                val geolocationModel: OTGeolocationModel?
                if (!TextChecks.isNullOrEmpty(locationData)) {
                    geolocationModel = OTGeolocationModel()
                    try {
                        val json = JSONObject(locationData)
                        geolocationModel.country = json.optString("country")
                        geolocationModel.state = json.optString("state")
                    } catch (e: JSONException) {
                        W2_2.z(e, StringBuilder("error in formatting ott data with err = "), 6, "GLDataHandler")
                    }
                } else {
                    geolocationModel = null
                }
                // Logs a warning unless ccpaGeo is "all" or the stored location matches it. An
                // empty ccpaGeo or a missing location always logs.
                if (!"all".equals(ccpaGeo, ignoreCase = true) &&
                    (TextChecks.isNullOrEmpty(ccpaGeo) || geolocationModel == null ||
                            !geolocationModel.compareLocation(ccpaGeo))
                ) {
                    OTLogger.a(
                        5,
                        "OneTrust",
                        W2_2.h(
                            "CCPA string not updated for location ", ccpaGeo, " as user's location ", locationData,
                            " is out of ccpa configured region"
                        )
                    )
                }
            }
        }
        // This runs after both branches. It reads the category id through getCcpaCategoryId, so it
        // uses the active profile's value.
        if (!TextChecks.isNullOrEmpty(getCcpaCategoryId())) {
            var ccpaSubGroups = JSONArray()
            val ccpaParentId = getCcpaCategoryId()
            val parentGroups = utils.getPreferences().getString("OTT_PARENT_GROUPS", "")
            try {
                // OTT_PARENT_GROUPS is parsed as an object keyed by parent id. With
                // {"C1":["C5","C6"]} and parent "C1", the array ["C5","C6"] is stored. A missing
                // key or a parse error leaves the stored subgroups unchanged.
                val json = JSONObject(parentGroups)
                if (json.has(ccpaParentId)) {
                    ccpaSubGroups = json.getJSONArray(ccpaParentId)
                    utils.getPreferences().edit().putString("OTT_CCPA_CUSTOM_GROUP_IDS", ccpaSubGroups.toString()).apply()
                }
            } catch (e: JSONException) {
                W2_2.z(e, StringBuilder("Error when CCPA subgroups are fetched, err : "), 6, "IABCCPA_Consent")
            }
        }
    }

    // update ccpa consent
    fun updateCcpaConsent(updateFromBannerFlag: Boolean, isProfileSyncEnabled: Boolean): Boolean {
        // Rebuilds the US privacy string from the stored settings and the consent flag, and writes
        // it. When profile sync is on, it also pushes the same consent to the CCPA groups. It
        // returns false when the key was never seeded, when the user's location is outside the
        // configured region, or when no parent category is stored; otherwise it returns true.
        val context = first as Context
        val mPrefs = getActiveUserProfile(context)
        ValueHolder(context, 20)
        val usNatKey = if (mPrefs.getBoolean("OT_GPP_IS_ENABLED", false)) "IABGPP_6_String" else "IABUSPrivacy_String"
        val defaultSharedPreferences = third as SharedPreferences
        // applyCcpaConfig seeds this key, so calling this method before that always returns false.
        if (!defaultSharedPreferences.contains(usNatKey)) {
            OTLogger.a(5, "IABCCPA_Consent", "Update called without initializing CCPA")
            return false
        }
        val geolocationSource = GeolocationSource(context, 2)
        // The geolocation from source 2 is preferred, with source 1 as the fallback. Both may be
        // null.
        val geolocationModel = geolocationSource.getGeolocation(2) ?: geolocationSource.getGeolocation(1)

        val utils = second as HeadlessPreferences
        // A missing setting defaults to "all", which skips the location check.
        val ccpaGeo = utils.getPreferences().getString("OTT_CCPA_GEOLOCATIONS", "all")
        if (!"all".equals(ccpaGeo, ignoreCase = true)) {
            if (geolocationModel != null) {
                val geoLocationCountry = geolocationModel.country
                val geoLocationState = geolocationModel.state
                OTLogger.a(
                    3,
                    "IABCCPA_Consent",
                    W2_2.g("bannerLoaded country = ", geoLocationCountry, " state = ", geoLocationState)
                )
                if (!TextChecks.isNullOrEmpty(geoLocationCountry)) {
                    OTLogger.a(4, "IABCCPA_Consent", "Initialized location for CCPA = $ccpaGeo")
                    // "ca" needs country US and state CA, and "us" needs country US. For example,
                    // ccpaGeo "ca" with a US/NY location returns false. Other region values, a
                    // missing location or an empty country let the update go ahead.
                    if ("ca".equals(ccpaGeo, ignoreCase = true) &&
                        (!"US".equals(geoLocationCountry, ignoreCase = true) ||
                                !"CA".equals(geoLocationState, ignoreCase = true)) ||
                        "us".equals(ccpaGeo, ignoreCase = true) && !"US".equals(geoLocationCountry, ignoreCase = true)
                    ) {
                        OTLogger.a(
                            4,
                            "IABCCPA_Consent",
                            "CCPA not updated for the location = $ccpaGeo . Banner loaded location = $geolocationModel"
                        )
                        return false
                    }
                }
            } else {
                OTLogger.a(6, "IABCCPA_Consent", "Geolocation data is not available")
            }
        }

        // The parent id comes from the active profile. An empty id stops the update after the
        // location check.
        val ccpaNativeConsentGroupId = getCcpaCategoryId()
        if (TextUtils.isEmpty(ccpaNativeConsentGroupId)) {
            OTLogger.a(
                5,
                "IABCCPA_Consent",
                "CCPA Parent ID not found. Please configure CCPA Parent and its subgroups in OneTrust UI"
            )
            return false
        }

        // Positions 1, 2 and 3 hold notice, sale opt-out and LSPA coverage, each set to Y or N.
        // With explicit notice, consent given and no LSPA, the result is "1YNN".
        val privacyStringBuilder = StringBuilder("1---")
        val explicitNotice = utils.getPreferences().getBoolean("OTT_EXPLICIT_NOTICE", false)
        privacyStringBuilder.setCharAt(1, if (explicitNotice) 'Y' else 'N')
        val lspaCovered = utils.getPreferences().getBoolean("OTT_AGREEMENT_TERMS_APPLIES", false)
        privacyStringBuilder.setCharAt(3, if (lspaCovered) 'Y' else 'N')

        val alwaysActivePrefs = getActiveUserProfile(context)
        val parentId = getCcpaCategoryId()
        val mAlwaysActiveGroupsLabel = alwaysActivePrefs.getString("OTT_ALWAYS_ACTIVE_GROUPS", "")
        var isAlwaysActiveGroup = false
        if (!TextChecks.isNullOrEmpty(mAlwaysActiveGroupsLabel)) {
            try {
                val locale = Locale.ENGLISH
                // The whole JSON text and the parent id are both lowercased with the English
                // locale, so the key lookup ignores case. A parse error is logged and the group
                // counts as not always active.
                if (JSONObject(mAlwaysActiveGroupsLabel.lowercase(locale)).has(parentId!!.lowercase(locale))) {
                    isAlwaysActiveGroup = true
                }
            } catch (e: Exception) {
                W2_2.s(e, StringBuilder("Error in getting always active groups "), 6, "OTSPUtils")
            }
        }
        // sale opt-out is 'N' for an always active parent group or given consent, else 'Y'
        privacyStringBuilder.setCharAt(2, if (isAlwaysActiveGroup || updateFromBannerFlag) 'N' else 'Y')

        val gppPrefs = getActiveUserProfile(context)
        ValueHolder(context, 20)
        val isGppEnabled = gppPrefs.getBoolean("OT_GPP_IS_ENABLED", false)
        val uspString = privacyStringBuilder.toString()

        // With GPP enabled, saveUsp writes the GPP keys and removes the older one. Otherwise the
        // string and IABUSPrivacy_String are passed to W2_2.p with the default preferences.
        when {
            uspString == "1---" -> {
                clearUspString()
            }
            !TextChecks.isNullOrEmpty(uspString) && isGppEnabled -> {
                saveUsp(uspString)
            }
            else -> {
                W2_2.p(defaultSharedPreferences, "IABUSPrivacy_String", uspString)
            }
        }

        OTLogger.a(4, "IABCCPA_Consent", "IAB CCPA string set with value = $uspString")

        // With sync on, the subgroups saved by applyCcpaConfig are filtered and each one that is
        // kept gets the same consent as the parent.
        if (isProfileSyncEnabled) {
            val groupPrefs = getActiveUserProfile(context)
            val customGroupIds = groupPrefs.getString("OTT_CCPA_CUSTOM_GROUP_IDS", "")
            var ccpaGroups: JSONArray?
            if (!TextChecks.isNullOrEmpty(customGroupIds)) {
                try {
                    val customGroups = JSONArray(customGroupIds)
                    ccpaGroups = JSONArray()
                    for (index in 0 until customGroups.length()) {
                        // The preferences are reopened for each group, switching to the active
                        // profile when multi-profile is on, so each lookup sees the current
                        // OTT_CONSENT_STATUS.
                        var consentPrefs: SharedPreferences = context.getSharedPreferences(
                            StringBuilder().append("com.onetrust.otpublishers.headless.preference")
                                .append("OTT_DEFAULT_USER").toString(), 0
                        )
                        var profilePrefs: SharedPreferences? = null
                        if (CommonUtils.isTrue(
                                context.getSharedPreferences(
                                    StringBuilder().append("com.onetrust.otpublishers.headless.preference")
                                        .append("OTT_DEFAULT_USER").toString(), 0
                                ).getString("OT_ENABLE_MULTI_PROFILE", false.toString())
                            )
                        ) {
                            val activeProfileID = consentPrefs.getString("OT_ACTIVE_PROFILE_ID", "")
                            profilePrefs = ProfilePreferences(context, consentPrefs, activeProfileID)
                        }
                        val groupId = customGroups.get(index).toString()
                        if (profilePrefs != null) {
                            consentPrefs = profilePrefs
                        }
                        val consentStatus = consentPrefs.getString("OTT_CONSENT_STATUS", "")
                        var hasStatus = false
                        if (consentStatus != null && !TextChecks.isNullOrEmpty(consentStatus)) {
                            val locale = Locale.ENGLISH
                            val lowerGroupId = groupId.lowercase(locale)
                            var statusJson: JSONObject? = null
                            try {
                                // The status JSON and group id are both lowercased, so the key
                                // match ignores case. A parse error leaves hasStatus false.
                                statusJson = JSONObject(consentStatus.lowercase(locale))
                                hasStatus = statusJson.has(lowerGroupId)
                            } catch (e: JSONException) {
                                statusJson = null
                                OTLogger.a(4, "OTSPUtils", "error in json parsing for customGroup Value = $statusJson")
                            }
                        } else {
                            OTLogger.a(4, "OTSPUtils", "customGroup Value not set.")
                        }
                        // A group is kept when it has a consent status entry or appears in
                        // OT_UI_VALID_GROUP_IDS. For example, with status {"c5":1}, "C6" listed as
                        // valid and "C7" in neither, the result is C5 and C6.
                        if (!hasStatus && !TextChecks.containsId(
                                customGroups.get(index).toString(),
                                groupPrefs.getString("OT_UI_VALID_GROUP_IDS", "")
                            )
                        ) {
                            continue
                        }
                        ccpaGroups.put(customGroups.get(index).toString())
                    }
                    OTLogger.a(3, "IABCCPA_Consent", "Groups belong to CCPA category : $ccpaGroups")
                } catch (e: JSONException) {
                    W2_2.v(e, StringBuilder("Error while fetching CCPA groups, err : "), 6, "IABCCPA_Consent")
                    ccpaGroups = null
                }
            } else {
                ccpaGroups = null
            }
            // An empty or unreadable subgroup list only logs an error. The privacy string has
            // already been written and the method still returns true.
            val message = if (ccpaGroups != null && ccpaGroups.length() != 0) {
                try {
                    val updater = GroupConsentUpdater(context)
                    for (index in 0 until ccpaGroups.length()) {
                        updater.updateGroupConsent(ccpaGroups.get(index).toString(), updateFromBannerFlag)
                    }
                    // The parent group is updated after its subgroups, and all changes are saved
                    // by one saveConsent call.
                    updater.updateGroupConsent(ccpaNativeConsentGroupId, updateFromBannerFlag)
                    updater.saveConsent(false, false)
                    // Returns at once on success, so the error log below runs only for an empty
                    // list or a JSONException.
                    return true
                } catch (e: JSONException) {
                    "Could not update the consent for CCPA groups, err : " + e.message
                }
            } else {
                "Subgroups belong to CCPA category not found"
            }
            OTLogger.a(6, "IABCCPA_Consent", message)
        }
        return true
    }

    // Reads the backed-up GPP data, or an empty object when there is none or it cannot be parsed
    fun getGppBackupData(): JSONObject {
        // Changes to the returned object are not written back to OT_GPP_DATA_BACKUP here.
        val gppBackUpData = (first as HeadlessPreferences).getPreferences().getString("OT_GPP_DATA_BACKUP", "")
        if (!TextChecks.isNullOrEmpty(gppBackUpData)) {
            try {
                return JSONObject(gppBackUpData)
            } catch (e: JSONException) {
                W2_2.t("getGppBackUpData: ", e, 6, "GPPStringHandler")
            }
        }
        return JSONObject()
    }

    /**
     * Kind 11 prints the stored name followed by the fields in braces. After addField(5, "a"),
     * addField(null, "b") and addField("x", null) on "Foo", it gives "Foo{a=5, b=null, x}". All
     * other kinds use Object.toString.
     */
    override fun toString(): String {
        return when (kind) {
            11 -> {
                val builder = StringBuilder(32)
                builder.append(first as String?)
                builder.append('{')
                // Printing starts after the sentinel head, so an empty list prints "Foo{}".
                var holder = (second as ValueHolder).next as ValueHolder?
                var separator = ""
                while (holder != null) {
                    val value = holder.value
                    builder.append(separator)
                    val name = holder.name as String?
                    if (name != null) {
                        builder.append(name)
                        builder.append('=')
                    }
                    // Arrays are wrapped in a one-element array so deepToString prints their
                    // contents, and the outer brackets are then cut off. An int array holding 1
                    // and 2 prints as "[1, 2]".
                    if (value != null && value.javaClass.isArray) {
                        val text = Arrays.deepToString(arrayOf(value))
                        builder.append(text, 1, text.length - 1)
                    } else {
                        builder.append(value)
                    }
                    holder = holder.next as ValueHolder?
                    separator = ", "
                }
                builder.append('}').toString()
            }
            else -> super.toString()
        }
    }

    /**
     * The legacy IABUSPrivacy_String key and the IABGPP_6_String key are removed.
     */
    fun clearUspString() {
        // Expects the Context in first. A key that is already missing is skipped, so calling this
        // twice is harmless.
        val usPrivacyString = "IABUSPrivacy_String"
        val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(first as Context)
        if (sharedPreferences.contains(usPrivacyString)) {
            sharedPreferences.edit().remove(usPrivacyString).apply()
        }
        if (sharedPreferences.contains("IABGPP_6_String")) {
            sharedPreferences.edit().remove("IABGPP_6_String").apply()
        }
    }

    /**
     * third is cleared after closing, so a second call passes null to SqliteUtils.closeDatabase.
     */
    fun closeDatabase() {
        SqliteUtils.closeDatabase(third as SQLiteDatabase?)
        third = null
    }

    fun getEventBlobsForSession(sessionId: String): ArrayList<AnalyticsEventBlob> {
        // The session id is bound as a parameter, not pasted into the SQL text.
        val query = RoomSQLiteQuery.acquire("SELECT * FROM analytics_event_blob WHERE sessionId = ?", 1)
        query.bindString(1, sessionId)
        val database: RoomDatabase = first as AnalyticsDatabase_Impl
        database.assertNotSuspendingTransaction()
        // The query is checked against suspending transactions first, as Room requires, and then
        // runs against the database in first.
        val cursor: Cursor = DBUtil.query(database, query, false, null)
        // Columns are looked up by name, so a missing column throws before any row is read. A
        // session with no rows gives an empty list. There is no ORDER BY, so the rows come in
        // whatever order the cursor returns.
        return try {
            val idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "_id")
            val jsonIndex = CursorUtil.getColumnIndexOrThrow(cursor, "json_string")
            val sessionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sessionId")
            val list = ArrayList<AnalyticsEventBlob>(cursor.count)
            while (cursor.moveToNext()) {
                val id = cursor.getLong(idIndex)
                val json = cursor.getString(jsonIndex)
                val session = cursor.getString(sessionIndex)
                list.add(AnalyticsEventBlob(id, json, session))
            }
            list
        } finally {
            // The cursor is closed and the query released even when reading fails, in that order.
            cursor.close()
            query.release()
        }
    }

    // reads one module, wrapping coordinates that fall outside the symbol, and marks it as read
    fun readModule(row: Int, column: Int, numRows: Int, numColumns: Int): Boolean {
        // Negative coordinates wrap around the symbol and also shift the other axis. With 12 rows,
        // row -1 and column 0 become row 11 and column 0 + 4 - (16 and 7) = 4. With 14 columns,
        // column -1 becomes column 13, and the row moves by 4 - (18 and 7) = 2.
        var currentRow = row
        var currentColumn = column
        if (currentRow < 0) {
            currentRow += numRows
            currentColumn += 4 - ((numRows + 4) and 7)
        }
        if (currentColumn < 0) {
            currentColumn += numColumns
            currentRow += 4 - ((numColumns + 4) and 7)
        }
        // Only row overflow is wrapped here. Column overflow is not wrapped, and the column is
        // used as it is.
        if (currentRow >= numRows) {
            currentRow -= numRows
        }
        (second as BitGrid).set(currentColumn, currentRow)
        // second is marked before first is read, so every coordinate visited is recorded even when
        // its module is clear.
        return (first as BitGrid).get(currentColumn, currentRow)
    }

    // reads the eight modules of the byte placed at (row, column)
    fun readByteAt(row: Int, column: Int, numRows: Int, numColumns: Int): Int {
        // Reads the eight modules of one codeword, starting with the most significant bit. The
        // order is (row-2, col-2), (row-2, col-1), (row-1, col-2), (row-1, col-1), (row-1, col),
        // (row, col-2), (row, col-1), (row, col).
        var currentByte = (if (readModule(row - 2, column - 2, numRows, numColumns)) 1 else 0) shl 1
        currentByte = (if (readModule(row - 2, column - 1, numRows, numColumns)) currentByte or 1 else currentByte) shl 1
        currentByte = (if (readModule(row - 1, column - 2, numRows, numColumns)) currentByte or 1 else currentByte) shl 1
        currentByte = (if (readModule(row - 1, column - 1, numRows, numColumns)) currentByte or 1 else currentByte) shl 1
        currentByte = (if (readModule(row - 1, column, numRows, numColumns)) currentByte or 1 else currentByte) shl 1
        currentByte = (if (readModule(row, column - 2, numRows, numColumns)) currentByte or 1 else currentByte) shl 1
        currentByte = (if (readModule(row, column - 1, numRows, numColumns)) currentByte or 1 else currentByte) shl 1
        // The last module is the lowest bit and is not shifted, so the result is between 0 and
        // 255. Only the last module set gives 1, and only the first gives 128.
        return if (readModule(row, column, numRows, numColumns)) currentByte or 1 else currentByte
    }
}
