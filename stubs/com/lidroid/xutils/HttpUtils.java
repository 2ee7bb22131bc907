// Stand-in for xUtils 2 (served by no registry here): downloads a file over HTTP on its own thread
// and reports to the callback on the main thread.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpUtils {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * With autoResume a partial target is continued with a Range request; a server that answers
     * 416 fails with "maybe the file has downloaded completely". With autoRename the finished file
     * takes the name that a Content-Disposition header gives.
     */
    public HttpHandler<File> download(final String url, final String target, final boolean autoResume,
                                      final boolean autoRename, final RequestCallBack<File> callBack) {
        final HttpHandler<File> handler = new HttpHandler<File>();
        post(handler, new Runnable() {
            public void run() {
                callBack.onStart();
            }
        });
        new Thread(new Runnable() {
            public void run() {
                // one transfer at a time per target, so a resume waits for a paused one to stop
                synchronized (target.intern()) {
                    try {
                        transfer(handler, url, new File(target), autoResume, autoRename, callBack);
                    } catch (Exception e) {
                        final HttpException error = e instanceof HttpException ? (HttpException) e : new HttpException(e);
                        post(handler, new Runnable() {
                            public void run() {
                                callBack.onFailure(error, error.getMessage());
                            }
                        });
                    }
                }
            }
        }).start();
        return handler;
    }

    private void transfer(HttpHandler<File> handler, String url, File file, boolean autoResume,
                          boolean autoRename, final RequestCallBack<File> callBack) throws Exception {
        file.getParentFile().mkdirs();
        long start = autoResume && file.exists() ? file.length() : 0;
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        if (start > 0) {
            conn.setRequestProperty("Range", "bytes=" + start + "-");
        }
        int code = conn.getResponseCode();
        if (code == 416) {
            throw new HttpException("maybe the file has downloaded completely");
        }
        if (code >= 300) {
            throw new HttpException(code + " " + conn.getResponseMessage());
        }
        if (code != HttpURLConnection.HTTP_PARTIAL) {
            start = 0;
        }
        final long total = start + conn.getContentLengthLong();
        InputStream in = conn.getInputStream();
        OutputStream out = new FileOutputStream(file, start > 0);
        try {
            byte[] buffer = new byte[8192];
            long current = start;
            int len;
            while (!handler.isCancelled() && (len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
                current += len;
                final long loaded = current;
                post(handler, new Runnable() {
                    public void run() {
                        // Posts onLoading after every buffer read in this stub; xUtils 2 limits
                        // these calls to the callback's rate, one second by default.
                        callBack.onLoading(total, loaded, false);
                    }
                });
            }
        } finally {
            out.close();
            conn.disconnect();
        }
        if (handler.isCancelled()) {
            return;
        }
        String disposition = conn.getHeaderField("Content-Disposition");
        if (autoRename && disposition != null && disposition.contains("filename=")) {
            String name = disposition.substring(disposition.indexOf("filename=") + 9).replace("\"", "");
            File renamed = new File(file.getParentFile(), name);
            if (file.renameTo(renamed)) {
                file = renamed;
            }
        }
        final ResponseInfo<File> info = new ResponseInfo<File>(file);
        post(handler, new Runnable() {
            public void run() {
                callBack.onSuccess(info);
            }
        });
    }

    private void post(final HttpHandler<File> handler, final Runnable callback) {
        mainHandler.post(new Runnable() {
            public void run() {
                if (!handler.isCancelled()) {
                    callback.run();
                }
            }
        });
    }
}
