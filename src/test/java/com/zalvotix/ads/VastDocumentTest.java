/*
 * Parses VAST 3.0 XML through Android's XmlPullParser into a VastDocument and checks the inline ad
 * and its linear creative. The checks cover skip offset, duration, media files, click-through and
 * tracking events, including the playback position at which each event falls due. The parse helper
 * wraps a fragment in a fixed InLine envelope whose Error comes after Creatives, so each test also
 * shows that parsing carries on past the creative. The second test puts other creative children
 * ahead of the Linear.
 */
package com.zalvotix.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.util.Xml;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VastDocumentTest {

    /**
     * Times are hh:mm:ss with optional milliseconds: skipoffset 00:00:05 is expected as 5000 and
     * Duration 00:00:30.500 as 30500. The first URL sits in CDATA between newlines and spaces. The
     * second MediaFile has no delivery, width or height but still counts.
     */
    private static final String LINEAR = "<Linear skipoffset=\"00:00:05\">"
            + "<Duration>00:00:30.500</Duration>"
            + "<MediaFiles><MediaFile delivery=\"progressive\" type=\"video/mp4\" width=\"640\" height=\"360\">\n"
            + "  <![CDATA[http://cdn.example.com/ad.mp4]]>\n</MediaFile>"
            + "<MediaFile type=\"video/webm\">http://cdn.example.com/ad.webm</MediaFile></MediaFiles>"
            + "<TrackingEvents><Tracking event=\"start\">http://t.example.com/start</Tracking>"
            + "<Tracking event=\"midpoint\">http://t.example.com/mid</Tracking>"
            + "<Tracking event=\"progress\" offset=\"00:00:10\">http://t.example.com/10s</Tracking></TrackingEvents>"
            + "<VideoClicks><ClickThrough>http://shop.example.com</ClickThrough>"
            + "<ClickTracking>http://t.example.com/click</ClickTracking></VideoClicks>"
            + "</Linear>";

    private static VastDocument parse(String creative) throws Exception {
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(new StringReader("<VAST version=\"3.0\"><Ad id=\"1\"><InLine>"
                + "<AdSystem>Test</AdSystem><AdTitle>Title</AdTitle><Impression>http://t.example.com/imp</Impression>"
                + "<Creatives><Creative>" + creative + "</Creative></Creatives>"
                + "<Error>http://t.example.com/error</Error></InLine></Ad></VAST>"));
        return VastDocument.parse(parser);
    }

    @Test
    public void parsesInlineLinearAd() throws Exception {
        VastDocument document = parse(LINEAR);

        assertEquals("3.0", document.getVersion());
        assertEquals("http://t.example.com/imp", document.getInline().getImpression());
        assertEquals("http://t.example.com/error", document.getInline().getError());
        VastLinear linear = document.getInline().getCreative().getVastLinear();
        assertEquals(5000, linear.getSkipOffset());
        // No duration getter is used here, so the duration is read from toString.
        assertTrue(linear.toString().contains("duration=30500"));
        assertEquals(2, linear.getMediaFiles().size());
        // The CDATA URL comes back with its surrounding whitespace trimmed.
        assertEquals("http://cdn.example.com/ad.mp4", linear.getMediaFiles().get(0).getUrl());
        assertEquals("http://shop.example.com", linear.getVideoClicks().getClickThrough());

        assertEquals(3, linear.getTrackingEvents().size());
        VastTrackingEvent start = linear.getTrackingEvents().get(0);
        VastTrackingEvent midpoint = linear.getTrackingEvents().get(1);
        VastTrackingEvent progress = linear.getTrackingEvents().get(2);
        assertEquals("http://t.example.com/start", start.getUrl());
        // start is not due even at 60000 ms into a 30000 ms ad, so isDue never reports it by
        // position.
        assertFalse(start.isDue(60000, 30000));
        assertFalse(midpoint.isDue(14999, 30000));
        // midpoint falls due at half the duration, 30000 / 2 = 15000; one millisecond earlier it
        // is not due.
        assertTrue(midpoint.isDue(15000, 30000));
        assertFalse(progress.isDue(9999, 30000));
        // progress uses its own offset of 00:00:10, so it is due from 10000 ms whatever the
        // duration.
        assertTrue(progress.isDue(10000, 30000));
    }

    @Test
    public void keepsLinearAfterCreativeExtensionsAndOtherChildren() throws Exception {
        VastDocument document = parse("<AdParameters>seen=1</AdParameters><CreativeExtensions>"
                + "<CreativeExtension name=\"skippable\">true</CreativeExtension>"
                + "<CreativeExtension name=\"muted\">0</CreativeExtension>"
                + "</CreativeExtensions>" + LINEAR);

        VastCreative creative = document.getInline().getCreative();
        assertTrue(creative.isCreativeExtensionEnabled("skippable"));
        assertTrue(creative.hasCreativeExtension("muted"));
        // An extension whose value is 0 is present but not enabled, while one whose value is true
        // is enabled.
        assertFalse(creative.isCreativeExtensionEnabled("muted"));
        assertNotNull(creative.getVastLinear());
        // Reaching both the Linear and the Error shows that AdParameters was passed over and the
        // extensions were read without losing the parser's place.
        assertEquals("http://t.example.com/error", document.getInline().getError());
    }
}
