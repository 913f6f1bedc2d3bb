// Stand-in for StartApp's Banner view: a() shows it, b() hides it. No ad network is reached: the
// load it starts on creation answers no fill to its listener.
package com.startapp.android.publish.banner;

import android.content.Context;
import android.widget.FrameLayout;

public class Banner extends FrameLayout {

    public Banner(Context context, h listener) {
        super(context);
        listener.b(this);
    }

    public void a() {
        setVisibility(VISIBLE);
    }

    public void b() {
        setVisibility(GONE);
    }
}
