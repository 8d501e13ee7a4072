// Stand-in for the Polyv live SDK (not served): a value that tells its watchers when it changes.
package com.pelrinex.foundationsdk.component.exts

class MutableValue<T>(initial: T? = null) {
    private val watchers = mutableListOf<(T?) -> Unit>()
    private val onceWatchers = mutableListOf<(T?) -> Unit>()

    /** Setting it first runs (and drops) the one-shot watchers, then the lasting ones. */
    var value: T? = initial
        set(newValue) {
            field = newValue
            val once = onceWatchers.toList()
            onceWatchers.clear()
            once.forEach { it(newValue) }
            watchers.toList().forEach { it(newValue) }
        }

    fun onMutate(watcher: (T?) -> Unit) {
        watchers += watcher
    }

    /** Runs at the next change only. */
    fun onMutateOnce(watcher: (T?) -> Unit) {
        onceWatchers += watcher
    }
}
