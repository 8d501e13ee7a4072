// Stand-in for Anko sdk25 coroutines (not served): click, touch and text-change listeners whose handlers run as coroutines, started on the calling (UI) thread.
package org.jetbrains.anko.sdk25.coroutines

import android.text.Editable
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

private fun CoroutineContext.run(block: suspend CoroutineScope.() -> Unit) {
    // UNDISPATCHED runs the handler at once on the calling thread up to its first suspension, so
    // the context is ignored until then; Anko's launch(context) uses the default start and
    // dispatches through the context.
    GlobalScope.launch(this, CoroutineStart.UNDISPATCHED, block)
}

fun View.onClick(
    context: CoroutineContext = Dispatchers.Main,
    handler: suspend CoroutineScope.(v: View?) -> Unit
) {
    setOnClickListener { v -> context.run { handler(v) } }
}

fun View.onTouch(
    context: CoroutineContext = Dispatchers.Main,
    returnValue: Boolean = false,
    handler: suspend CoroutineScope.(v: View, event: MotionEvent) -> Unit
) {
    setOnTouchListener { v, event ->
        context.run { handler(v, event) }
        returnValue
    }
}

fun TextView.textChangedListener(
    context: CoroutineContext = Dispatchers.Main,
    init: __TextWatcher.() -> Unit
) {
    val listener = __TextWatcher(context)
    listener.init()
    addTextChangedListener(listener)
}

class __TextWatcher(private val context: CoroutineContext) : TextWatcher {
    private var beforeTextChanged: (suspend CoroutineScope.(CharSequence?, Int, Int, Int) -> Unit)? = null
    private var onTextChanged: (suspend CoroutineScope.(CharSequence?, Int, Int, Int) -> Unit)? = null
    private var afterTextChanged: (suspend CoroutineScope.(Editable?) -> Unit)? = null

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        val handler = beforeTextChanged ?: return
        context.run { handler(s, start, count, after) }
    }

    fun beforeTextChanged(listener: suspend CoroutineScope.(CharSequence?, Int, Int, Int) -> Unit) {
        beforeTextChanged = listener
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        val handler = onTextChanged ?: return
        context.run { handler(s, start, before, count) }
    }

    fun onTextChanged(listener: suspend CoroutineScope.(CharSequence?, Int, Int, Int) -> Unit) {
        onTextChanged = listener
    }

    override fun afterTextChanged(s: Editable?) {
        val handler = afterTextChanged ?: return
        context.run { handler(s) }
    }

    fun afterTextChanged(listener: suspend CoroutineScope.(Editable?) -> Unit) {
        afterTextChanged = listener
    }
}
