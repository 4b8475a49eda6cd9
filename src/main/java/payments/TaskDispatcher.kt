/*
 * Routes many unrelated calls through one class: the integer kind and the delegate object decide
 * what each method does. Constructors store a delegate chosen by kind or built from their
 * arguments. Each interface method casts that delegate to the type it needs, then forwards to it
 * or adapts the call. Examples are HTTP error mapping, binder transactions built from Parcels, and
 * UPC-A encoding. A caller must build the instance with the kind and delegate that the called
 * method expects, or the cast throws ClassCastException.
 */
package payments

import A3.x_2
import A3.z_2
import H0.s_2
import K0.K_2
import K2.o_2
import L2.A_2
import L2.p_2
import O0.m_2
import O0.y_2
import Y2.w_2
import android.accounts.Account
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Parcel
import android.os.RemoteException
import android.text.TextUtils
import app.shop.n_2
import com.seldevik.android.R
import com.seldevik.android.feature.shop.ShopFragment
import com.google.android.gms.common.api.Status
import i3.q0_2
import i3.r0_2
import j4.r_2
import java.net.HttpURLConnection
import java.util.ArrayList
import java.util.LinkedList
import kotlin.concurrent.withLock
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class TaskDispatcher(
	var delegate: Any?,
	val kind: Int
) :
	A3.g_2, Q4.a_2, r_2, o_2, F0.d_2, m_2, R5.c_2 {

	/**
	 * Holds the process-wide instance returned by getInstance.
	 */
	companion object {
		@JvmField
		var instance: TaskDispatcher? = null

		@JvmStatic
		@Synchronized
		fun getInstance(context: Context): TaskDispatcher {
			// Only the application context is used, so the cached instance keeps no Activity
			// alive.
			val ctx = context.applicationContext
			// The first call builds the instance with kind 0, which takes the Context
			// constructor's default branch, and stores it; later calls return the stored object.
			return instance ?: run {
				synchronized(TaskDispatcher::class.java) {
					instance ?: TaskDispatcher(ctx, 0).also {
						instance = it
					}
				}
			}
		}
	}

	/**
	 * Picks a default delegate by kind: 3 gets A4.g_2(0), 9 gets G4.a_2.e, 11 and 12 each get a
	 * new O0.c_2, and any other kind gets a new z_2.
	 */
	constructor(kind: Int) : this(
		when (kind) {
			3 -> A4.g_2(0)
			9 -> G4.a_2.e
			11 -> O0.c_2()
			12 -> O0.c_2()
			else -> z_2()
		},
		kind
	)

	constructor(kind: Int, ignored: Boolean) : this(null, kind)

	constructor(api: H2.o_2, holder: K2.k_2) : this(api, 14)

	constructor(client: X2.a_2, request: w_2) : this(request, 26)

	/**
	 * Kind 25 gets A.b_2(context, 7); every other kind gets the E2.b_2 from E2.b_2.a(context), and
	 * b() then c() are called on it before use.
	 */
	constructor(context: Context, kind: Int) : this(null, kind) {
		when (kind) {
			25 -> {
				delegate = A.b_2(context, 7)
			}
			else -> {
				val storage = E2.b_2.a(context)
				delegate = storage
				storage.b()
				storage.c()
			}
		}
	}

	/**
	 * Kind 10; deliverRequest expects this x_2 delegate.
	 */
	constructor(handler: Handler) : this(x_2(handler, 1), 10)

	/**
	 * Kind 15; the delegate is the launcher that the activity's result registry returns, bound to
	 * the fragment's view lifecycle, so registration must happen before that lifecycle reaches
	 * STARTED.
	 */
	constructor(
		fragment: ShopFragment,
		callback: b2.m_2
	) : this(
		fragment.requireActivity()
			.activityResultRegistry
			.register(
				"com.braintreepayments.api.GooglePay.RESULT", fragment.viewLifecycleOwner, M0.b_2(),
				B1.e_2(callback, 7)
			),
		15
	)

	/**
	 * Only events whose data map has both chunkId and chunkSequenceNumber, or whose b() is
	 * non-null, reach the delegate; any other event is logged and skipped, and the method returns
	 * true either way.
	 */
	override fun k(inputEvent: Any?): Boolean {
		val inboundEvent = inputEvent as Y.n_2
		var isChunkedInboundEvent = false
		inboundEvent.d?.apply {
			val chunkId = this["chunkId"] as String?
			val chunkSequenceNumber = this["chunkSequenceNumber"] as Int?
			if (chunkId != null && chunkSequenceNumber != null) isChunkedInboundEvent = true
		}

		if (!(isChunkedInboundEvent || inboundEvent.b() != null)) {
			com.bumptech.glide.c_2.r(
				String.format(
					"Received a nonControl Assurance event." +
							"Ignoring processing of the inbound event - %s", inboundEvent.toString()
				)
			)
			return true
		}

		// An exception from the delegate is logged, not rethrown, so one bad event does not stop
		// processing.
		try {
			(delegate as A0.c_2).B(inboundEvent)
		} catch (e: Exception) {
			com.bumptech.glide.c_2.d("Error while processing inbound event", e.localizedMessage)
		}
		return true
	}

	/**
	 * Calls g on b.d and b on i, then posts an O0.f_2 task carrying this and the capabilities to
	 * j.
	 */
	override fun b(capabilities: Q4.b_2) {
		val textureView = delegate as Q4.j_2
		textureView.b.d.g()
		textureView.i.b()
		textureView.j.post(
			O0.f_2(
				4,
				this,
				capabilities
			)
		)
	}

	override fun d(displayBounds: List<*>) {

	}

	/**
	 * Kind 11 parses the delegate's body; with no "errors" array the body is returned unchanged,
	 * otherwise every error is checked and the method always throws.
	 */
	override fun a(responseCode: Int, connection: HttpURLConnection?): String {
		when (kind) {
			11 -> {
				val responseBody = (delegate as O0.c_2).a(responseCode, connection)
				val errors = JSONObject(responseBody).optJSONArray("errors")
				return if (errors != null) {
					for (i in 0 until errors.length()) {
						val error = errors.getJSONObject(i)
						val extensions = error.optJSONObject("extensions")
						val errorMessage =
							O0.o_2.a(
								"message",
								"An Unexpected Exception Occurred",
								error
							)
						if (extensions != null) {
							val legacyCode = O0.o_2.a("legacyCode", "", extensions)
							val errorType = O0.o_2.a("errorType", "", extensions)
							// legacyCode "50000" is checked first, so it wins even when errorType
							// is "user_error".
							if ("50000" == legacyCode) {
								throw O0.b_2(error.getString("message"))
							} else if ("user_error" != errorType) {
								throw y_2(errorMessage)
							}
						} else {
							throw y_2(errorMessage)
						}
					}
					// Reached only when every error carries extensions with errorType
					// "user_error". For example, [{"message":"Card
					// declined","extensions":{"errorType":"user_error"}}] gives the message "Card
					// declined" if no field errors parse, else "Input is invalid.".
					val parsedResponse = K_2(422, responseBody, 12)
					val errorMessage: String? = try {
						val responseErrorObject = responseBody?.let { JSONObject(it) }
						val errorsJsonArray: JSONArray? = responseErrorObject?.getJSONArray("errors")
						val fieldErrors = X5.o_2.j(errorsJsonArray)
						parsedResponse.f = fieldErrors
						if (fieldErrors.isEmpty()) {
							errorsJsonArray?.getJSONObject(0)?.getString("message")
						} else {
							"Input is invalid."
						};
					} catch (e: JSONException) {
						// Unparseable JSON leaves an empty field-error list and a fixed message.
						parsedResponse.f = ArrayList()
						"Parsing error response failed"
					}
					parsedResponse.g = errorMessage

					throw parsedResponse;
				} else {
					responseBody
				}
			}
			else -> {
				// Other kinds forward to the delegate; O0.b_2 is rethrown with the message of a
				// 403 K_2, and O0.z_2 becomes a 422 K_2.
				try {
					return (delegate as m_2).a(responseCode, connection)
				} catch (userException: O0.b_2) {
					throw O0.b_2(
						K_2(403, userException.message, 12).g
					)
				} catch (serverException: O0.z_2) {
					throw K_2(422, serverException.message, 12)
				}
			}
		}
	}

	override fun onSuccess(t: Any?) {
		val result = t as Void?
		(delegate as A3.h_2).onCanceled()
	}

	/**
	 * Clears the delegate's b while holding its lock a; the delegate must be the E2.b_2 set by the
	 * Context constructor.
	 */
	@Synchronized
	fun clearPreferences() {
		(delegate as E2.b_2).a.withLock {
			(delegate as E2.b_2).b.edit().clear().apply()
		}
	}

	/**
	 * Calls x() and tags the element "post-response" before handing an H0.f_2 for it to the x_2
	 * delegate set by the Handler constructor.
	 */
	fun deliverRequest(element: H0.o_2, promise: s_2, error: A3.q_2) {
		element.x()
		element.c("post-response")
		(delegate as x_2).execute(H0.f_2(element, promise, error, 0))
	}

	/**
	 * Wraps the listener in a kind-1 dispatcher and passes it with A3.m_2.a to the z_2 delegate.
	 */
	fun submitTask(listener: A3.h_2) {
		val result = TaskDispatcher(listener, 1)
		(delegate as z_2).e(A3.m_2.a, result)
	}

	// Hands the created delegate to the helper and runs the operations queued before it existed.
	fun onDelegateCreated(lifecycleDelegate: k3.c_2) {
		val helper = delegate as n_2
		helper.a = lifecycleDelegate
		// Queued items run in insertion order; the queue is cleared only after all have run, and b
		// is then set to null.
		val iterator = (helper.c as LinkedList<*>).iterator()
		while (iterator.hasNext()) {
			(iterator.next() as T2.g_2).b()
		}
		(helper.c as LinkedList<*>).clear()
		helper.b = null
	}

	/**
	 * A null delegate means the value was never set, so the read throws and names the property.
	 */
	override fun getValue(thisRef: Any?, property: V5.q_2): Any {
		val value = delegate as Int?
			?: throw IllegalStateException("Property ${property.name} should be initialized before get.")
		return value
	}

	override fun accept(src: Any, params: Any) {
		when (kind) {
			4 -> {
				val server = src as o3.i_2
				val result = params as A3.l
				val request = delegate as B3.i_2
				val callingPackage: String = server.C.packageName
				val bundle = Bundle()
				bundle.putInt(
					"com.google.android.gms.wallet.EXTRA_ENVIRONMENT",
					server.D
				)
				bundle.putBoolean(
					"com.google.android.gms.wallet.EXTRA_USING_ANDROID_PAY_BRAND",
					server.G
				)
				bundle.putString("androidPackageName", callingPackage)
				val accountName = server.E
				// The buyer account is added only for a non-empty name, with account type
				// "com.google".
				if (!TextUtils.isEmpty(accountName)) {
					bundle.putParcelable(
						"com.google.android.gms.wallet.EXTRA_BUYER_ACCOUNT",
						Account(
							accountName,
							"com.google"
						)
					)
				}
				bundle.putInt(
					"com.google.android.gms.wallet.EXTRA_THEME",
					server.F
				)
				bundle.putBoolean(
					"com.google.android.gms.wallet.EXTRA_USING_AUTO_RESOLVABLE_RESULT",
					true
				)
				val callback = o3.h_2(result)
				// The Parcel layout is interface token, presence flag 1 and request, presence flag
				// 1 and bundle, then the callback binder; the receiving side reads it in that
				// order.
				try {
					val o = server.t() as o3.g_2
					val parcel: Parcel = Parcel.obtain()
					parcel.writeInterfaceToken("com.google.android.gms.wallet.internal.IOwService")
					parcel.writeInt(1)
					request.writeToParcel(parcel, 0)
					parcel.writeInt(1)
					bundle.writeToParcel(parcel, 0)
					parcel.writeStrongBinder(callback)
					try {
						// Transaction 19 is sent with FLAG_ONEWAY (1), so there is no reply Parcel
						// and the result arrives only through the callback.
						o.i.transact(19, parcel, null, 1)
					} finally {
						parcel.recycle()
					}
				} catch (e: RemoteException) {
					val message = Status.j
					val emptyParcel = Bundle.EMPTY
					val resultParcel =
						B3.a_2.c
					val usingAutoResolvableResult = message.h()
					val taskCompletionSource = callback.j
					// On RemoteException, the task completes with null if Status.j's h() is true,
					// otherwise it fails with the exception from A_2.l.
					if (usingAutoResolvableResult) {
						taskCompletionSource.b(null)
						return
					}
					taskCompletionSource.a(A_2.l(message))
					return
				}
				return
			}
			6 -> {
				val client = src as G2.f_2
				val taskCompletionSource = params as A3.l
				val request = delegate as F2.a_2
				val callback = G2.d_2(0, taskCompletionSource)
				val service = client.t() as G2.a_2

				// Kinds 6, 7 and 8 differ only in request type, callback tag (0, 1, 2) and the
				// code passed to service.a (4, 3, 2).
				val parcel = Parcel.obtain()
				parcel.writeInterfaceToken("com.google.android.gms.auth.blockstore.restorecredential.internal.IRestoreCredentialService")
				parcel.writeInt(1)
				request.writeToParcel(parcel, 0)
				parcel.writeStrongBinder(callback)
				service.a(parcel, 4)
			}
			7 -> {
				val client = src as G2.f_2
				val taskCompletionSource = params as A3.l
				val request = delegate as F2.b_2
				val callback = G2.d_2(1, taskCompletionSource)
				val service = client.t() as G2.a_2

				val parcel = Parcel.obtain()
				parcel.writeInterfaceToken("com.google.android.gms.auth.blockstore.restorecredential.internal.IRestoreCredentialService")
				parcel.writeInt(1)
				request.writeToParcel(parcel, 0)
				parcel.writeStrongBinder(callback)
				service.a(parcel, 3)
			}
			8 -> {
				val client = src as G2.f_2
				val taskCompletionSource = params as A3.l
				val request = delegate as F2.d_2
				val callback = G2.d_2(2, taskCompletionSource)
				val service = client.t() as G2.a_2

				val parcel = Parcel.obtain()
				parcel.writeInterfaceToken("com.google.android.gms.auth.blockstore.restorecredential.internal.IRestoreCredentialService")
				parcel.writeInt(1)
				request.writeToParcel(parcel, 0)
				parcel.writeStrongBinder(callback)
				service.a(parcel, 2)
			}
			18 -> {
				val request = src as N2.c_2
				val taskCompletionSource = params as A3.l

				val o = request.t() as N2.a_2

				val parcel: Parcel = Parcel.obtain()
				parcel.writeInterfaceToken(o.k)
				val data = delegate as p_2?
				if (data == null) {
					parcel.writeInt(0)
				} else {
					parcel.writeInt(1)
					data.writeToParcel(parcel, 0)
				}
				try {
					o.j.transact(1, parcel, null, 1)
				} finally {
					parcel.recycle()
				}
				// The call is one-way, so the task completes with null right after sending,
				// without waiting for the remote side.
				taskCompletionSource.b(null)
				return
			}
			else -> {
				val o = src as q0_2
				val taskCompletionSource = params as A3.l
				val q = X2.b_2(taskCompletionSource)
				val service = o.t() as r0_2
				val parcel = Parcel.obtain()
				parcel.writeInterfaceToken(service.j)
				parcel.writeStrongBinder(q)
				val bVar = delegate as w_2
				parcel.writeInt(1);
				bVar.writeToParcel(parcel, 0);
				val parcel2 = Parcel.obtain()
				try {
					// A two-way call with flags 0 fills parcel2, and readException rethrows any
					// exception the remote side reported; both Parcels are recycled even on
					// failure.
					service.i.transact(1, parcel, parcel2, 0)
					parcel2.readException()
				} finally {
					parcel.recycle()
					parcel2.recycle()
				}
				return
			}
		}
	}

	override fun c(
		contents: String,
		format: j4.a_2,
		width: Int,
		height: Int,
		hints: Map<*, *>?
	): q4.b_2 {
		if (format != j4.a_2.UPC_A) {
			throw IllegalArgumentException("Can only encode UPC-A, but got $format")
		}
		// UPC-A is EAN-13 with a leading zero, so "036000291452" becomes "0036000291452" and is
		// encoded by the A4.g_2 delegate from the kind-3 constructor.
		val paddedContents = "0$contents"
		return (delegate as A4.g_2).c(paddedContents, j4.a_2.EAN_13, width, height, hints)
	}

	override fun toString(): String {
		return when (kind) {
			23 -> "NotNullProperty(" + ((delegate as Int?)?.let { "value=$it" } ?: "value not initialized yet") + ')'
			else -> super.toString()
		}
	}

	fun notifyPreviewFailed() {
		// The failure message goes to c only while g is true, checked under the lock h.
		synchronized((delegate as Q4.n_2).h) {
			val cameraThread = delegate as Q4.n_2
			if (cameraThread.g) {
				cameraThread.c.obtainMessage(R.id.zxing_preview_failed).sendToTarget()
			}
		}
	}
}
