// Stand-in for StartApp's StartAppAd under its shrunk names: m() and n() follow the activity's
// resume and pause, a(h_2) loads, a(f_2) shows. No ad network is reached: every load answers no
// fill through b(), and a show finds nothing to display.
package com.startapp.android.publish;

import android.content.Context;

public class n extends a_2 {

    public n(Context context) {
    }

    public void m() {
    }

    public void n() {
    }

    public void a(h_2 listener) {
        listener.b(this);
    }

    public void a(f_2 listener) {
        listener.f(this);
    }
}
