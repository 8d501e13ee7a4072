/*
 * Chainable RecyclerView setup helpers: vertical, horizontal and grid each install a layout
 * manager, mark the size as fixed and return the same view, so a call such as divider can follow
 * them. init instead sets both the manager and the adapter and returns nothing, so it ends a
 * chain.
 */
package com.dorratro.studio.ext

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dorratro.doctor.decoration.DefaultDecoration

fun RecyclerView.vertical(): RecyclerView {
    layoutManager = LinearLayoutManager(context)
    // Tells RecyclerView that adapter changes do not change its own size, which lets it skip
    // relayout of itself.
    setHasFixedSize(true)
    return this
}

fun RecyclerView.horizontal(): RecyclerView {
    layoutManager = LinearLayoutManager(context).apply { orientation = LinearLayoutManager.HORIZONTAL }
    setHasFixedSize(true)
    return this
}

fun RecyclerView.grid(spanCount: Int): RecyclerView {
    layoutManager = GridLayoutManager(context, spanCount)
    setHasFixedSize(true)
    return this
}

fun RecyclerView.divider(block: DefaultDecoration.() -> Unit): RecyclerView {
    // The block configures the decoration before it is added, and each call adds another
    // decoration rather than replacing an earlier one.
    addItemDecoration(DefaultDecoration(context).apply(block))
    return this
}

fun RecyclerView.init(
    manager: RecyclerView.LayoutManager,
    bindAdapter: RecyclerView.Adapter<*>
) {
    layoutManager = manager
    adapter = bindAdapter
}
