package app.request;

/** The answer of a {@link ApiCall} call: code 0 and the parsed data, else the server's, the HTTP or -1 (no answer). */
public class ApiResult<T> {
    public int code;
    public T data;
}
