/*
 * Receives either a success value or an integer code with a message.
 */
package app.data.http;

public interface ResponseListener<RESPONSE>
{
    void onSuccess(RESPONSE data);

    void onError(int code , String msg);
}
