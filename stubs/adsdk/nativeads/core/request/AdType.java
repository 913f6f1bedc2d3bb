// Stand-in for the native-ads SDK's ad types.
package adsdk.nativeads.core.request;

public enum AdType {
    NATIVE
}
