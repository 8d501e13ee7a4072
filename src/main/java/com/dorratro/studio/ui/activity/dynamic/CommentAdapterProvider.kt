/*
 * Supplies a new CommentAdapter, built with argument 1, on each call.
 */
package com.dorratro.studio.ui.activity.dynamic

import com.dorratro.studio.adapter.CommentAdapter

internal object CommentAdapterProvider : () -> CommentAdapter {
    override fun invoke(): CommentAdapter = CommentAdapter(1)
}
