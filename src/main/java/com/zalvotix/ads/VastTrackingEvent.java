/*
 * Represents one Tracking element: an event name, a URL to call and an optional due point.
 * parseTrackingEvent works out the due point from the event name, using fixed percentages for the
 * quartile events or the offset attribute for progress. isDue compares that point with the
 * playback position, and the reported flag lets callers record that an event was already sent.
 */
package com.zalvotix.ads;

import android.text.TextUtils;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

class VastTrackingEvent implements Serializable {

    private String event;

    private String url;

    private boolean reported;
    /**
     * At most one of the two offsets is set; for events other than the quartiles and progress both
     * stay null, and isDue returns false.
     */
    private Long progressOffset;
    private Float percentOffset;

    static ArrayList<VastTrackingEvent> parseTrackingEvents(XmlPullParser parser) throws IOException, XmlPullParserException {
        parser.require(XmlPullParser.START_TAG, null, "TrackingEvents");

        ArrayList<VastTrackingEvent> result = new ArrayList<VastTrackingEvent>();

        while (parser.next() != XmlPullParser.END_TAG) {
            // ignore white spaces
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }

            String name = parser.getName();
            if (name.equals("Tracking")) {
                result.add(parseTrackingEvent(parser));
            }
        }

        return result;
    }

    static VastTrackingEvent parseTrackingEvent(XmlPullParser parser) throws IOException, XmlPullParserException {
        parser.require(XmlPullParser.START_TAG, null, "Tracking");

        VastTrackingEvent result = new VastTrackingEvent();

        result.event = parser.getAttributeValue(null, "event");
        // offset is read now, while the parser is on the start tag, because readText moves it past
        // the tag.
        String offset = parser.getAttributeValue(null, "offset");
        result.url = ParseUtils.readText(parser);

        String event = result.event;
        if (!TextUtils.isEmpty(event)) {
            if (event.equals("firstQuartile")) {
                result.percentOffset = 25F;
            } else if (event.equals("midpoint")) {
                result.percentOffset = 50F;
            } else if (event.equals("thirdQuartile")) {
                result.percentOffset = 75F;
            } else if (event.equals("progress")) {
                // A progress offset is first tried as a time and, only if parseTime throws, as a
                // percentage; if both fail, the event has no due point.
                try {
                    result.progressOffset = ParseUtils.parseTime(offset);
                } catch (Exception e) {
                    try {
                        result.percentOffset = ParseUtils.parsePercent(offset);
                    } catch (Exception ex) {
                        AdLog.logWarn("Cannot parse triiter time for event progress: " + offset);
                    }
                }
            }
        }

        return result;
    }

    String getEvent() {
        return event;
    }

    public void setReported(boolean value) {
        reported = value;
    }

    public boolean isDue(long currentPosition, long duration) {
        if (progressOffset != null) {
            return progressOffset <= currentPosition;
        } else if (percentOffset != null) {
            // percentOffset is a percentage of duration, in the same units as currentPosition.
            // Example: duration 30000 with percentOffset 25 gives 7500, so the event is due from
            // position 7500 on.
            return duration * percentOffset / 100.0f <= currentPosition;
        }

        return false;
    }

    String getUrl() {
        return url;
    }

    public boolean isReported() {
        return reported;
    }

    @Override
    public String toString() {
        return "VASTTrackingEvent [event=" + event + ", url=" + url + ", reported=" + reported + "]";
    }
}
