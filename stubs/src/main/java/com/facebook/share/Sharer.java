/*
 * Stand-in for the Facebook SDK's Sharer. The real Facebook service is not used.
 */
package com.facebook.share;

/**
 * Result has no getPostId() here, unlike the SDK.
 */
public interface Sharer {

    /** Result of a finished share. */
    class Result {
    }
}
