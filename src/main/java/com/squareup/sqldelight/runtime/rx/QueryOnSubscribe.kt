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
    // The listener is added before the disposable is set, so an emitter that is already disposed
    // detaches it at once. The initial onNext delivers current results without waiting for a
    // change.
    query.addListener(listenerAndDisposable)
    emitter.setDisposable(listenerAndDisposable)
    emitter.onNext(query)
  }
}
