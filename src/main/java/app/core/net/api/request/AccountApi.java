/*
 * Sends one API call and turns its reply into a typed result or a DataException. A JSON request is
 * built from optional shared fields plus the caller's own fields. Its UTF-8 Base64 form goes into
 * the URL and may be signed into a header, and the plain JSON is sent as the body. The reply must
 * have HTTP status 200 and a result code of 1, and its data field goes to the caller's parser.
 * paramsSupplier and signer are static, so each call uses whatever was set on them before it ran.
 */
package app.core.net.api.request;

import android.util.ArrayMap;
import android.util.Log;

import app.codec.Base64Codec;
import app.core.StringTable;

import com.weldeza.stepcount.mine.net.DataException;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.text.Charsets;

import org.json.JSONException;
import org.json.JSONObject;

public final class AccountApi {
    /**
     * Read on every request. A null supplier, or a null return from it, simply leaves the shared
     * fields out.
     */
    public static Function0<? extends JSONObject> paramsSupplier;
    /**
     * Gets a decoded prefix plus the encoded payload. A null return means no signature header is
     * added.
     */
    public static Function1<? super String, String> signer;
    /**
     * Fixed at false, so no logging branch below ever runs.
     */
    public static final boolean debug;
    public static final String TAG;

    static {
        debug = false;
        TAG = StringTable.decode("");
        StringTable.decode("");
        new HashMap<>();
    }

    /**
     * Checked exceptions thrown inside come out unchanged through rethrow$, even though none are
     * declared.
     */
    public static final <T> T request(String path,
            Function1<? super JSONObject, Unit> fillParams,
            Function1<Object, ? extends T> parser) {
        try {
            JSONObject params = new JSONObject();
            // The field is copied to a local so the null check and the invoke use the same
            // reference.
            Function0 supplier = paramsSupplier;
            if (supplier != null) {
                JSONObject commonParams = (JSONObject) supplier.invoke();
                if (commonParams != null) {
                    if (debug) {
                        Log.i(TAG, StringTable.decode("") + commonParams);
                    }
                    // The shared fields are nested as one object under a single key. This happens
                    // before fillParams, so the caller can read or replace that key.
                    params.put(StringTable.decode(""), commonParams);
                }
            }
            // The caller fills params in place. Nothing is returned from this call.
            fillParams.invoke(params);
            if (debug) {
                Log.i(TAG, StringTable.decode("") + params);
            }
            String json = params.toString();
            byte[] bytes = json.getBytes(Charsets.UTF_8);
            String encoded = Base64Codec.encode(bytes);
            ArrayMap<String, String> headers = new ArrayMap<>();
            Function1 signFunction = signer;
            if (signFunction != null) {
                // The string that is signed holds exactly the encoded payload that goes into the
                // URL below.
                String sign = (String) signFunction.invoke(StringTable.decode("") + encoded);
                if (sign != null) {
                    if (debug) {
                        Log.i(TAG, StringTable.decode("") + sign);
                    }
                    headers.put(StringTable.decode(""), sign);
                }
            }
            String url = path + StringTable.decode("") + encoded;
            if (debug) {
                Log.i(TAG, StringTable.decode("") + url);
            }
            RequestExecutor.Response response;
            try {
                long startMillis = System.currentTimeMillis();
                RequestExecutor executor = RequestExecutor.getInstance();
                String body = params.toString();
                byte[] bodyBytes = body.getBytes(Charsets.UTF_8);
                // The body is the raw JSON from params, not the Base64 form that is in the URL.
                response = executor.execute(url, bodyBytes, 1, headers);
                if (response == null) {
                    String message = StringTable.decode("");
                    throw new DataException(-996, message);
                }
                if (debug) {
                    Log.d(TAG, StringTable.decode("") + (System.currentTimeMillis() - startMillis));
                }
            } catch (IllegalArgumentException e) {
                String message = StringTable.decode("") + e.getMessage();
                throw new DataException(-998, message);
            }
            if (debug) {
                Log.i(TAG, StringTable.decode("") + response.code);
            }
            // Any other status, including other 2xx codes, fails. For example, 204 gives
            // DataException(-993, "204").
            if (response.code != 200) {
                String message = String.valueOf(response.code);
                throw new DataException(-993, message);
            }
            String responseText;
            try {
                // Lets the UnsupportedEncodingException handler below compile
                if (false) {
                    throw (UnsupportedEncodingException) null;
                }
                if (debug) {
                    String tag = TAG;
                    StringBuilder builder = new StringBuilder()
                            .append(StringTable.decode(""));
                    byte[] responseBody = response.body;
                    Log.e(tag, builder.append(responseBody != null ? responseBody.toString() : null).toString());
                }
                byte[] responseBody = response.body;
                if (responseBody == null) {
                    String message = StringTable.decode("");
                    throw new DataException(-997, message);
                }
                Charset charset = Charsets.UTF_8;
                responseText = new String(responseBody, charset);
            } catch (UnsupportedEncodingException e) {
                String message = StringTable.decode("");
                throw new DataException(-995, message);
            }
            try {
                JSONObject result = new JSONObject(responseText);
                // optInt returns 0 when the key is absent, so a reply with no code counts as a
                // failure.
                int code = result.optInt(StringTable.decode(""));
                String resultMessage = result.optString(StringTable.decode(""));
                if (debug) {
                    Log.i(TAG,
                            StringTable.decode("")
                            + code
                            + StringTable.decode("")
                            + resultMessage
                            + StringTable.decode("")
                            + responseText + "]");
                }
                if (code != 1) {
                    // An account invalidation event is posted before the error is thrown. The
                    // caller still gets the DataException.
                    if (code == 44007) {
                        AccountEvents.invalidated.postValue(true);
                    }
                    String errorMessage = result.optString(StringTable.decode(""));
                    throw new DataException(code, errorMessage);
                }
                // opt returns null only when the key is absent. An explicit JSON null arrives as
                // JSONObject.NULL and goes on to the parser.
                Object data = result.opt(StringTable.decode(""));
                if (data == null) {
                    String message = StringTable.decode("");
                    throw new DataException(-994, message);
                }
                // Only object payloads get the result message copied in. Array or scalar data goes
                // to the parser without it.
                if (data instanceof JSONObject) {
                    ((JSONObject) data).put(StringTable.decode(""), resultMessage);
                }
                T parsed = parser.invoke(data);
                // A null from the parser is reported with the same -994 code as missing data.
                if (parsed == null) {
                    String message = StringTable.decode("");
                    throw new DataException(-994, message);
                }
                return parsed;
            } catch (JSONException e) {
                String message = StringTable.decode("");
                throw new DataException(-995, message);
            }
        } catch (Throwable undeclared$) {
            // rethrow$ never returns. The throw only lets the method end without a return value,
            // and the caught object, DataException included, reaches the caller as it is.
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Passing null turns the shared fields off for every later request.
     */
    public static final void setParamsSupplier(Function0<? extends JSONObject> supplier) {
        paramsSupplier = supplier;
    }

    public static final boolean getDebug() {
        return debug;
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so no check happens and a checked exception passes
        // through undeclared.
        throw (T) thrown;
    }
}
