// Stand-in for afinal's FinalHttp (net.tsz.afinal, a library that no registry serves):
// downloads a URL to a file for real on its own thread, reporting progress, then the file or the failure,
// on the UI thread.
package net.tsz.afinal;

import net.tsz.afinal.http.AjaxCallBack;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class FinalHttp {
    /** Progress goes to the callback at most this often (ms), and once at the end. */
    private static final long PROGRESS_EVERY = 200;

    private int timeout = 15 * 1000;

    public void configTimeout(int timeout) {
        this.timeout = timeout;
    }

    /**
     * Nothing comes back here, so a running download can't be stopped, unlike afinal, whose
     * download returns an HttpHandler for the transfer.
     */
    public void download(final String url, final String target, final AjaxCallBack<File> callBack) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread("FinalHttp") {
            @Override
            public void run() {
                int code = 0;
                HttpURLConnection connection = null;
                try {
                    connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setConnectTimeout(timeout);
                    connection.setReadTimeout(timeout);
                    code = connection.getResponseCode();
                    if (code >= 300) throw new IOException(code + " " + connection.getResponseMessage());
                    final long count = connection.getContentLength();
                    final File file = new File(target);
                    InputStream in = connection.getInputStream();
                    OutputStream out = new FileOutputStream(file);
                    byte[] buffer = new byte[8192];
                    long current = 0;
                    long told = 0;
                    for (int n; (n = in.read(buffer)) > 0;) {
                        out.write(buffer, 0, n);
                        current += n;
                        if (SystemClock.uptimeMillis() - told >= PROGRESS_EVERY) {
                            told = SystemClock.uptimeMillis();
                            progress(main, callBack, count, current);
                        }
                    }
                    out.close();
                    in.close();
                    progress(main, callBack, count, current);
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onSuccess(file);
                        }
                    });
                } catch (final IOException e) {
                    final int errorNo = code;
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onFailure(e, errorNo, e.toString());
                        }
                    });
                } finally {
                    if (connection != null) connection.disconnect();
                }
            }
        }.start();
    }

    private static void progress(Handler main, final AjaxCallBack<File> callBack, final long count,
            final long current) {
        main.post(new Runnable() {
            @Override
            public void run() {
                callBack.onLoading(count, current);
            }
        });
    }
}
