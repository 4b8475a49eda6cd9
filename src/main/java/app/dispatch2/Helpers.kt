/*
 * Stateless helpers for building and searching lists, checking index ranges, starting and loading
 * web pages, scrolling a ScrollView to its end, and running RxJava Callable sources synchronously.
 * The two binary searches call checkRangeBounds before they read any element. The three
 * tryCallable functions call the Callable on the caller's thread, pass a non-null result through
 * the mapper, and send the outcome to the observer. A true result means the observer has been
 * fully handled; on false the caller still has to subscribe the usual way. No mutable state is
 * shared between the functions.
 */
package app.dispatch2

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.webkit.WebView
import android.widget.ScrollView
import io.reactivex.CompletableObserver
import io.reactivex.CompletableSource
import io.reactivex.MaybeSource
import io.reactivex.Observer
import io.reactivex.SingleSource
import io.reactivex.internal.disposables.EmptyDisposable
import io.reactivex.functions.Function
import io.reactivex.internal.functions.ObjectHelper
import io.reactivex.internal.operators.maybe.MaybeToObservable
import io.reactivex.internal.operators.single.SingleToObservable
import app.webview.StaticPage
import app.util.CommonUtils
import com.seldevik.android.feature.common.WebViewActivity
import java.util.Collections
import java.util.concurrent.Callable

object Helpers {
    const val STATE_IDLE   = 0
    const val STATE_ACTIVE = 1
    const val STATE_DONE   = 2
    const val STATE_FAILED = 3

    /**
     * Always builds a new ArrayList that copies the arguments, so the caller can add or remove
     * elements freely.
     */
    @JvmStatic
    fun arrayListOf(vararg elements: Any?): ArrayList<Any?> = if (elements.isEmpty()) ArrayList() else ArrayList(elements.asList())

    @JvmStatic
    fun mutableListOf(vararg elements: Any?): ArrayList<Any?> = if (elements.isEmpty()) ArrayList() else ArrayList(elements.asList())

    /**
     * asList wraps the vararg array rather than copying it, so the list is fixed-size; a call with
     * no arguments returns the shared empty list.
     */
    @JvmStatic
    fun listOf(vararg elements: Any?): List<Any?> = if (elements.size > 0) elements.asList() else emptyList()

    @JvmStatic
    fun Any?.singletonListOf(): List<Any?> = Collections.singletonList(this)

    /**
     * Lists of size 0 and 1 are replaced by the empty list and a singleton holding the same
     * element; larger lists come back as the same instance.
     */
    @JvmStatic
    fun optimizeReadOnlyList(list: List<Any?>): List<Any?> = when (list.size) {
        0 -> emptyList()
        1 -> list[0].singletonListOf()
        else -> list
    }

    /**
     * Only a Collection reports its real size; any other Iterable gets the supplied default and is
     * never iterated.
     */
    @JvmStatic
    fun Iterable<*>.collectionSizeOrDefault(default: Int): Int = if (this is Collection<*>) this.size else default

    /**
     * Gives -1 for an empty list.
     */
    @JvmStatic
    fun lastIndex(list: List<*>): Int = list.size - 1

    /**
     * The selector must return the sign of comparing an element with the wanted key, and the range
     * [fromIndex, toIndex) must be sorted to match; the result is the match index or -(insertion
     * point + 1).
     */
    @JvmStatic
    fun <T> binarySearchBy(list: List<T>, fromIndex: Int, toIndex: Int, selector: (T) -> Int): Int {
        checkRangeBounds(list.size, fromIndex, toIndex)
        var low = fromIndex
        var high = toIndex - 1

        while (low <= high) {
            val mid = (low + high).ushr(1) // safe from overflows
            val midVal = list[mid]
            val cmp = selector(midVal)

            when {
                cmp < 0 -> low = mid + 1
                cmp > 0 -> high = mid - 1
                else -> return mid // key found
            }
        }
        // For [1, 3, 5] with selector it - 4: mid 1 (3) gives -1 so low becomes 2, mid 2 (5) gives
        // 1 so high becomes 1, and the result is -(2 + 1) = -3, meaning insertion point 2.
        return -(low + 1) // key not found
    }

    @JvmStatic
    fun <T : Comparable<T>> binarySearch(list: List<T?>, element: T?): Int {
        val fromIndex = 0
        val toIndex = list.size
        checkRangeBounds(list.size, fromIndex, toIndex)
        var low = fromIndex
        var high = toIndex - 1

        while (low <= high) {
            val mid = (low + high).ushr(1)
            val midVal = list[mid]
            val cmp = compareValues(midVal, element)

            when {
                cmp < 0 -> low = mid + 1
                cmp > 0 -> high = mid - 1
                else -> return mid // key found
            }
        }
        return -low - 1
    }

    @JvmStatic
    fun clearElementAt(index: Int, array: Array<Any?>) {
        // An index at or past the end is ignored instead of throwing.
        if (index < array.size) {
            array[index] = null
        }
    }

    /**
     * putExtra stores the page under the key "extra.screen", so the receiving side has to read it
     * back with that same key.
     */
    @JvmStatic
    fun createWebViewIntent(context: Context, screen: StaticPage): Intent =
        Intent(context, WebViewActivity::class.java).putExtra("extra.screen", screen)

    @JvmStatic
    fun loadUrlWithPartner(webView: WebView, url: String) {
        val partnerIdentityKeys = mapOf("partnerid" to "mobApp")
        var targetUrl = url
        try {
            val uri = Uri.parse(url)
            // The query is removed here so that the original parameters can be added back one by
            // one, skipping the partner key.
            val uriBuilder = uri.buildUpon().encodedQuery(null).clearQuery()
            uriBuilder.scheme(uri.scheme)
                .encodedAuthority(uri.encodedAuthority)
                .path(uri.path)

            // Names are compared in lower case, so PARTNERID and partnerId are dropped too.
            uri.queryParameterNames.forEach { name ->
                if (name.lowercase() !in partnerIdentityKeys.keys) {
                    // getQueryParameters returns every value of a repeated name, so repeated
                    // parameters keep all their values and their order.
                    uri.getQueryParameters(name).forEach { value ->
                        uriBuilder.appendQueryParameter(name, value)
                    }
                }
            }

            partnerIdentityKeys.forEach { (key, value) ->
                uriBuilder.appendQueryParameter(key, value)
            }

            targetUrl = uriBuilder.build().toString()
        } catch (e: Exception) {
            // the original url is loaded when it can't be rebuilt
        }
        webView.loadUrl(targetUrl)
    }

    @JvmStatic
    fun checkRangeBounds(size: Int, fromIndex: Int, toIndex: Int) {
        // An inverted range is reported as IllegalArgumentException before either bound is
        // checked; for example, from 5 and to 2 fail here even when size is 1.
        if (fromIndex > toIndex) {
            throw IllegalArgumentException("fromIndex ($fromIndex) is greater than toIndex ($toIndex).")
        }
        if (fromIndex < 0) {
            throw IndexOutOfBoundsException("fromIndex ($fromIndex) is less than zero.")
        }
        if (toIndex > size) {
            throw IndexOutOfBoundsException("toIndex ($toIndex) is greater than size ($size).")
        }
    }

    @JvmStatic
    fun throwCountOverflow(): Nothing {
        throw ArithmeticException("Count overflow has happened.")
    }

    @JvmStatic
    @Suppress("NOTHING_TO_INLINE")
    inline fun ScrollView.scrollToBottom() {
        val child = getChildAt(0)
        // Example: child bottom 1000, paddingBottom 20, scrollY 300, height 500 gives delta 220,
        // which scrolls the view to its very end.
        val bottom = child.bottom + paddingBottom
        val delta = bottom - (scrollY + height)
        smoothScrollBy(0, delta)
    }

    @JvmStatic
    fun throwIndexOverflow(): Nothing {
        throw ArithmeticException("Index overflow has happened.")
    }

    @JvmStatic
    @Suppress("LocalVariableName")
    fun tryCallableCompletable(
        source: Any?,
        mapper: Function<Any?, Any?>,
        observer: CompletableObserver
    ): Boolean {
        // Only Callable sources are handled here; the callable runs synchronously, and its value
        // is mapped to a CompletableSource.
        if (source is Callable<*>) {
            var completable: CompletableSource? = null
            try {
                val v = source.call()
                // A null value counts as empty: the mapper is skipped and the observer just
                // completes.
                if (v != null) {
                    val cs = mapper.apply(v)
                    ObjectHelper.requireNonNull(cs, "The mapper returned a null CompletableSource")
                    completable = cs as CompletableSource
                }
            } catch (ex: Throwable) {
                // The observer gets onSubscribe before onError because RxJava requires onSubscribe
                // to be the first signal.
                CommonUtils.throwIfFatal(ex)
                observer.onSubscribe(EmptyDisposable.INSTANCE)
                observer.onError(ex)
                return true
            }

            if (completable == null) {
                observer.onSubscribe(EmptyDisposable.INSTANCE)
                observer.onComplete()
            } else {
                // The observer subscribes directly, so it receives onSubscribe and the terminal
                // event from the mapped source.
                completable.subscribe(observer)
            }
            return true
        }
        return false
    }

    @JvmStatic
    @Suppress("LocalVariableName")
    fun tryCallableMaybe(
        source: Any?,
        mapper: Function<Any?, Any?>,
        observer: Observer<Any?>
    ): Boolean {
        // Works like tryCallableCompletable, but the mapper must yield a MaybeSource and the
        // observer is an Observable Observer.
        if (source is Callable<*>) {
            var maybe: MaybeSource<*>? = null
            try {
                val obj = source.call()
                if (obj != null) {
                    val ms = mapper.apply(obj)
                    ObjectHelper.requireNonNull(ms, "The mapper returned a null MaybeSource")
                    maybe = ms as MaybeSource<*>
                }
            } catch (ex: Throwable) {
                CommonUtils.throwIfFatal(ex)
                // EmptyDisposable.error sends onSubscribe and then onError to the observer.
                EmptyDisposable.error(ex, observer)
                return true
            }
            if (maybe == null) {
                EmptyDisposable.complete(observer)
            } else {
                // The adapter turns the Maybe's success into onNext followed by onComplete, and
                // passes its empty completion or error straight through.
                val adapter = MaybeToObservable.create(observer)
                (maybe as MaybeSource<Any?>).subscribe(adapter)
            }

            return true
        }

        return false
    }

    @JvmStatic
    @Suppress("LocalVariableName")
    fun tryCallableSingle(
        callable: Any?,
        mapper: Function<Any?, Any?>,
        observer: Observer<Any?>
    ): Boolean {
        // Works like tryCallableMaybe, but the mapper must yield a SingleSource.
        if (callable is Callable<*>) {
            var single: SingleSource<*>? = null
            try {
                val obj = callable.call()
                if (obj != null) {
                    val ss = mapper.apply(obj)
                    ObjectHelper.requireNonNull(ss, "The mapper returned a null SingleSource")
                    single = ss as SingleSource<*>
                }
            } catch (ex: Throwable) {
                CommonUtils.throwIfFatal(ex)
                EmptyDisposable.error(ex, observer)
                return true
            }
            if (single == null) {
                EmptyDisposable.complete(observer)
            } else {
                // The adapter turns the Single's success into onNext followed by onComplete.
                val adapter = SingleToObservable.create(observer)
                (single as SingleSource<Any?>).subscribe(adapter)
            }

            return true
        }
        return false
    }
}
