package app.data.http;

/**
 * 将请求结果分为状态码、返回结果和具体信息。
 **/
public final class HttpResponse<RESULT>
{
    /**
     * Starts at -1, so an unfilled response differs from any HTTP status.
     */
    public int statusCode = -1;

    public RESULT result;

    public String message = "";

    @Override
    public String toString()
    {
        return "HttpResponse{" +
        "statusCode=" + statusCode +
        ", result=" + result +
        ", message='" + message + '\'' +
        '}';
    }
}
