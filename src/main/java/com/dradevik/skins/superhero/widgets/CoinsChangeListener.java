/*
 * Callback that receives the new coin balance after an item is unlocked.
 */
package com.dradevik.skins.superhero.widgets;

public interface CoinsChangeListener
{
    public void onCoinsChanged(int coins);
}
