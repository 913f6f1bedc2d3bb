/*
 * Holds the click data of a Linear creative: the ClickThrough URL and each ClickTracking URL in
 * document order. fireClickTrackings hands every tracking URL to TrackingManager.
 */
package com.zalvotix.ads;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

class VastVideoClicks implements Serializable {

    private String clickThrough;

    private ArrayList<String> clickTrackingUrls = new ArrayList<String>();

    private VastVideoClicks() {
        // use parse method to create an instance
    }

    static VastVideoClicks parse(XmlPullParser parser) throws IOException, XmlPullParserException {
        parser.require(XmlPullParser.START_TAG, null, "VideoClicks");

        VastVideoClicks result = new VastVideoClicks();

        // Other child elements are not read; a repeated ClickThrough keeps the last value, while
        // ClickTracking entries add up.
        while (parser.next() != XmlPullParser.END_TAG) {
            // ignore white spaces
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }

            String name = parser.getName();
            if (name.equals("ClickThrough")) {
                result.clickThrough = ParseUtils.readText(parser);
            } else if (name.equals("ClickTracking")) {
                result.clickTrackingUrls.add(ParseUtils.readText(parser));
            }
        }

        return result;
    }

    String getClickThrough() {
        return clickThrough;
    }

    void fireClickTrackings() {
        // Records every collected URL on each call, duplicates included; nothing here stops a
        // second call from recording them again.
        for (String url : clickTrackingUrls) {
            TrackingManager.getInstance().recordEvent(url);
        }
    }

    @Override
    public String toString() {
        return "VASTVideoClicks [clickThrough=" + clickThrough + ", clickTracking=" + clickTrackingUrls + "]";
    }
}
