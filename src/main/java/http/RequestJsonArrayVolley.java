/*
 * Volley request that decodes the reply body with the charset named in its headers and parses it
 * as one JSON array. A parsed array goes to its listener; an unsupported charset or malformed JSON
 * becomes a ParseError instead.
 */
package http;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

public class RequestJsonArrayVolley extends Request<JSONArray> {

    private Response.Listener<JSONArray> listener;

    private Map<String, String> params;


    @Override
    protected Response<JSONArray> parseNetworkResponse(NetworkResponse response) {
        try {
            String jsonString = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            // The cache entry is built from the response headers, so Volley can cache the array
            // under those header rules.
            return Response.success(new JSONArray(jsonString), HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        } catch (JSONException je) {
            return Response.error(new ParseError(je));
        }
    }

    @Override
    protected void deliverResponse(JSONArray response) {
        listener.onResponse(response);
    }

    @Override
    protected Map<String, String> getParams() {
        return params;
    }

    /**
     * Passes method GET with a null URL and a null error listener.
     */
    protected RequestJsonArrayVolley() {
        // Being protected, this constructor is reachable only from subclasses or from code in the
        // http package.
        super(Method.GET, null, null);
    }
}
