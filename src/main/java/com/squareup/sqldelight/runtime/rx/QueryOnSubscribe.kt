package com.squareup.sqldelight.runtime.rx

import com.squareup.sqldelight.Query
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

internal class QueryOnSubscribe<T : Any>(
  query: Query<T>
) : ObservableOnSubscribe<Query<T>> {
  private val query = query

  override fun subscribe(emitter: ObservableEmitter<Query<T>>) {
    val listenerAndDisposable = QueryListenerAndDisposable(emitter, query)
    // The disposable is set before the listener is added, so disposing always detaches it. The
    // initial onNext delivers current results without waiting for a change.
    emitter.setDisposable(listenerAndDisposable)
    query.addListener(listenerAndDisposable)
    emitter.onNext(query)
  }
}
