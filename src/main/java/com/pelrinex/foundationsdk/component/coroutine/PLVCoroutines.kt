package com.pelrinex.foundationsdk.component.coroutine

import io.reactivex.Observable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.runBlocking
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * 描述：
 *   对协程进行辅助的工具类方法
 */

/**
 * 订阅 [Observable] 并挂起协程，直到收到数据或错误，以 [Result] 形式返回
 * Only the first value is taken, so the continuation resumes once; a source that completes
 * without a value gives a failure (NoSuchElementException).
 */
suspend fun <T> Observable<T>.subscribeAsResult(): Result<T> = suspendCoroutine { continuation ->
    this.firstOrError().subscribe({ result ->
        continuation.resume(Result.success(result))
    }, { throwable ->
        continuation.resume(Result.failure(throwable))
    })
}

/**
 * Runs the block synchronously on the subscribing thread via runBlocking; emits exactly one value
 * then completes, or signals the failure through tryOnError so a disposed emitter does not rethrow
 * it.
 */
fun <T> observableScope(block: suspend CoroutineScope.() -> T): Observable<T> {
    return Observable.create { emitter ->
        runCatching {
            emitter.onNext(runBlocking { block() })
            emitter.onComplete()
        }.onFailure { emitter.tryOnError(it) }
    }
}
