/*
 * Holds what is parsed from an InLine element: the ad system, title, impression text, Error text
 * and a single creative. parse walks the direct children and reads the text elements with
 * ParseUtils.readText. It descends into Creatives and hands each Creative to VastCreative.parse,
 * and it skips any other element with ParseUtils.skipToEndTag so the loop stays at this nesting
 * level.
 */
package com.zalvotix.ads;

import java.io.IOException;
import java.io.Serializable;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

class VastInline implements Serializable {

    private String adSystem;

    private String adTitle;

    private String impression;

    private VastCreative creative;

    private String error;

    static VastInline parse(XmlPullParser parser) throws IOException, XmlPullParserException {
        parser.require(XmlPullParser.START_TAG, null, "InLine");

        VastInline result = new VastInline();

        // Each branch leaves the parser on its child's end tag, so the next END_TAG seen here
        // belongs to InLine and ends the loop.
        while (parser.next() != XmlPullParser.END_TAG) {
            // ignore white spaces
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }

            String name = parser.getName();
            if (name.equals("AdSystem")) {
                result.adSystem = ParseUtils.readText(parser);
            } else if (name.equals("AdTitle")) {
                result.adTitle = ParseUtils.readText(parser);
            } else if (name.equals("Impression")) {
                result.impression = ParseUtils.readText(parser);
            } else if (name.equals("Creatives")) {
                // The inner loop ends on the Creatives end tag; when there are several Creative
                // elements, only the last one parsed is kept.
                while (parser.next() != XmlPullParser.END_TAG) {
                    if (parser.getEventType() != XmlPullParser.START_TAG) {
                        continue;
                    }
                    String childName = parser.getName();
                    if (childName.equals("Creative")) {
                        result.creative = VastCreative.parse(parser);
                    }
                }
            } else if (name.equals("Error")) {
                result.error = ParseUtils.readText(parser);
            } else {
                ParseUtils.skipToEndTag(parser);
            }
        }

        return result;
    }

    String getImpression() {
        return impression;
    }

    VastCreative getCreative() {
        return creative;
    }

    String getError() {
        return error;
    }

    @Override
    public String toString() {
        return "VASTInline [adSystem=" + adSystem + ", adTitle=" + adTitle
                + ", impression=" + impression + ", creative=" + creative + "]";
    }
}
