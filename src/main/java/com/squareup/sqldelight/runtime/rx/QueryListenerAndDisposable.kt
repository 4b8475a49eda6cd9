/*
 * Bridges a SQLDelight query listener to an RxJava emitter: each change in results pushes the
 * query itself to the emitter, and the inherited AtomicBoolean serves as the disposed flag.
 */
package com.squareup.sqldelight.runtime.rx

import com.squareup.sqldelight.Query
import io.reactivex.ObservableEmitter
import io.reactivex.disposables.Disposable
import java.util.concurrent.atomic.AtomicBoolean

internal class QueryListenerAndDisposable<T : Any>(
  private val emitter: ObservableEmitter<Query<T>>,
  query: Query<T>
) : AtomicBoolean(), Disposable, Query.Listener {
  private val query = query

  override fun queryResultsChanged() {
    emitter.onNext(query)
  }

  override fun isDisposed() = get()

  override fun dispose() {
    // compareAndSet lets only the first dispose detach the listener, even across threads; repeat
    // calls do nothing.
    if (compareAndSet(false, true)) {
      query.removeListener(this)
    }
  }
}
