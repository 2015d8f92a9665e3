/*
 * Stand-in for the ad-verification SDK's ad context (the SDK is not served): keeps the web view
 * it is given.
 */
package unnamed;

import android.webkit.WebView;

public class AdContext {
    private WebView webView;

    public void setWebView(WebView webView) {
        this.webView = webView;
    }
}
