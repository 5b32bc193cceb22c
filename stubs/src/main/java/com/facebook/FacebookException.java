/*
 * Stand-in for the Facebook SDK's FacebookException. The real Facebook service is not used.
 */
package com.facebook;

public class FacebookException extends RuntimeException {

    public FacebookException(String message) {
        super(message);
    }
}
