package com.zalvotix.ads;

import java.io.IOException;
import java.io.Serializable;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * One VAST Creative: its Linear part and the name/value pairs from CreativeExtensions.
 */
class VastCreative implements Serializable {

    private VastLinear vastLinear;
    private HashMap<String, String> creativeExtensions = new HashMap<String, String>();

    private VastCreative() {
        // use parse to create object
    }

    /**
     * The parser must be on the Creative start tag. The loop stops at the first END_TAG it meets,
     * so each child is consumed through its own end tag; unknown children go through skipToEndTag.
     */
    static VastCreative parse(XmlPullParser parser) throws IOException, XmlPullParserException {
        parser.require(XmlPullParser.START_TAG, null, "Creative");

        VastCreative result = new VastCreative();

        while (parser.next() != XmlPullParser.END_TAG) {
            // ignore white spaces
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }

            String name = parser.getName();
            if (name.equals("Linear")) {
                result.vastLinear = VastLinear.parse(parser);
            } else if (name.equals("CreativeExtensions")) {
                while (parser.next() != XmlPullParser.END_TAG) {
                    if (parser.getEventType() == XmlPullParser.START_TAG) {
                        if (parser.getName().equals("CreativeExtension")) {
                            String extName = parser.getAttributeValue(null, "name");
                            // The text content becomes the value, read through the end tag so
                            // the loop goes on to the next extension; a repeated name keeps the
                            // last value stored.
                            String extValue = ParseUtils.readText(parser);
                            result.creativeExtensions.put(extName, extValue);
                        }
                    }
                }
            } else {
                ParseUtils.skipToEndTag(parser);
            }
        }

        return result;
    }

    VastLinear getVastLinear() {
        return vastLinear;
    }

    boolean hasCreativeExtension(String name) {
        return creativeExtensions.containsKey(name);
    }

    /**
     * A missing extension counts as disabled.
     */
    boolean isCreativeExtensionEnabled(String name) {
        if (creativeExtensions.containsKey(name))
            return ParseUtils.toBoolean(creativeExtensions.get(name));

        return false;
    }

    @Override
    public String toString() {
        return "VASTCreative [vastLinear=" + vastLinear + ", creativeExtensions=" + creativeExtensions + "]";
    }
}
