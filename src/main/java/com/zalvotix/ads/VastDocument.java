/*
 * Parses the root of a VAST XML document, recording the root element's version attribute and
 * handing any InLine child to VastInline.parse; if there are several, the last one wins.
 */
package com.zalvotix.ads;

import java.io.IOException;
import java.io.Serializable;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

class VastDocument implements Serializable {

    private String version;

    private VastInline inline;

    static VastDocument parse(XmlPullParser parser) throws IOException, XmlPullParserException {
        parser.require(XmlPullParser.START_DOCUMENT, null, null);

        VastDocument result = new VastDocument();

        // The parser must start at the document start; one next() moves it onto the root start
        // tag, whose attributes must be read before the child loop advances.
        parser.next();

        result.version = parser.getAttributeValue(null, "version");

        while (parser.next() != XmlPullParser.END_TAG) {
            // ignore white spaces
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }

            String name = parser.getName();
            if (name.equals("InLine")) {
                result.inline = VastInline.parse(parser);
            }
        }

        return result;
    }

    String getVersion() {
        return version;
    }

    VastInline getInline() {
        return inline;
    }

    @Override
    public String toString() {
        return "VASTDocument [version=" + version + ", inline=" + inline + "]";
    }
}
