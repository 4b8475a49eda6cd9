@file:JvmName("RxQuery")

package com.squareup.sqldelight.runtime.rx

import com.squareup.sqldelight.Query
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers
import java.util.Optional

@JvmOverloads
fun <T : Any> Query<T>.toObservable(
  scheduler: Scheduler = Schedulers.io()
): Observable<Query<T>> {
  // Change notifications and the downstream map steps that execute the query run on this
  // scheduler, which is io by default.
  return Observable.create(QueryOnSubscribe(this))
      .observeOn(scheduler)
}

/** Map a list {@link Query} to an {@link Observable} of [T]. */
fun <T : Any> Observable<Query<T>>.mapToOne(): Observable<T> {
  // An empty result errors the stream; the OrDefault, Optional and NonNull variants tolerate zero
  // rows.
  return map { it.executeAsOne() }
}

/** Maps a [Query] to an {@link Observable}, or {@code defaultValue} if 0 rows are returned. */
fun <T : Any> Observable<Query<T>>.mapToOneOrDefault(defaultValue: T): Observable<T> {
  return map { it.executeAsOneOrNull() ?: defaultValue }
}

/** Maps a [Query] to an [Observable]<[Optional]<[T]>>, or {@link Optional#empty()} if 0 rows are returned. */
fun <T : Any> Observable<Query<T>>.mapToOptional(): Observable<Optional<T>> {
  return map { Optional.ofNullable(it.executeAsOneOrNull()) }
}

/** Maps a list [Query] to a [Observable]<[T]>. */
fun <T : Any> Observable<Query<T>>.mapToList(): Observable<List<T>> {
  return map { it.executeAsList() }
}

/**
 * Maps a list [Query] to a [Observable] of `T`,
 * or nothing if 0 rows are returned.
 */
fun <T : Any> Observable<Query<T>>.mapToOneNonNull(): Observable<T> {
  // Uses flatMap so that a null row produces no emission, because RxJava 2 forbids emitting null.
  return flatMap {
    val value = it.executeAsOneOrNull()
    if (value != null) Observable.just(value) else Observable.empty<T>()
  }
}
