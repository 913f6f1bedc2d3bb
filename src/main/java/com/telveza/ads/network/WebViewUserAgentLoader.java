package com.telveza.ads.network;

import android.content.Context;
import android.webkit.WebView;

import java.util.concurrent.CountDownLatch;

final class WebViewUserAgentLoader implements Runnable {
    final Context context;
    final CountDownLatch latch;

    WebViewUserAgentLoader(Context context, CountDownLatch latch) {
        this.context = context;
        this.latch = latch;
    }

    @Override
    public void run() {
        ServerGateway.systemUserAgent = new WebView(this.context).getSettings().getUserAgentString();
        this.latch.countDown();
    }
}
