// Stand-in for Nexage SourceKit's MRAIDNativeFeatureListener under its shrunk names: b call, c open
// browser, d play video.
package org.nexage.sourcekit.a;

public interface u {
    void b(String url);

    void c(String url);

    void d(String url);
}
