// Stand-in for the native-ads SDK's ad item type.
package adsdk.nativeads.core.model;

public interface AdItem {
}
