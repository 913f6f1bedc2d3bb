/*
 * Click handler that starts a mail compose screen through ACTION_SENDTO, with an empty mailto
 * address and a subject naming the host package.
 */
package com.telveza.ads.drawer;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens a mail app on a message about this app.
 */
class FeedbackClickListener implements View.OnClickListener {
    final DrawerContentView owner;

    FeedbackClickListener(DrawerContentView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        // Example: the package com.example.game gives the subject "Feedback: com.example.game".
        intent.putExtra(Intent.EXTRA_SUBJECT, "Feedback: " + owner.getContext().getPackageName());
        // If no app handles mailto, startActivity throws ActivityNotFoundException.
        owner.getContext().startActivity(intent);
    }
}
