// Stand-in for Nexage SourceKit's VASTPlayer under its shrunk names: a(xml) loads the VAST document
// and reports it ready, b() plays it. It only takes what it is given.
package org.nexage.sourcekit.vast;

import android.content.Context;

public class a_2 {
    private final e_2 listener;

    public a_2(Context context, e_2 listener) {
        this.listener = listener;
    }

    public void a(String vastXml) {
        listener.a();
    }

    public void b() {
    }
}
