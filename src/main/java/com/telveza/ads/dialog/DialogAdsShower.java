/*
 * Picks one campaign, shows it as an alert dialog and reports the impression. run fetches sorted
 * campaigns through DialogAdsLoader and rotates past the campaign stored under LastDialogAds. It
 * then builds the dialog with an optional downloaded icon and posts DialogShowRunnable to the UI
 * thread. DialogClickListener and DialogShowRunnable receive this object as owner and read its
 * activity and parameters. Any exception inside run is logged and ends the attempt without a
 * dialog.
 */
package com.telveza.ads.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.text.TextUtils;

import com.telveza.ads.ad.AdParameters;
import com.telveza.ads.tracking.EventTracker;
import com.telveza.ads.tracking.EventType;
import com.telveza.ads.util.AppInitializer;
import com.telveza.ads.util.Logger;
import com.telveza.ads.util.StreamUtils;
import com.telveza.ads.util.TrackingPixelSender;
import com.telveza.ads.network.ServerGateway;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.json.JSONArray;
import org.json.JSONObject;

final class DialogAdsShower implements Runnable {
    final Activity activity;
    final AdParameters parameters;

    DialogAdsShower(Activity activity, AdParameters parameters) {
        this.activity = activity;
        this.parameters = parameters;
    }

    @Override
    public void run() {
        try {

            List<JSONObject> campaigns = DialogAdsLoader.fetchDialogAds(activity, parameters);
            SharedPreferences global = activity.getSharedPreferences("com.telveza.ads.mediation.Ads.GlobalSettings", Activity.MODE_PRIVATE);
            String lastShownString = global.getString("LastDialogAds", null);
            JSONObject lastJson = null;
            // Defaults to the first, lowest-payout campaign; a null list leaves nothing to show.
            JSONObject campaignToShow = campaigns != null ? campaigns.get(0) : null;
            // Rotate to the campaign following the one shown last time
            if (lastShownString != null) {
                lastJson = new JSONObject(lastShownString);
                for (int i = 0; i < (campaigns != null ? campaigns.size() : 0); i++) {
                    JSONObject campaign = campaigns.get(i);
                    // Campaigns are matched on link and title joined together, so a shown campaign
                    // is still recognised if other fields such as payout changed.
                    String cStr = DialogAdsLoader.getStringOrEmpty(campaign, "link") + DialogAdsLoader.getStringOrEmpty(campaign, "title");
                    String lStr = DialogAdsLoader.getStringOrEmpty(lastJson, "link") + DialogAdsLoader.getStringOrEmpty(lastJson, "title");
                    if (cStr.equals(lStr)) {
                        // Example with three campaigns: if the last shown one is at index 1, index
                        // 2 is chosen; if it is at index 2, selection wraps to index 0. With no
                        // match, the default first campaign stays.
                        if ((i + 1) == campaigns.size()) {
                            Logger.log("DialogAds", "(i + 1) == campaigns.size()");
                            campaignToShow = campaigns.get(0);

                        } else {
                            Logger.log("DialogAds", "(i + 1) != campaigns.size()");
                            campaignToShow = campaigns.get(i + 1);
                        }
                        break;
                    }
                }
            }
            if (campaignToShow != null) {
                // Recorded before the dialog is built, so the next run moves on even if a later
                // step here fails.
                global.edit().putString("LastDialogAds", campaignToShow.toString()).apply();
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                String title = DialogAdsLoader.getStringOrEmpty(campaignToShow, "title");
                if (!TextUtils.isEmpty(title))
                    builder.setTitle(title);
                // The negative button has no listener, so it only dismisses; the positive one
                // opens the campaign through DialogClickListener.
                builder.setMessage(DialogAdsLoader.getStringOrEmpty(campaignToShow, "description"))
                        .setPositiveButton(DialogAdsLoader.getStringOrEmpty(campaignToShow, "dialog_button_yes"), new DialogClickListener(this, campaignToShow))
                        .setNegativeButton(DialogAdsLoader.getStringOrEmpty(campaignToShow, "dialog_button_no"), null);


                String iconUrl = DialogAdsLoader.getStringOrEmpty(campaignToShow, "icon");
                BitmapDrawable image = null;
                // The icon is fetched only when there is a title, and it is fetched on this thread
                // before the dialog is posted.
                if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(iconUrl)) {
                    InputStream iconStream = null;
                    try {
                        HttpResponse response = ServerGateway.getInstance(activity).getResponse(iconUrl);
                        HttpEntity entity = response.getEntity();
                        if (response.getStatusLine().getStatusCode() == HttpURLConnection.HTTP_OK) {
                            iconStream = entity.getContent();
                            Bitmap bmp = BitmapFactory.decodeStream(iconStream);
                            // null when the body is no image: the dialog then shows without an icon
                            if (bmp != null) image = new BitmapDrawable(bmp);
                        }
                    } catch (Exception e) {
                        Logger.log("DialogAds", e);
                    } finally {
                        // Runs on every path; iconStream is still null when the status was not 200
                        // or the request threw.
                        StreamUtils.closeQuietly(iconStream);
                    }
                    if (image != null) {
                        // Scale the icon to 48dp
                        Bitmap bm = image.getBitmap();
                        Resources resources = activity.getResources();
                        float density = resources.getDisplayMetrics().density;
                        // Example: at density 2.0 the icon becomes 96 by 96 pixels, and at 1.5 it
                        // becomes 72 by 72; the aspect ratio is not kept.
                        Bitmap resized = Bitmap.createScaledBitmap(bm, (int) (48 * density), (int) (48 * density), false);
                        BitmapDrawable resizedImage = new BitmapDrawable(resources, resized);
                        builder.setIcon(resizedImage);
                    }
                }

                // Dialog creation must happen on the UI thread, so only this step is posted there.
                // The impression below is tracked right after posting, not after the dialog
                // appears.
                activity.runOnUiThread(new DialogShowRunnable(this, builder));
                Map<String, String> eventParams = parameters.toMap();
                eventParams.put("request_type", "dialog");
                EventTracker.getInstance(activity).trackEvent(EventType.IMPRESSION, eventParams);

                // Each tracking_pixel entry is converted with AppInitializer.toUri, and all of
                // them are sent together once the dialog is queued.
                JSONArray trackingPixels = DialogAdsLoader.getJSONArrayOrNull(campaignToShow, "tracking_pixel");
                String[] urls = new String[trackingPixels.length()];
                for (int i = 0; i < urls.length; i++) {
                    urls[i] = trackingPixels.getString(i);
                }
                List<Uri> uris = new ArrayList<Uri>();
                for (String url : urls) {
                    Uri uri = AppInitializer.toUri(url);
                    uris.add(uri);
                }
                TrackingPixelSender.send(uris.toArray(new Uri[uris.size()]), activity.getApplicationContext());
            }
        } catch (Exception ignored) {
            Logger.log("DialogAds", "Error parsing dialog ads config: " + ignored.getMessage());
        }
    }
}
