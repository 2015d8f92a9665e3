/*
 * Stand-in for the ad-verification SDK's web view holder (the SDK is not served): keeps the web
 * view it is given.
 */
package unnamed;

import android.webkit.WebView;

public class WebViewHolder {
    private WebView webView;

    public WebViewHolder(WebView webView) {
        this.webView = webView;
    }

    public WebView getWebView() {
        return webView;
    }

    public void setWebView(WebView webView) {
        this.webView = webView;
    }
}
