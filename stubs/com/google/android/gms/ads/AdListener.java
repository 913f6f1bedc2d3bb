// Stand-in for Google Mobile Ads' AdListener under the shrunk names its callers use: a() loaded,
// b() opened, c() closed, d() left the app. Every callback does nothing unless overridden.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void a() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void b() {
    }

    public void c() {
    }

    public void d() {
    }
}
