// Stand-in for StartApp's BannerListener under its shrunk names: a received, b failed, c clicked.
package com.startapp.android.publish.banner;

import android.view.View;

public interface h {
    void a(View banner);

    void b(View banner);

    void c(View banner);
}
