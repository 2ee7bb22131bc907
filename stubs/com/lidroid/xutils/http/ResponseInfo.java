// Stand-in for xUtils 2 (served by no registry here): the answer handed to RequestCallBack.onSuccess.
package com.lidroid.xutils.http;

public class ResponseInfo<T> {
    /**
     * The downloaded file, under the name that it ends up with.
     */
    public final T result;

    public ResponseInfo(T result) {
        this.result = result;
    }
}
