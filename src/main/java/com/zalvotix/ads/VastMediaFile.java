/*
 * Models one MediaFile entry of a Linear creative: its delivery, type, size, scaling flags, id,
 * bitrates and URL. parseMediaFiles collects the MediaFile children of a MediaFiles element into a
 * list in document order, and parseMediaFile reads the attributes and text of one element. Only
 * the URL has a getter here; the other values are seen only in toString.
 */
package com.zalvotix.ads;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

class VastMediaFile implements Serializable {

    private String delivery;

    private String type;

    private int width;

    private int height;

    private boolean scalable;

    private int mediaFileId;

    private boolean maintainAspectRatio;

    private int bitrate;

    private int minBitrate;

    private int maxBitrate;

    private String url;

    private VastMediaFile() {
        // use parse to create object
    }

    static ArrayList<VastMediaFile> parseMediaFiles(XmlPullParser parser)
            throws IOException, XmlPullParserException {
        parser.require(XmlPullParser.START_TAG, null, "MediaFiles");

        ArrayList<VastMediaFile> result = new ArrayList<VastMediaFile>();

        // parseMediaFile reads each MediaFile through its end tag, so the next END_TAG reached
        // here closes MediaFiles.
        while (parser.next() != XmlPullParser.END_TAG) {
            // ignore white spaces
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }

            String name = parser.getName();
            if (name.equals("MediaFile")) {
                result.add(parseMediaFile(parser));
            }
        }

        return result;
    }

    static VastMediaFile parseMediaFile(XmlPullParser parser)
            throws IOException, XmlPullParserException {

        VastMediaFile result = new VastMediaFile();

        parser.require(XmlPullParser.START_TAG, null, "MediaFile");

        // All attributes must be read while the parser is still on the start tag, before readText
        // advances it; numbers and flags go through ParseUtils.toInt and toBoolean, so a missing
        // attribute gets whatever those return.
        result.delivery = parser.getAttributeValue(null, "delivery");
        result.type = parser.getAttributeValue(null, "type");
        result.width = ParseUtils.toInt(parser.getAttributeValue(null, "width"));
        result.height = ParseUtils.toInt(parser.getAttributeValue(null, "height"));
        result.scalable = ParseUtils.toBoolean(parser.getAttributeValue(null, "scalable"));
        result.mediaFileId = ParseUtils.toInt(parser.getAttributeValue(null, "id"));
        result.maintainAspectRatio = ParseUtils.toBoolean(parser.getAttributeValue(null, "maintainAspectRatio"));
        result.bitrate = ParseUtils.toInt(parser.getAttributeValue(null, "bitrate"));
        result.minBitrate = ParseUtils.toInt(parser.getAttributeValue(null, "minBitrate"));
        result.maxBitrate = ParseUtils.toInt(parser.getAttributeValue(null, "maxBitrate"));

        // Trimmed so that whitespace and line breaks around the element text do not reach the URL
        // that VideoCache opens.
        result.url = ParseUtils.readText(parser).trim();

        return result;
    }

    String getUrl() {
        return url;
    }

    @Override
    public String toString() {
        return "VASTMediaFile [delivery=" + delivery + ", type=" + type + ", width=" + width
                + ", height=" + height + ", scalable=" + scalable + ", id=" + mediaFileId
                + ", maintainAspectRatio=" + maintainAspectRatio + ", bitrate=" + bitrate
                + ", minBitrate=" + minBitrate + ", maxBitrate=" + maxBitrate + ", url=" + url + "]";
    }
}
