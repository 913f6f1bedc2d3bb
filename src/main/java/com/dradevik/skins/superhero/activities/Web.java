/*
 * Full-screen WebView activity driven by extras. An "html" extra names a file under the app's
 * assets; without it, the privacy policy text is rendered as inline HTML.
 */
package com.dradevik.skins.superhero.activities;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import com.dradevik.skins.superhero.R;
import com.dradevik.skins.superhero.support.policy.PrivacyPolicy;

public class Web extends Activity {

    private WebView webView;

    /**
     * This activity displays an html page from the assets or, without one, the privacy policy.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.html_layout);

        Bundle extras = getIntent().getExtras();

        // Without extras nothing loads and webView stays null, which onDestroy checks before
        // destroying it.
        if (extras != null) {

            webView = (WebView) findViewById(R.id.webView);

            if (extras.getString("html") != null) {
                webView.loadUrl("file:///android_asset/" + extras.getString("html"));
            } else {
                // Any extras lacking "html", such as the policy intent from Screen that sets only
                // "type", end up here.
                webView.loadData(PrivacyPolicy.getPolicyText(this), "text/html; charset=UTF-8", null);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (webView != null) {
            webView.destroy();
        }
    }
}
