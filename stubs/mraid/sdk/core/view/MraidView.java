// Stand-in for the mraid.sdk MraidView: it renders the markup it is given, reports a link opened in
// it as a click, and as a full-screen ad carries a close control that removes it and reports the
// close. It does nothing more.
package mraid.sdk.core.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;

public class MraidView extends FrameLayout {
    private final WebView webView;
    private final Button close;
    private OnAdClickListener clickListener;
    private OnCloseListener closeListener;

    public MraidView(Context context) {
        super(context);
        webView = new WebView(context);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (clickListener != null) {
                    clickListener.onAdClick(MraidView.this);
                }
                return true;
            }
        });
        addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        close = new Button(context);
        close.setText("Close");
        close.setVisibility(View.GONE);
        close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                ((FrameLayout) getParent()).removeView(MraidView.this);
                if (closeListener != null) {
                    closeListener.onClose(MraidView.this);
                }
            }
        });
        addView(close, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
    }

    public void setOnAdClickListener(OnAdClickListener listener) {
        clickListener = listener;
    }

    public void setOnCloseListener(OnCloseListener listener) {
        closeListener = listener;
    }

    public void setFullScreen(boolean fullScreen) {
        close.setVisibility(fullScreen ? View.VISIBLE : View.GONE);
    }

    public void loadContent(String data, AdFormat format) {
        webView.loadDataWithBaseURL(null, data, "text/html", "UTF-8", null);
    }
}
