/*
 * Keeps one app-wide Volley RequestQueue behind a lazily created instance and adds requests to it
 * with a tag and a retry policy. The first call to getMyVolleySingletonInstance fixes the stored
 * context, and every later call returns the same object whatever context it is passed.
 */
package com.ellaren.v3.volleyimplementation;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.RetryPolicy;
import com.android.volley.toolbox.Volley;

public class MyVolleySingleton {

    private static MyVolleySingleton myVolleySingleton;
    private        RequestQueue      mRequestQueue;
    private static Context           mContext;
    private static int  socketTimeout = 60000;
    /**
     * Shared default policy: 60000 ms timeout, zero retries and Volley's default backoff
     * multiplier.
     */
    private    static RetryPolicy policy        = new DefaultRetryPolicy(socketTimeout, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
    private String TAG = MyVolleySingleton.class.getSimpleName();

    private MyVolleySingleton(Context context) {
        mContext = context.getApplicationContext();
        // Runs after mContext is set on the line above, because getrequestQueue builds the queue
        // from it.
        mRequestQueue = getrequestQueue();
    }

    public static synchronized MyVolleySingleton getMyVolleySingletonInstance(Context context) {
        if (myVolleySingleton == null)
            myVolleySingleton = new MyVolleySingleton(context);

        return myVolleySingleton;
    }

    public RequestQueue getrequestQueue() {
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(mContext.getApplicationContext());
        }
        return mRequestQueue;
    }

    public <T> void addRequestQueue(Request<T> request) {
        // The class-name tag lets CancelRequest with that same string drop requests added through
        // this overload and the next one.
        request.setTag(TAG);
        request.setRetryPolicy(policy);
        getrequestQueue().add(request);
    }public <T> void addRequestQueue(Request<T> request,RetryPolicy retryPolicy) {
        request.setTag(TAG);
        request.setRetryPolicy(retryPolicy);
        getrequestQueue().add(request);
    }
    /**
     * Only tags the request; its retry policy is left as the request already has it.
     */
    public <T> void addRequestQueue(Request<T> request,String TAG) {
        request.setTag(TAG);
        getrequestQueue().add(request);
    }

    public void CancelRequest(String taG) {
        if (getrequestQueue() != null) {
            getrequestQueue().cancelAll(taG);
        }
    }
}
