/*
 * Handles a tap on the dialog's positive button. It reports a CLICK event with the owner's ad
 * parameters plus request_type dialog, then opens the campaign link through LinkOpener.
 */
package com.telveza.ads.dialog;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.telveza.ads.tracking.EventTracker;
import com.telveza.ads.tracking.EventType;
import com.telveza.ads.util.LinkOpener;
import com.telveza.ads.util.Logger;

import java.util.Map;

import org.json.JSONObject;

class DialogClickListener implements DialogInterface.OnClickListener {
    final DialogAdsShower owner;
    final JSONObject campaign;

    DialogClickListener(DialogAdsShower owner, JSONObject campaign) {
        this.owner = owner;
        this.campaign = campaign;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        Map<String, String> eventParams = owner.parameters.toMap();
        eventParams.put("request_type", "dialog");
        EventTracker.getInstance(owner.activity).trackEvent(EventType.CLICK, eventParams);
        String link = DialogAdsLoader.getStringOrEmpty(campaign, "link");
        String pack = DialogAdsLoader.getStringOrEmpty(campaign, "package");
        try {
            LinkOpener.open(owner.activity, link);
        } catch (Exception ignored) {
            Logger.log("DialogAds", "Error parsing dialog ads config: " + ignored.getMessage());
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(TextUtils.isEmpty(link) ? "market://details?id=" + pack : link));
            owner.activity.startActivity(intent);
        }
    }
}
