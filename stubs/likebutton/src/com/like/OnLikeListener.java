// Stand-in for LikeButton (not served): told when the button turns liked or unliked by a tap.
package com.like;

public interface OnLikeListener {
    void liked(LikeButton likeButton);

    void unLiked(LikeButton likeButton);
}
