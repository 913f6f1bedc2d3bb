/*
 * Builds the content view for the privacy dialog from the security_dialog layout. It shows the
 * policy name underlined in the privacy_policy_text view, and a click on that text opens the
 * policy screen through PrivacyLinkClickListener.
 */
package com.dradevik.skins.superhero.config;

import android.content.Context;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.TextView;

import com.dradevik.skins.superhero.R;

public class PrivacyDialog {
    public static View createPrivacyView(Context context) {

        View contentView = View.inflate(context, R.layout.security_dialog, null);

        TextView linkView = contentView.findViewById(R.id.privacy_policy_text);

        SpannableString content = new SpannableString(contentView.getResources().getString(R.string.settings_privacy_policy_name));
        // The span runs from 0 to the full length, so the whole name is underlined; flags 0 keeps
        // the default span behaviour.
        content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
        linkView.setText(content);
        linkView.setOnClickListener(new PrivacyLinkClickListener(context));
        return contentView;
    }
}
