// Stand-in for Nexage SourceKit's MRAIDViewListener under its shrunk names: a loaded, b expanded,
// c closed.
package org.nexage.sourcekit.a;

public interface b_2 {
    void a(c_2 view);

    void b(c_2 view);

    void c(c_2 view);
}
