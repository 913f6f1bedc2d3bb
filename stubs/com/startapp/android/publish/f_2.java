// Stand-in for StartApp's AdDisplayListener under its shrunk names: c hidden, d displayed, e
// clicked, f not displayed.
package com.startapp.android.publish;

public interface f_2 {
    void c(a_2 ad);

    void d(a_2 ad);

    void e(a_2 ad);

    void f(a_2 ad);
}
