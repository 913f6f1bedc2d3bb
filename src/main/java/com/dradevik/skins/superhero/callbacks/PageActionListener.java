package com.dradevik.skins.superhero.callbacks;

/**
 * Receives the five page navigation actions, one method per action.
 */
public interface PageActionListener {
    void onBack();
    void onNext();
    void onHome();
    void onRefresh();
    void onClose();
}
