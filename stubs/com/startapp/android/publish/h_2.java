// Stand-in for StartApp's AdEventListener under its shrunk names: a received, b failed to receive.
package com.startapp.android.publish;

public interface h_2 {
    void a(a_2 ad);

    void b(a_2 ad);
}
