/*
 * Receives either a success value or only a failure message string.
 */
package app.data.store;

public interface ResultCallback<T>
{
    void onSuccess(T data);

    void onFailure(String msg);
}
