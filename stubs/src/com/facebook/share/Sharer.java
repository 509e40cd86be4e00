// Stand-in for the Facebook SDK's Sharer: holds Sharer.Result, what a successful share answers.
package com.facebook.share;

public interface Sharer {
    /**
     * This carries nothing here, whereas the SDK's result gives the post id.
     */
    final class Result {
    }
}
