// Stand-in for the native-ads SDK's native ad item, under its shrunk name: a title, b icon url,
// c click url, d rating.
package c.a.a.a;

import adsdk.nativeads.core.model.AdItem;

public class a_2 implements AdItem {
    public String a;
    public String b;
    public String c;
    public float d;
}
