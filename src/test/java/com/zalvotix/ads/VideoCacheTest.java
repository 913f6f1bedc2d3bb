package com.zalvotix.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.util.Xml;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowStatFs;
import org.xmlpull.v1.XmlPullParser;

import java.io.File;
import java.io.FileOutputStream;
import java.io.StringReader;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VideoCacheTest {

    private static VastDocument vastWithMedia(String url) throws Exception {
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(new StringReader("<VAST version=\"3.0\"><Ad><InLine><Creatives><Creative><Linear>"
                + "<MediaFiles><MediaFile type=\"video/mp4\">" + url + "</MediaFile></MediaFiles>"
                + "</Linear></Creative></Creatives></InLine></Ad></VAST>"));
        return VastDocument.parse(parser);
    }

    @Test
    public void refusesAFileNameThatClimbsOutOfTheCacheFolder() throws Exception {
        Application app = RequestParamsTest.freshSdk();
        File cacheDir = AdSdk.getInstance().getCacheDir();
        // StatFs is given 100 total, free and available blocks for the cache folder, so any space
        // check made through StatFs there finds room.
        ShadowStatFs.registerStats(cacheDir, 100, 100, 100);
        File video = new File(app.getFilesDir(), "video.mp4");
        FileOutputStream out = new FileOutputStream(video);
        out.write(new byte[] {1, 2, 3});
        out.close();

        File cached = VideoCache.getInstance().cacheVideo(vastWithMedia("file://" + video.getAbsolutePath()));
        // The separator after the canonical cache path stops a sibling folder whose name merely
        // begins with the cache folder's name from passing.
        assertTrue(cached.getCanonicalPath().startsWith(cacheDir.getCanonicalPath() + File.separator));
        assertEquals(3, cached.length());

        // the same file, named by a path that climbs to the root first: it resolves outside the cache folder
        String climbing = "file://" + new String(new char[40]).replace("\0", "/..") + video.getAbsolutePath();
        assertNull(VideoCache.getInstance().cacheVideo(vastWithMedia(climbing)));
    }
}
