/* Stand-in for XGetter's XModel: one stream address and the cookie to send with it. */
package com.htetznaing.xgetter.Model;

public class XModel {

    private final String url;
    private final String cookie;

    public XModel(String url, String cookie) {
        this.url = url;
        this.cookie = cookie;
    }

    public String getUrl() {
        return url;
    }

    public String getCookie() {
        return cookie;
    }
}
