/*
 * Overlay on a locked tab item that lets the user spend coins to unlock it or open the app wall to
 * earn coins. setItem binds the item and the coin listener. The unlock and free-coins buttons are
 * wired only when the window becomes visible with an item set. Unlocking shows a dialog that
 * compares the stored coins with the price, and its positive button hands off to
 * UnlockDialogListener or FreeCoinsDialogListener.
 */
package com.dradevik.skins.superhero.widgets;

import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telveza.ads.activities.RecyclerAppwallActivity;
import com.dradevik.skins.superhero.R;
import com.dradevik.skins.superhero.db.tables.elements.TabItemTable;
import com.dradevik.skins.superhero.preferences.PreferenceStore;

import java.util.HashMap;
import java.util.Map;

public class LockLayout extends LinearLayout implements View.OnClickListener
{
    /**
     * Package-private because UnlockDialogListener reads the price from it and marks it free.
     */
    TabItemTable tabItem;
    /**
     * Called by UnlockDialogListener with the balance left after a purchase.
     */
    CoinsChangeListener coinsListener;

    public LockLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    /**
     * isIncent is always true from here.
     */
    final void openAppWall(final boolean needShowBigOffer, final String activityTitle, final boolean isInfinity, final String incentText) {
        Intent intent = new Intent(getContext(), RecyclerAppwallActivity.class);
        intent.putExtra("needShowBigOffer", needShowBigOffer);
        intent.putExtra("activityTitle", activityTitle);
        // The isInfinity argument is stored under the key "isInfinite".
        intent.putExtra("isInfinite", isInfinity);
        intent.putExtra("isIncent", true);
        intent.putExtra("incentButtonTitle", incentText);
        getContext().startActivity(intent);
    }

    /**
     * Builds the affiliate, publisher and app identifiers from string resources;
     * UnlockDialogListener sends them with the coin-spending event.
     */
    final Map<String, String> getParams() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("aff", getContext().getString(R.string.aff_id));
        params.put("pub", getContext().getString(R.string.user_id));
        params.put("app", getContext().getString(R.string.app_key));
        return params;
    }

    public void showUnlockDialog() {
        // The same store goes to UnlockDialogListener, which reads the balance again when the
        // button is pressed.
        final PreferenceStore wallet = new PreferenceStore(getContext());
        // Example: with 30 coins and a price of 50 the "Sorry" dialog appears; with 50 coins and a
        // price of 50 the unlock dialog appears, because an equal balance is enough.
        if(wallet.getCoins() < tabItem.getPrice())
        {
            new AlertDialog.Builder(getContext()).setTitle("Sorry").setMessage("You can't unlock this item.\nYou have only "+Integer.toString(wallet.getCoins())+" coins. You can install any application for get more.").setNegativeButton("Cancel", null).setPositiveButton("Free coins", new FreeCoinsDialogListener(this)).show();
        } else
        {
            new AlertDialog.Builder(getContext())
                    .setTitle("Unlock it?")
                    .setMessage("You have "+Integer.toString(wallet.getCoins())+" coins.\nThe price of this element is "+Integer.toString(tabItem.getPrice())+" coins.")
                    .setNegativeButton("Cancel", null)
                    .setPositiveButton("Unlock", new UnlockDialogListener(this, wallet)).show();
        }
    }

    @Override
    public void onClick(View v)
    {
        // Consumes clicks so they do not reach the views underneath the lock
    }

    public void setItem(final TabItemTable tabItem, final CoinsChangeListener coinsListener)
    {
        this.tabItem = tabItem;
        this.coinsListener = coinsListener;
        // Expects a child view with the id unlockText inside this layout.
        TextView unlockText = (TextView) findViewById(R.id.unlockText);
        unlockText.setText("You can unlock this page for " +Integer.toString(tabItem.getPrice())+" coins");
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility)
    {
        super.onWindowVisibilityChanged(visibility);
        // The tabItem check keeps the buttons unwired before setItem, so showUnlockDialog cannot
        // run without an item. Each return to visible installs new listeners that replace the old
        // ones.
        if(visibility == View.VISIBLE && tabItem != null)
        {
            findViewById(R.id.unlock).setOnClickListener(new UnlockClickListener(this));
            findViewById(R.id.freeCoins).setOnClickListener(new FreeCoinsClickListener(this));

        }
    }
}
