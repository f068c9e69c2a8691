// Stand-in for okhttputils' Callback<T>: parses the answer in the background, reports on the main looper.
package com.zhy.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Response;

public abstract class Callback<T> {
    /** Called on the network thread for a 2xx answer. */
    public abstract T parseNetworkResponse(Response response) throws Exception;

    /** Called on the main thread: network failure, non-2xx answer or parse error. */
    public abstract void onError(Call call, Exception e);

    /** Called on the main thread with the parsed answer. */
    public abstract void onResponse(T response);
}
