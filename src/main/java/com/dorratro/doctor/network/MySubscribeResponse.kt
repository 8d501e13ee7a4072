/*
 * Kotlin counterpart to AdaptCallBackSubscriber. Every rx call is delegated to an anonymous
 * MySubscribe, whose success converts the envelope's data with the same reflection helpers and
 * passes the result to onSuccess. Unlike the Java class, null data is reported as error 1001
 * rather than delivered.
 */
package com.dorratro.doctor.network

import android.content.Context
import com.dorratro.doctor.entity.base.BaseModel
import rx.Subscriber

/**
 * Kotlin-side subscriber that hands on an envelope's "data" as T (see AdaptCallBackSubscriber):
 * success codes go to onSuccess, failures to onMyError (a toast by default); a success without
 * data is a failure. isShowLoading (read once, at construction) says whether to close the
 * helper's loading dialog when the request ends.
 */
abstract class MySubscribeResponse<T>(context: Context?) : Subscriber<Any>() {

    /**
     * Read while the envelope property initializes during base construction, before any subclass
     * fields are set. An override must therefore return a constant rather than a value taken from
     * subclass state.
     */
    open val isShowLoading: Boolean
        get() = true

    private val envelope = object : MySubscribe<BaseModel>(context, isShowLoading) {
        override fun success(model: BaseModel) {
            @Suppress("UNCHECKED_CAST")
            val data = AdaptCallBackSubscriber.dataOf(model,
                AdaptCallBackSubscriber.typeArgument(this@MySubscribeResponse.javaClass, MySubscribeResponse::class.java)) as T?
            if (data == null) onMyError(1001, "数据返回为空") else onSuccess(data)
        }

        override fun onMyError(code: Int, msg: String) {
            this@MySubscribeResponse.onMyError(code, msg)
        }

        // Reaches MySubscribe's toast directly, so the default path does not loop back through the
        // forwarding onMyError above.
        fun defaultError(code: Int, msg: String) {
            super.onMyError(code, msg)
        }
    }

    abstract fun onSuccess(t: T)

    open fun onMyError(code: Int, msg: String) {
        envelope.defaultError(code, msg)
    }

    override fun onCompleted() {
        envelope.onCompleted()
    }

    override fun onError(e: Throwable) {
        envelope.onError(e)
    }

    override fun onNext(t: Any?) {
        envelope.onNext(t as? BaseModel)
    }
}
