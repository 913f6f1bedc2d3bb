/*
 * Click handler that starts the Web activity with the extra "type" set to "private", using the
 * context given to PrivacyDialog.
 */
package com.dradevik.skins.superhero.config;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.dradevik.skins.superhero.activities.Web;

final class PrivacyLinkClickListener implements View.OnClickListener {
    final Context context;

    PrivacyLinkClickListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        Intent in = new Intent(context, Web.class);
        in.putExtra("type", "private");
        context.startActivity(in);
    }
}
