/* Stand-in for XGetter: fetches the hoster page with jsoup (no WebView) and answers with the stream
   address of its <video> element and the cookies the page set. */
package com.htetznaing.xgetter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.htetznaing.xgetter.Model.XModel;

import org.jsoup.Connection;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class XGetter {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile OnTaskCompleted listener;
    private volatile boolean destroyed;

    public XGetter(Context context) {
    }

    public void onFinish(OnTaskCompleted listener) {
        this.listener = listener;
    }

    public void find(final String url) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                XModel model = null;
                try {
                    Connection.Response response = Jsoup.connect(url).execute();
                    Document page = response.parse();
                    Element video = page.selectFirst("video source[src]");
                    if (video == null) {
                        video = page.selectFirst("video[src]");
                    }
                    String stream = video == null ? "" : video.attr("abs:src");
                    if (!stream.isEmpty()) {
                        model = new XModel(stream, cookieOf(response));
                    }
                } catch (IOException | RuntimeException e) {
                    model = null;
                }
                answer(model);
            }
        }, "XGetter-find").start();
    }

    public void destroyWebView() {
        destroyed = true;
    }

    private void answer(final XModel model) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                OnTaskCompleted target = listener;
                if (destroyed || target == null) {
                    return;
                }
                if (model == null) {
                    target.onError();
                } else {
                    ArrayList<XModel> list = new ArrayList<XModel>();
                    list.add(model);
                    target.onTaskCompleted(list, false);
                }
            }
        });
    }

    private static String cookieOf(Connection.Response response) {
        StringBuilder cookie = new StringBuilder();
        List<String> headers = response.headers("Set-Cookie");
        for (String header : headers) {
            int end = header.indexOf(';');
            String pair = (end >= 0 ? header.substring(0, end) : header).trim();
            if (pair.isEmpty()) {
                continue;
            }
            if (cookie.length() > 0) {
                cookie.append("; ");
            }
            cookie.append(pair);
        }
        return cookie.toString();
    }

    public interface OnTaskCompleted {
        void onTaskCompleted(ArrayList<XModel> vidURL, boolean multipleQuality);

        void onError();
    }
}
