// Stand-in for the mraid.sdk close listener.
package mraid.sdk.core.view;

public interface OnCloseListener {
    void onClose(MraidView mraidView);
}
