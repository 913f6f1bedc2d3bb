// Stand-in for Nexage SourceKit's VASTPlayerListener under its shrunk names: a() ready, b() click,
// c() complete, d() dismiss, a(int) error.
package org.nexage.sourcekit.vast;

public interface e_2 {
    void a();

    void b();

    void c();

    void d();

    void a(int error);
}
