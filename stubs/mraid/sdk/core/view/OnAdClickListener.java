// Stand-in for the mraid.sdk click listener.
package mraid.sdk.core.view;

public interface OnAdClickListener {
    void onAdClick(MraidView mraidView);
}
