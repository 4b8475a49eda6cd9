/*
 * Rebuilds objects from a Parcel through one Parcelable.Creator class that serves many unrelated
 * types, with the constructor's type number choosing what createFromParcel reads and what element
 * type newArray allocates. Two wire layouts appear here. In the tagged layout, an object header
 * gives the end position and each field carries a header whose id picks the variable to fill. In
 * the plain layout, values are read strictly in the order they were written. The companion's
 * writer emits a GetServiceRequest in the tagged layout that type 20 reads back.
 */
package app.parcel

import android.accounts.Account
import android.app.PendingIntent
import android.os.Bundle
import android.os.IBinder
import android.os.Parcel
import android.os.Parcelable
import card.CardInfo
import card.CardType
import checkout.CheckoutLabel
import checkout.CheckoutOrder
import checkout.CheckoutRequest
import app.googlepay.BillingAddressFormat
import app.googlepay.GooglePayPaymentRequest
import app.googlepay.GooglePayShippingAddressParameters
import app.googlepay.GooglePayStatusException
import app.googlepay.PaymentRequestNonce
import app.googlepay.PriceStatus
import consent.ConsentCategory
import consent.ConsentGroup
import app.onetrust.consent.PostalAddress
import resolution.FeatureInfo
import resolution.ResolutionInfo
import service.AccountRequest
import service.GetServiceRequest
import service.ServiceConfiguration
import service.ServiceInfo
import service.ServiceList
import service.ServiceOptions
import service.ServiceRequestOptions
import service.ServiceResponse
import service.ValidationRequest
import util.ActivityUtils
import writer.ParcelWriter
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.common.api.Scope
import com.google.android.gms.common.api.Status
import com.google.common.base.Preconditions
import places.LightboxPlace
import places.LightboxPlaces
import java.util.ArrayList
import java.util.LinkedHashMap

/** Parcelable creator that builds one of several types, chosen by [type]. */
class TypedParcelCreator(@JvmField val type: Int): Parcelable.Creator<Any> {
    /**
     * Dispatches on type once per call, and each branch builds one object. Multi-step branches are
     * lambdas invoked on the spot, so each branch stays a single returned expression. Plain-layout
     * branches consume their values in sequence, so a caller can keep reading the same parcel
     * after them. Any type outside 0 to 28, including negatives, falls to the last branch.
     */
    override fun createFromParcel(parcel: Parcel): Any {
        when (type) {
            // Enum cases 0 to 5 read the constant's name. A null string fails in checkNotNull with
            // NullPointerException, and a name with no matching constant makes valueOf throw
            // IllegalArgumentException.
            0 -> return ScreenMode.valueOf(Preconditions.checkNotNull(parcel.readString()))
            1 -> return ButtonType.valueOf(Preconditions.checkNotNull(parcel.readString()))
            2 -> return LayoutMode.valueOf(Preconditions.checkNotNull(parcel.readString()))
            3 -> return ColorScheme.valueOf(Preconditions.checkNotNull(parcel.readString()))
            4 -> return ThemeType.valueOf(Preconditions.checkNotNull(parcel.readString()))
            5 -> return TextStyle.valueOf(Preconditions.checkNotNull(parcel.readString()))
            // Kotlin evaluates arguments left to right, so the wire order equals the argument
            // order: six CardType names, each required by !! (null throws NullPointerException),
            // then three strings that may be null. A writer must emit exactly this sequence.
            6 -> return CardInfo(CardType.valueOf(parcel.readString()!!), CardType.valueOf(parcel.readString()!!), CardType.valueOf(parcel.readString()!!), CardType.valueOf(parcel.readString()!!), CardType.valueOf(parcel.readString()!!), CardType.valueOf(parcel.readString()!!), parcel.readString(), parcel.readString(), parcel.readString())
            7 -> return {
                // readObjectHeader returns the parcel position where this object's fields stop,
                // and the loop below uses it as its bound.
                val end = ActivityUtils.readObjectHeader(parcel)
                var versionCode = 0
                var scopeUri: String? = null
                // Fields may arrive in any order or be missing. A missing field leaves its
                // variable at the initial value above, here versionCode 0 and scopeUri null.
                while (parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    // The low 16 bits of a field header hold the field id.
                    when ((header and 0xffff)) {
                        1 -> versionCode = ActivityUtils.readInt(parcel, header)
                        2 -> scopeUri = ActivityUtils.readString(parcel, header)
                        else -> ActivityUtils.skipUnknownField(parcel, header)
                    }
                }
                // Runs after the loop with the same end, once every field before that position has
                // been read or skipped.
                ActivityUtils.validateObjectHeader(parcel, end)
                Scope(versionCode, scopeUri)
            }()
            // Tagged layout for Status: ids 1 to 4 fill the code, message, pending intent and
            // resolution. The last two are read through the CREATOR passed to readParcelable and
            // stay null when absent.
            8 -> return {
                val end = ActivityUtils.readObjectHeader(parcel)
                var statusCode = 0
                var statusMessage: String? = null
                var pendingIntent: PendingIntent? = null
                var resolution: ResolutionInfo? = null
                while (parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    when ((header and 0xffff)) {
                        1 -> statusCode = ActivityUtils.readInt(parcel, header)
                        2 -> statusMessage = ActivityUtils.readString(parcel, header)
                        3 -> pendingIntent = ActivityUtils.readParcelable(parcel, header, PendingIntent.CREATOR) as PendingIntent?
                        4 -> resolution = ActivityUtils.readParcelable(parcel, header, ResolutionInfo.CREATOR) as ResolutionInfo?
                        else -> ActivityUtils.skipUnknownField(parcel, header)
                    }
                }
                ActivityUtils.validateObjectHeader(parcel, end)
                Status(statusCode, statusMessage, pendingIntent, resolution)
            }()
            // Plain layout: two strings, a presence int for the child list, the list itself, then
            // one more int.
            9 -> return {
                val first = parcel.readString()
                val second = parcel.readString()
                // A presence value of 0 means no list was written, and categories stays null. Any
                // other value is followed by a count and that many records built by
                // ConsentCategory.CREATOR from the same parcel. A negative count makes the
                // ArrayList constructor throw IllegalArgumentException, and zero gives an empty
                // list.
                val categories = if (parcel.readInt() == 0) {
                    null as ArrayList<ConsentCategory>?
                } else {
                    val size = parcel.readInt()
                    val list = ArrayList<ConsentCategory>(size)
                    var index = 0
                    while (index != size) {
                        list.add(ConsentCategory.CREATOR.createFromParcel(parcel))
                        index++
                    }
                    list
                }
                // The trailing int is read here, after the list, even though it is the
                // constructor's first argument. Reading it before the list would take the presence
                // flag instead and shift every later value.
                ConsentCategory(parcel.readInt(), first, second, categories)
            }()
            // Uses the same list encoding as case 9, but the int comes first, and the last string
            // is read only after the list, because it is evaluated as the third argument.
            10 -> return {
                val code = parcel.readInt()
                val text = parcel.readString()
                val categories = if (parcel.readInt() == 0) {
                    null as ArrayList<ConsentCategory>?
                } else {
                    val size = parcel.readInt()
                    val list = ArrayList<ConsentCategory>(size)
                    var index = 0
                    while (index != size) {
                        list.add(ConsentCategory.CREATOR.createFromParcel(parcel))
                        index++
                    }
                    list
                }
                ConsentGroup(code, text, parcel.readString(), categories)
            }()
            // Nine nullable strings, passed to the constructor in read order.
            11 -> return PostalAddress(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString())
            12 -> return {
                val end = ActivityUtils.readObjectHeader(parcel)
                var code = 0
                var text: String? = null
                while (parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    when ((header and 0xffff)) {
                        1 -> code = ActivityUtils.readInt(parcel, header)
                        2 -> text = ActivityUtils.readString(parcel, header)
                        else -> ActivityUtils.skipUnknownField(parcel, header)
                    }
                }
                ActivityUtils.validateObjectHeader(parcel, end)
                ServiceInfo(code, text)
            }()
            // Tagged layout with two ids. Id 2 is a list filled by readTypedList using
            // ServiceOptions.CREATOR. If that field is absent, options stays null rather than
            // becoming an empty list.
            13 -> return {
                val end = ActivityUtils.readObjectHeader(parcel)
                var code = 0
                var options: ArrayList<ServiceOptions>? = null
                while (parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    when ((header and 0xffff)) {
                        1 -> code = ActivityUtils.readInt(parcel, header)
                        2 -> options = ActivityUtils.readTypedList(parcel, header, ServiceOptions.CREATOR)
                        else -> ActivityUtils.skipUnknownField(parcel, header)
                    }
                }
                ActivityUtils.validateObjectHeader(parcel, end)
                ServiceList(code, options)
            }()
            14 -> return {
                val end = ActivityUtils.readObjectHeader(parcel)
                // elapsed starts at -1 rather than 0, so a parcel without field 9 yields -1 for
                // it, while every other absent number stays 0.
                var elapsed = -1
                var primaryCode = 0
                var secondaryCode = 0
                var tertiaryCode = 0
                var serviceCode = 0
                var moduleName: String? = null
                var entryPoint: String? = null
                // Ids 4 and 5 are longs read with readLong. The constructor order differs from the
                // id order: serviceCode is id 8 but comes after the two strings, and elapsed, id
                // 9, is last.
                var startTime: Long = 0
                var endTime: Long = 0
                while (parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    when ((header and 0xffff)) {
                        1 -> primaryCode = ActivityUtils.readInt(parcel, header)
                        2 -> secondaryCode = ActivityUtils.readInt(parcel, header)
                        3 -> tertiaryCode = ActivityUtils.readInt(parcel, header)
                        4 -> startTime = ActivityUtils.readLong(parcel, header)
                        5 -> endTime = ActivityUtils.readLong(parcel, header)
                        6 -> moduleName = ActivityUtils.readString(parcel, header)
                        7 -> entryPoint = ActivityUtils.readString(parcel, header)
                        8 -> serviceCode = ActivityUtils.readInt(parcel, header)
                        9 -> elapsed = ActivityUtils.readInt(parcel, header)
                        else -> ActivityUtils.skipUnknownField(parcel, header)
                    }
                }
                ActivityUtils.validateObjectHeader(parcel, end)
                ServiceOptions(primaryCode, secondaryCode, tertiaryCode, startTime, endTime, moduleName, entryPoint, serviceCode, elapsed)
            }()
            // Tagged layout: id 1 is the version, id 2 an Account, id 3 a further int and id 4 a
            // GoogleSignInAccount. The constructor takes the Account before that int, unlike the
            // id order.
            15 -> return {
                val end = ActivityUtils.readObjectHeader(parcel)
                var account: Account? = null
                var versionCode = 0
                var sessionCode = 0
                var signInAccount: GoogleSignInAccount? = null
                while (parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    when ((header and 0xffff)) {
                        1 -> versionCode = ActivityUtils.readInt(parcel, header)
                        2 -> account = ActivityUtils.readParcelable(parcel, header, Account.CREATOR) as Account?
                        3 -> sessionCode = ActivityUtils.readInt(parcel, header)
                        4 -> signInAccount = ActivityUtils.readParcelable(parcel, header, GoogleSignInAccount.CREATOR) as GoogleSignInAccount?
                        else -> ActivityUtils.skipUnknownField(parcel, header)
                    }
                }
                ActivityUtils.validateObjectHeader(parcel, end)
                AccountRequest(versionCode, account, sessionCode, signInAccount)
            }()
            // The binder in id 2 is read with readIBinder and the flags in ids 4 and 5 with
            // readBoolean. Absent fields leave 0, null or false.
            16 -> return {
                val end = ActivityUtils.readObjectHeader(parcel)
                var versionCode = 0
                var primaryFlag = false
                var secondaryFlag = false
                var binder: IBinder? = null
                var resolution: ResolutionInfo? = null
                while (parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    when ((header and 0xffff)) {
                        1 -> versionCode = ActivityUtils.readInt(parcel, header)
                        2 -> binder = ActivityUtils.readIBinder(parcel, header)
                        3 -> resolution = ActivityUtils.readParcelable(parcel, header, ResolutionInfo.CREATOR) as ResolutionInfo?
                        4 -> primaryFlag = ActivityUtils.readBoolean(parcel, header)
                        5 -> secondaryFlag = ActivityUtils.readBoolean(parcel, header)
                        else -> ActivityUtils.skipUnknownField(parcel, header)
                    }
                }
                ActivityUtils.validateObjectHeader(parcel, end)
                ValidationRequest(versionCode, binder, resolution, primaryFlag, secondaryFlag)
            }()
            // Ids 2 and 3 are flags and ids 4 and 5 are ints, while the constructor takes the two
            // ints before the two flags. Keep that swap in mind when adding fields.
            17 -> return {
                val end = ActivityUtils.readObjectHeader(parcel)
                var versionCode = 0
                var primaryValue = 0
                var secondaryValue = 0
                var primaryFlag = false
                var secondaryFlag = false
                while (parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    when ((header and 0xffff)) {
                        1 -> versionCode = ActivityUtils.readInt(parcel, header)
                        2 -> primaryFlag = ActivityUtils.readBoolean(parcel, header)
                        3 -> secondaryFlag = ActivityUtils.readBoolean(parcel, header)
                        4 -> primaryValue = ActivityUtils.readInt(parcel, header)
                        5 -> secondaryValue = ActivityUtils.readInt(parcel, header)
                        else -> ActivityUtils.skipUnknownField(parcel, header)
                    }
                }
                ActivityUtils.validateObjectHeader(parcel, end)
                ServiceRequestOptions(versionCode, primaryValue, secondaryValue, primaryFlag, secondaryFlag)
            }()
            // Tagged layout whose features in id 2 come back as an array built by
            // FeatureInfo.CREATOR, and whose configuration in id 4 is a nested
            // ServiceConfiguration.
            18 -> return {
                val end = ActivityUtils.readObjectHeader(parcel)
                var extras: Bundle? = null
                var configuration: ServiceConfiguration? = null
                var code = 0
                var features: Array<FeatureInfo>? = null
                while (parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    when ((header and 0xffff)) {
                        1 -> extras = ActivityUtils.readBundle(parcel, header)
                        2 -> features = ActivityUtils.readTypedArray(parcel, header, FeatureInfo.CREATOR) as Array<FeatureInfo>?
                        3 -> code = ActivityUtils.readInt(parcel, header)
                        4 -> configuration = ActivityUtils.readParcelable(parcel, header, ServiceConfiguration.CREATOR) as ServiceConfiguration?
                        else -> ActivityUtils.skipUnknownField(parcel, header)
                    }
                }
                ActivityUtils.validateObjectHeader(parcel, end)
                // ServiceResponse is built with its no-argument constructor and then filled
                // through its properties. Any value its constructor sets for these four is
                // overwritten, including with null or 0 when a field was absent.
                ServiceResponse().also {
                    it.extras = extras
                    it.features = features
                    it.code = code
                    it.configuration = configuration
                }
            }()
            // Ids 4 and 6 are int arrays read with readIntArray and stay null when absent. Id 5 is
            // a plain int placed between them in the constructor call.
            19 -> return {
                val end = ActivityUtils.readObjectHeader(parcel)
                var options: ServiceRequestOptions? = null
                var primaryIds: IntArray? = null
                var secondaryIds: IntArray? = null
                var primaryFlag = false
                var secondaryFlag = false
                var count = 0
                while (parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    when ((header and 0xffff)) {
                        1 -> options = ActivityUtils.readParcelable(parcel, header, ServiceRequestOptions.CREATOR) as ServiceRequestOptions?
                        2 -> primaryFlag = ActivityUtils.readBoolean(parcel, header)
                        3 -> secondaryFlag = ActivityUtils.readBoolean(parcel, header)
                        4 -> primaryIds = ActivityUtils.readIntArray(parcel, header)
                        5 -> count = ActivityUtils.readInt(parcel, header)
                        6 -> secondaryIds = ActivityUtils.readIntArray(parcel, header)
                        else -> ActivityUtils.skipUnknownField(parcel, header)
                    }
                }
                ActivityUtils.validateObjectHeader(parcel, end)
                ServiceConfiguration(options, primaryFlag, secondaryFlag, primaryIds, count, secondaryIds)
            }()
            20 -> return {
                val end = ActivityUtils.readObjectHeader(parcel)
                // Unlike the other tagged branches, scopes, extras and both feature arrays start
                // from non-null defaults. A request without those fields still gets
                // DEFAULT_SCOPES, an empty Bundle and DEFAULT_FEATURES.
                var scopes: Array<Scope>? = GetServiceRequest.DEFAULT_SCOPES
                var extras: Bundle? = Bundle()
                var featureSet: Array<FeatureInfo>? = GetServiceRequest.DEFAULT_FEATURES
                // optionalFeatures copies the default reference before any field is read. It stays
                // DEFAULT_FEATURES even when field 10 replaces featureSet, so a parcel with only
                // field 10 ends up with two different arrays.
                var optionalFeatures: Array<FeatureInfo>? = featureSet
                var packageName: String? = null
                var binder: IBinder? = null
                var account: Account? = null
                var sessionId: String? = null
                var versionCode = 0
                var serviceId = 0
                var extraVersion = 0
                var allowAll = false
                var callingUid = 0
                var enabled = false
                while (parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    when ((header and 0xffff)) {
                        1 -> versionCode = ActivityUtils.readInt(parcel, header)
                        2 -> serviceId = ActivityUtils.readInt(parcel, header)
                        3 -> extraVersion = ActivityUtils.readInt(parcel, header)
                        4 -> packageName = ActivityUtils.readString(parcel, header)
                        5 -> binder = ActivityUtils.readIBinder(parcel, header)
                        6 -> scopes = ActivityUtils.readTypedArray(parcel, header, Scope.CREATOR) as Array<Scope>?
                        7 -> extras = ActivityUtils.readBundle(parcel, header)
                        // No branch handles id 9, so a field with that id goes to
                        // skipUnknownField, and the companion's writer never emits one.
                        8 -> account = ActivityUtils.readParcelable(parcel, header, Account.CREATOR) as Account?
                        10 -> featureSet = ActivityUtils.readTypedArray(parcel, header, FeatureInfo.CREATOR) as Array<FeatureInfo>?
                        11 -> optionalFeatures = ActivityUtils.readTypedArray(parcel, header, FeatureInfo.CREATOR) as Array<FeatureInfo>?
                        12 -> allowAll = ActivityUtils.readBoolean(parcel, header)
                        13 -> callingUid = ActivityUtils.readInt(parcel, header)
                        14 -> enabled = ActivityUtils.readBoolean(parcel, header)
                        15 -> sessionId = ActivityUtils.readString(parcel, header)
                        else -> ActivityUtils.skipUnknownField(parcel, header)
                    }
                }
                ActivityUtils.validateObjectHeader(parcel, end)
                // The constructor takes the values in id order, with featureSet and
                // optionalFeatures following account.
                GetServiceRequest(versionCode, serviceId, extraVersion, packageName, binder, scopes, extras, account, featureSet, optionalFeatures, allowAll, callingUid, enabled, sessionId)
            }()
            // Plain layout for PaymentRequestNonce: a string, a boolean stored as an int where
            // non-zero is true, six strings, another boolean, two PostalAddress values and a
            // CardInfo. The last three use readParcelable, which reads a class name before the
            // object, so the writer must have used writeParcelable for them.
            21 -> return PaymentRequestNonce(parcel.readString(), if (parcel.readInt() != 0) true else false, parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readInt() != 0, parcel.readParcelable<PostalAddress>(PaymentRequestNonce::class.java.classLoader), parcel.readParcelable<PostalAddress>(PaymentRequestNonce::class.java.classLoader), parcel.readParcelable<CardInfo>(PaymentRequestNonce::class.java.classLoader))
            // A message string, then a Status read with readParcelable using this class's class
            // loader.
            22 -> return GooglePayStatusException(parcel.readString(), parcel.readParcelable<Status>(GooglePayStatusException::class.java.classLoader))
            23 -> return {
                val first = parcel.readString()
                val second = parcel.readString()
                // The PriceStatus name is required: a null string throws NullPointerException at
                // !!, and an unknown name throws IllegalArgumentException.
                val priceStatus = PriceStatus.valueOf(parcel.readString()!!)
                val firstFlag = if (parcel.readInt() != 0) true else false
                val secondFlag = if (parcel.readInt() != 0) true else false
                val thirdFlag = if (parcel.readInt() != 0) true else false
                // Optional enum: a presence int of 0 gives null and reads no string; otherwise the
                // constant's name follows.
                val billingFormat = if (parcel.readInt() == 0) {
                    null as BillingAddressFormat?
                } else {
                    BillingAddressFormat.valueOf(parcel.readString()!!)
                }
                val fourthFlag = if (parcel.readInt() != 0) true else false
                // The shipping parameters are read directly by their CREATOR, with no class name
                // in between. After a non-zero flag, the writer must have placed the object's own
                // fields right there.
                val shippingParameters = if (parcel.readInt() == 0) {
                    null as GooglePayShippingAddressParameters?
                } else {
                    GooglePayShippingAddressParameters.CREATOR.createFromParcel(parcel)
                }
                val fifthFlag = if (parcel.readInt() != 0) true else false
                val sixthFlag = if (parcel.readInt() != 0) true else false
                val third = parcel.readString()
                val fourth = parcel.readString()
                val fifth = parcel.readString()
                val seventhFlag = if (parcel.readInt() != 0) true else false
                val sixth = parcel.readString()
                // Each of the four maps is a count followed by that many key and value strings.
                // LinkedHashMap keeps keys in parcel order. A repeated key keeps its first
                // position but takes the later value: count 2 with "a","1","a","2" gives {a=2}. A
                // negative count makes the LinkedHashMap constructor throw
                // IllegalArgumentException, and zero gives an empty map.
                val firstMapSize = parcel.readInt()
                val firstMap = LinkedHashMap<String?, String?>(firstMapSize)
                for (i in 0 until firstMapSize) {
                    firstMap.put(parcel.readString(), parcel.readString())
                }
                val secondMapSize = parcel.readInt()
                val secondMap = LinkedHashMap<String?, String?>(secondMapSize)
                for (i in 0 until secondMapSize) {
                    secondMap.put(parcel.readString(), parcel.readString())
                }
                val thirdMapSize = parcel.readInt()
                val thirdMap = LinkedHashMap<String?, String?>(thirdMapSize)
                for (i in 0 until thirdMapSize) {
                    thirdMap.put(parcel.readString(), parcel.readString())
                }
                val fourthMapSize = parcel.readInt()
                val fourthMap = LinkedHashMap<String?, String?>(fourthMapSize)
                for (i in 0 until fourthMapSize) {
                    fourthMap.put(parcel.readString(), parcel.readString())
                }
                // Every value above was read in wire order, and they are only rearranged into
                // constructor order here, so changing the read sequence changes the format.
                GooglePayPaymentRequest(first, second, priceStatus, firstFlag, secondFlag, thirdFlag, billingFormat, fourthFlag, shippingParameters, fifthFlag, sixthFlag, third, fourth, fifth, seventhFlag, sixth, firstMap, secondMap, thirdMap, fourthMap)
            }()
            // A string list from createStringArrayList, which may come back null, followed by a
            // boolean stored as an int.
            24 -> return GooglePayShippingAddressParameters(parcel.createStringArrayList(), if (parcel.readInt() != 0) true else false)
            // Plain layout for CheckoutRequest: the boolean int follows the first string, and the
            // two PostalAddress values use readParcelable. The CheckoutOrder is optional, preceded
            // by a presence int where 0 means null, and the final string comes after it.
            25 -> return CheckoutRequest(parcel.readString(), if (parcel.readInt() != 0) true else false, parcel.readString(), parcel.readParcelable<PostalAddress>(CheckoutRequest::class.java.classLoader), parcel.readParcelable<PostalAddress>(CheckoutRequest::class.java.classLoader), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), if (parcel.readInt() == 0) null else CheckoutOrder.CREATOR.createFromParcel(parcel), parcel.readString())
            // Arguments are evaluated left to right, so the wire order is: boolean, optional
            // label, boolean, two optional labels, then a trailing int. Each optional label is a
            // presence int, followed by the label's fields when that int is non-zero.
            26 -> return CheckoutOrder(if (parcel.readInt() != 0) true else false, if (parcel.readInt() == 0) null else CheckoutLabel.CREATOR.createFromParcel(parcel), if (parcel.readInt() != 0) true else false, if (parcel.readInt() == 0) null else CheckoutLabel.CREATOR.createFromParcel(parcel), if (parcel.readInt() == 0) null else CheckoutLabel.CREATOR.createFromParcel(parcel), parcel.readInt())
            // Two nullable strings in constructor order.
            27 -> return CheckoutLabel(parcel.readString(), parcel.readString())
            // Six nullable strings in constructor order.
            28 -> return LightboxPlace(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString())
            else -> return {
                // A count, then that many LightboxPlace records read in place by
                // LightboxPlace.CREATOR. Zero gives an empty list, and a negative count makes the
                // ArrayList constructor throw IllegalArgumentException.
                val size = parcel.readInt()
                val places = ArrayList<LightboxPlace>(size)
                var index = 0
                while (index != size) {
                    places.add(LightboxPlace.CREATOR.createFromParcel(parcel))
                    index++
                }
                LightboxPlaces(places)
            }()
        }
    }

    /**
     * Maps each type number to the same class that createFromParcel builds for it and sends every
     * unlisted number to LightboxPlaces. Each array is created with its concrete element type and
     * only cast to Array<Any?>. On the JVM the array keeps that element type, so storing an object
     * of another class in it throws ArrayStoreException. All elements start as null.
     */
    @Suppress("UNCHECKED_CAST")
    override fun newArray(size: Int): Array<Any?> {
        when (this.type) {
            0 -> return arrayOfNulls<ScreenMode>(size) as Array<Any?>
            1 -> return arrayOfNulls<ButtonType>(size) as Array<Any?>
            2 -> return arrayOfNulls<LayoutMode>(size) as Array<Any?>
            3 -> return arrayOfNulls<ColorScheme>(size) as Array<Any?>
            4 -> return arrayOfNulls<ThemeType>(size) as Array<Any?>
            5 -> return arrayOfNulls<TextStyle>(size) as Array<Any?>
            6 -> return arrayOfNulls<CardInfo>(size) as Array<Any?>
            7 -> return arrayOfNulls<Scope>(size) as Array<Any?>
            8 -> return arrayOfNulls<Status>(size) as Array<Any?>
            9 -> return arrayOfNulls<ConsentCategory>(size) as Array<Any?>
            10 -> return arrayOfNulls<ConsentGroup>(size) as Array<Any?>
            11 -> return arrayOfNulls<PostalAddress>(size) as Array<Any?>
            12 -> return arrayOfNulls<ServiceInfo>(size) as Array<Any?>
            13 -> return arrayOfNulls<ServiceList>(size) as Array<Any?>
            14 -> return arrayOfNulls<ServiceOptions>(size) as Array<Any?>
            15 -> return arrayOfNulls<AccountRequest>(size) as Array<Any?>
            16 -> return arrayOfNulls<ValidationRequest>(size) as Array<Any?>
            17 -> return arrayOfNulls<ServiceRequestOptions>(size) as Array<Any?>
            18 -> return arrayOfNulls<ServiceResponse>(size) as Array<Any?>
            19 -> return arrayOfNulls<ServiceConfiguration>(size) as Array<Any?>
            20 -> return arrayOfNulls<GetServiceRequest>(size) as Array<Any?>
            21 -> return arrayOfNulls<PaymentRequestNonce>(size) as Array<Any?>
            22 -> return arrayOfNulls<GooglePayStatusException>(size) as Array<Any?>
            23 -> return arrayOfNulls<GooglePayPaymentRequest>(size) as Array<Any?>
            24 -> return arrayOfNulls<GooglePayShippingAddressParameters>(size) as Array<Any?>
            25 -> return arrayOfNulls<CheckoutRequest>(size) as Array<Any?>
            26 -> return arrayOfNulls<CheckoutOrder>(size) as Array<Any?>
            27 -> return arrayOfNulls<CheckoutLabel>(size) as Array<Any?>
            28 -> return arrayOfNulls<LightboxPlace>(size) as Array<Any?>
            else -> return arrayOfNulls<LightboxPlaces>(size) as Array<Any?>
        }
    }

    companion object {

        /** Writes the request's fields in the layout that type 20 reads back. */
        @JvmStatic
        fun writeObjectToParcel(request: GetServiceRequest, parcel: Parcel, flags: Int) {
            // beginObjectHeader returns the position that is handed back to finishObjectHeader at
            // the end. Everything written between those two calls forms the object's body, which
            // case 20 reads up to its end position.
            val headerStart = ParcelWriter.beginObjectHeader(parcel, 20293)
            val versionCode = request.versionCode
            // Plain int fields are written as a header carrying the id and 4, then the int itself,
            // with the 4 matching the four bytes that follow. Case 20 takes the header in its loop
            // and the value through readInt.
            ParcelWriter.writeHeader(parcel, 1, 4)
            parcel.writeInt(versionCode)
            ParcelWriter.writeHeader(parcel, 2, 4)
            parcel.writeInt(request.serviceId)
            ParcelWriter.writeHeader(parcel, 3, 4)
            parcel.writeInt(request.extraVersion)
            // These ids must match the branches in case 20, so renumbering a field means changing
            // both places. Id 9 is never written.
            ParcelWriter.writeString(parcel, 4, request.packageName)
            ParcelWriter.writeIBinder(parcel, 5, request.binder)
            ParcelWriter.writeTypedArray(parcel, 6, request.scopes, flags)
            // writeBundle takes the id before the parcel, unlike its neighbours, so its argument
            // order differs from the other helpers.
            ParcelWriter.writeBundle(7, request.extras, parcel)
            ParcelWriter.writeParcelable(parcel, 8, request.account, flags)
            ParcelWriter.writeTypedArray(parcel, 10, request.featureSet, flags)
            ParcelWriter.writeTypedArray(parcel, 11, request.optionalFeatures, flags)
            ParcelWriter.writeHeader(parcel, 12, 4)
            // Booleans go out as 1 or 0 under their own header, which case 20 reads back with
            // readBoolean for ids 12 and 14.
            parcel.writeInt(if (request.allowAll) 1 else 0)
            ParcelWriter.writeHeader(parcel, 13, 4)
            parcel.writeInt(request.callingUid)
            val enabled = if (request.isEnabled) 1 else 0
            ParcelWriter.writeHeader(parcel, 14, 4)
            parcel.writeInt(enabled)
            // sessionId is the last field and is written before finishObjectHeader, so it lies
            // inside the body the reader's loop covers.
            ParcelWriter.writeString(parcel, 15, request.sessionId)
            ParcelWriter.finishObjectHeader(parcel, headerStart)
        }
    }
}
