/*
 * Posts a map of form parameters to a URL through one Volley queue shared by all instances, then
 * reports the outcome to an HttpCallback under the caller's request id. A reply parsed as a JSON
 * object is passed on as text. Any Volley error, including a body that does not parse as a JSON
 * object, is reported as the string "NO". run only builds and enqueues the request, so the thread
 * running it ends at once, and the callback arrives through Volley's delivery on the main thread.
 */
package http;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import utils.Utility;

public class HttpPostRequest implements Runnable {
    private HttpCallback callback;
    private int requestId;
    private HashMap<String, String> params = null;
    private String url;
    /**
     * Created on the first run from that request's activity or context, then reused by every later
     * request.
     */
    static RequestQueue requestQueue;
    String response = null;
    private Activity activity;
    private Context context;

    public HttpPostRequest(String url, HashMap<String, String> params, int requestId,
                           HttpCallback callback, Object activityOrContext) {
        this.url = url;
        this.callback = callback;
        this.requestId = requestId;
        this.params = params;
        // An Activity is also a Context, so an activity fills both fields; a plain Context fills
        // only context, and anything else leaves both null.
        if (activityOrContext instanceof Activity) {
            activity = (Activity) activityOrContext;
        }
        if (activityOrContext instanceof Context) {
            context = (Context) activityOrContext;
        }

        // Logs every entry whose value is non-null under the tag PARAM.
        if (params != null) {
            for (String key : params.keySet()) {
                if (this.params.get(key) != null && key != null)
                    Log.e("PARAM", "" + key + " - " + this.params.get(key));
            }
        }
    }

    @Override
    public void run() {
        if (activity != null) {
            if (requestQueue == null) {
                requestQueue = Volley.newRequestQueue(activity);
            }
        } else {
            if (requestQueue == null) {
                requestQueue = Volley.newRequestQueue(context);
            }
        }

        // The map is passed as the params, which Volley sends as the form body; its JSON copy is not
        // sent. A null map sends no body.
        RequestJsonVolley jsonRequest = new RequestJsonVolley(Request.Method.POST,
                url, params, params == null ? null : new JSONObject(params),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // The parsed object is turned back into text, so the callback parses it
                        // again.
                        HttpPostRequest.this.response = response.toString();
                        try {
                            if (HttpPostRequest.this.response != null) {
                                callback.onResponse(HttpPostRequest.this.response, requestId);
                            } else {
                                Utility.showMessage(activity, Utility.errorMessage);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                try {

                    // RegistrationActivity checks for this sentinel before parsing.
                    callback.onResponse("NO", requestId);

                } catch (JSONException e) {

                    e.printStackTrace();
                }
            }
        });


        // A 50000 ms timeout with 0 retries means each request is tried exactly once.
        jsonRequest.setRetryPolicy(new DefaultRetryPolicy(
                50000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        requestQueue.add(jsonRequest);
    }
}
