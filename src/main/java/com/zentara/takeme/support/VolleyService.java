package com.zentara.takeme.support;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.zentara.takeme.R;

import java.util.Map;

/**
 * Posts form fields to the game's server (the server_url setting) and hands the reply, or the
 * error, to the caller's IResult on the main thread.
 */
public class VolleyService {

    public interface IResult {
        void notifySuccess(String response);

        void notifyError(VolleyError error);
    }

    private static RequestQueue queue;
    private static Context queueContext;

    private IResult mResultCallback;
    private Context mContext;

    public VolleyService(IResult resultCallback, Context context) {
        mResultCallback = resultCallback;
        mContext = context.getApplicationContext();
    }

    public void postDataVolley(final Map<String, String> params) {
        StringRequest request = new StringRequest(Request.Method.POST, mContext.getString(R.string.server_url),
                response -> mResultCallback.notifySuccess(response),
                error -> mResultCallback.notifyError(error)) {
            @Override
            protected Map<String, String> getParams() {
                return params;
            }
        };
        getQueue(mContext).add(request);
    }

    /**
     * One queue for the application, made again only when the application changes.
     */
    private static synchronized RequestQueue getQueue(Context context) {
        if (queue == null || queueContext != context) {
            if (queue != null) queue.stop();
            queue = Volley.newRequestQueue(context);
            queueContext = context;
        }
        return queue;
    }
}
