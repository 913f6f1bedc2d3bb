/*
 * Represents a Linear creative with its skip offset, duration, media files, tracking events and
 * video clicks. parse reads the skipoffset attribute and then sends each child element to its
 * matching parser. fireTrackingEvents later passes the URL of each tracking event with a given
 * name to TrackingManager.
 */
package com.zalvotix.ads;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

class VastLinear implements Serializable {

    private long skipOffset;

    private long duration;

    /**
     * Both lists start empty, so the getters and fireTrackingEvents work when the element is
     * absent; a MediaFiles or TrackingEvents child replaces the list.
     */
    private ArrayList<VastMediaFile> mediaFiles = new ArrayList<VastMediaFile>();

    private ArrayList<VastTrackingEvent> trackingEvents = new ArrayList<VastTrackingEvent>();

    private VastVideoClicks videoClicks;

    private VastLinear() {
        // use parse to create instance
    }

    static VastLinear parse(XmlPullParser parser) throws IOException, XmlPullParserException {
        parser.require(XmlPullParser.START_TAG, null, "Linear");

        VastLinear result = new VastLinear();

        // skipoffset must be read now, while the parser is on the Linear start tag; what a missing
        // attribute yields depends on ParseUtils.parseTime.
        String skipOffsetStr = parser.getAttributeValue(null, "skipoffset");
        result.skipOffset = ParseUtils.parseTime(skipOffsetStr);

        while (parser.next() != XmlPullParser.END_TAG) {
            // ignore white spaces
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }

            String name = parser.getName();
            if (name.equals("Duration")) {
                String durationStr = ParseUtils.readText(parser);
                result.duration = ParseUtils.parseTime(durationStr);
            } else if (name.equals("MediaFiles")) {
                result.mediaFiles = VastMediaFile.parseMediaFiles(parser);
            } else if (name.equals("TrackingEvents")) {
                result.trackingEvents = VastTrackingEvent.parseTrackingEvents(parser);
            } else if (name.equals("VideoClicks")) {
                result.videoClicks = VastVideoClicks.parse(parser);
            } else {
                // Skipping unknown children through their end tag keeps the next END_TAG seen by
                // the loop as the Linear end tag.
                ParseUtils.skipToEndTag(parser);
            }
        }

        return result;
    }

    long getSkipOffset() {
        return skipOffset;
    }

    void fireTrackingEvents(String eventname) {
        for (VastTrackingEvent event : trackingEvents) {
            // Matching is by exact name, and every matching entry records its URL, so two entries
            // for the same event fire twice.
            if (event.getEvent().equals(eventname)) {
                TrackingManager.getInstance().recordEvent(event.getUrl());
            }
        }
    }

    ArrayList<VastMediaFile> getMediaFiles() {
        return mediaFiles;
    }

    ArrayList<VastTrackingEvent> getTrackingEvents() {
        return trackingEvents;
    }

    VastVideoClicks getVideoClicks() {
        return videoClicks;
    }

    @Override
    public String toString() {
        return "VASTLinear [skipOffset=" + skipOffset + ", duration=" + duration + ", mediaFiles="
                + mediaFiles + ", trackingEvents=" + trackingEvents + "]";
    }

}
