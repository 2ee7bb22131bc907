// Stand-in for xUtils 2 (served by no registry here): the answer handed to RequestCallBack.onSuccess.
package com.lidroid.xutils.http;

public class ResponseInfo<T> {
}
