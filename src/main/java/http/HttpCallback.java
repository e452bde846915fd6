/*
 * Receives response text, "NO" from HttpPostRequest on failure, with the caller's request id.
 */
package http;

import org.json.JSONException;

public interface HttpCallback {
    public void onResponse(String response, int reqId) throws JSONException;

}
