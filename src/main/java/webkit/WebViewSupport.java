package webkit;

import android.net.Uri;
import android.webkit.WebView;

public final class WebViewSupport {

    /**
     * Receives the messages a page posts to a named JavaScript object.
     */
    public interface MessageListener {
        /**
         * replyProxy answers the page that posted; sourceOrigin and isMainFrame describe that
         * sender.
         */
        void onPostMessage(WebView view, WebMessage message, Uri sourceOrigin, boolean isMainFrame,
                           ReplyProxy replyProxy);
    }
}
