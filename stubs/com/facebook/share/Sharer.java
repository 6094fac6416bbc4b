// Stands in for the Facebook SDK's com.facebook.share.Sharer: here only its Result, the outcome of
// a successful share with the id of the new post.
package com.facebook.share;

public interface Sharer {

    final class Result {

        private final String postId;

        public Result(String postId) {
            this.postId = postId;
        }

        public String getPostId() {
            return postId;
        }
    }
}
