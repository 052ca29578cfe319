// Stand-in for the Like Button library (com.like, not served by a registry): told when a LikeButton
// is toggled by a click.
package com.like;

public interface OnLikeListener {

    void liked(LikeButton likeButton);

    void unLiked(LikeButton likeButton);
}
