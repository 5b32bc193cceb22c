/*
 * Stand-in for the Facebook SDK's FacebookCallback. The real Facebook service is not used.
 */
package com.facebook;

public interface FacebookCallback<RESULT> {

    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
