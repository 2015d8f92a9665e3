/*
 * Exposes a JavaScript bridge on a WebView and gives the ad context that view only once the bridge
 * reports the session ready; changing views first detaches the old bridge's listener.
 */
package unnamed;

import android.webkit.WebView;

public class AvidWebViewBinder implements AvidJsBridge.Listener {
    private AvidJsBridge sessionBridge;
    private final SessionConfig sessionConfig;
    private final AdContext avidContext;
    private final WebViewHolder webViewHolder = new WebViewHolder(null);
    public AvidWebViewBinder(SessionConfig sessionConfig, AdContext avidContext) {
        this.sessionConfig = sessionConfig;
        this.avidContext = avidContext;
    }
    private void releaseSession() {
        if (sessionBridge != null) {
            sessionBridge.setListener(null);
            sessionBridge = null;
        }
    }
    public void setWebView(WebView newWebView) {
        // Setting the same view again, including null twice, changes nothing.
        if (webViewHolder.getWebView() == newWebView) {
            return;
        }
        // The context drops the old view at once and gets the new one only through onSessionReady.
        avidContext.setWebView(null);
        releaseSession();
        webViewHolder.setWebView(newWebView);
        if (newWebView != null) {
            sessionBridge = new AvidJsBridge(sessionConfig);
            sessionBridge.setListener(this);
            newWebView.addJavascriptInterface(sessionBridge, "avid");
        }
    }
    public void clearWebView() {
        setWebView(null);
    }
    @Override
    public void onSessionReady() {
        avidContext.setWebView(webViewHolder.getWebView());
    }
}
