/*
 * Relays both like and unlike events from a LikeButton to the fragment's praise call, passing the
 * item's current like flag, id and position.
 */
package com.dorratro.studio.ui.fragment.doctordynamic

import com.like.LikeButton
import com.like.OnLikeListener
import com.dorratro.studio.model.DynamicListResponse.DataBean.ItemsBean

class LikeListener(private val fragment: AbsDynamicListFragment, private val item: ItemsBean, private val position: Int) : OnLikeListener {
    override fun liked(likeButton: LikeButton?) {
        fragment.praise(item.is_like, item.id, position, false)
    }

    override fun unLiked(likeButton: LikeButton?) {
        fragment.praise(item.is_like, item.id, position, false)
    }

}
