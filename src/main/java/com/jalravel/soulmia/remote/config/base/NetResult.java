/*
 * Holds the outcome of one request as a status code, a typed result and a message. Callers test
 * isSuccess, isResultNull or isTokenFailure to choose a branch, and call showError to show the
 * message to the user.
 */
package com.jalravel.soulmia.remote.config.base;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * 将请求结果分为状态码、返回结果和具体信息。
 **/
public class NetResult<RESULT>
{
    /**
     * Starts at -1, so an unfilled response differs from any HTTP status.
     */
    public int statusCode = -1;

    public RESULT result;

    public String message = "";

    /**
     * Only an exact 200 counts as success, so other 2xx codes fail here, and so does the initial
     * -1.
     */
    public boolean isSuccess()
    {
        return statusCode == 200;
    }

    public boolean isResultNull()
    {
        return result == null;
    }

    /**
     * The server answers 401 for a token it no longer knows.
     */
    public boolean isTokenFailure()
    {
        return statusCode == 401;
    }

    /**
     * Shows the server's message for a request that did not succeed.
     */
    public void showError(Context context)
    {
        // A null context or an empty message shows nothing, so callers need not check either one
        // themselves.
        if (context != null && !TextUtils.isEmpty(message)) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public String toString()
    {
        return "NetResult{" +
        "statusCode=" + statusCode +
        ", result=" + result +
        ", message='" + message + '\'' +
        '}';
    }
}
