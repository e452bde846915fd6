/*
 * Volley request that sends a string map as form parameters and parses the reply as one JSON
 * object. The reply body is decoded with the charset from its headers before parsing. A parsed
 * object goes to the success listener; an unsupported charset or malformed JSON becomes a
 * ParseError, which Volley passes to the error listener.
 */
package http;

import android.util.Log;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestJsonVolley extends Request<JSONObject> {

    private Response.Listener<JSONObject> listener;

    private Map<String, String> params;

    public RequestJsonVolley(int method, String url, Map<String, String> params, JSONObject jsonRequest,
                             Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        // Every constructed request logs its URL under the tag "url", at error level.
        Log.e("url", "" + url);
        this.listener = listener;

        this.params = params;

    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        try {
            String jsonString = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            // A body holding a JSON array or plain text fails here, so the caller sees an error
            // rather than a success.
            return Response.success(new JSONObject(jsonString), HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        } catch (JSONException je) {
            return Response.error(new ParseError(je));
        }
    }

    @Override
    protected void deliverResponse(JSONObject response) {
        // Volley calls this only for successful parses, so the listener never sees a null body
        // from a failed parse.
        listener.onResponse(response);
    }

    @Override
    protected Map<String, String> getParams() {
        // Returns the map given as params to the constructor, which may be null.
        return params;
    }
}
