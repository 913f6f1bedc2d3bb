/*
 * Downloads the first media file of a parsed VAST document into the SDK cache directory and
 * returns the local file, or null when caching fails. The local path follows the URL path under
 * the cache directory. A file whose length already equals the server's content length is reused
 * without a download. Low free space triggers a flush of the whole cache directory and one more
 * check.
 */
package com.zalvotix.ads;

import android.os.StatFs;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

class VideoCache {
    static VideoCache getInstance() {
        if (instance == null) {
            instance = new VideoCache();
        }

        return instance;
    }

    File cacheVideo(final VastDocument vastDocument) {
        if (AdSdk.getInstance().getCacheDir() == null) {
            AdLog.logWarn("Cannot cache video - no cache directory");
            return null;
        }

        // Only the first media file is used; with no InLine, no Linear or an empty media list,
        // nothing is cached.
        if (vastDocument.getInline() == null
                || vastDocument.getInline().getCreative().getVastLinear() == null
                || vastDocument.getInline().getCreative().getVastLinear().getMediaFiles().size() <= 0) {
            return null;
        }

        VastMediaFile mediaFile = vastDocument.getInline().getCreative().getVastLinear().getMediaFiles().get(0);

        try {
            URLConnection connection = new URL(mediaFile.getUrl()).openConnection();

            connection.connect();

            // getContentLength returns an int, which is -1 when the length is unknown; it is
            // widened to long for the checks below.
            long contentLength = connection.getContentLength();
            // The file part of the URL, including any query, becomes a path under the cache
            // directory; for example, /video/ad1.mp4 is stored as video/ad1.mp4 there.
            File cachedFile = new File(AdSdk.getInstance().getCacheDir(), connection.getURL().getFile());

            // Comparing canonical paths keeps segments such as .. in the URL from placing the file
            // outside the cache directory.
            if (!isInsideDirectory(cachedFile, AdSdk.getInstance().getCacheDir())) {
                AdLog.logWarn("Cannot cache video - file path is outside of the cache directory");
                return null;
            }

            if (cachedFile.exists() && cachedFile.length() == contentLength) {
                if (connection instanceof HttpURLConnection) ((HttpURLConnection) connection).disconnect();
                return cachedFile;
            }

            if (!hasEnoughSpace(contentLength)) {
                AdLog.logWarn("There is not enough space available at the cache drive, flushing cache");
                flushCache();
                if (!hasEnoughSpace(contentLength)) {
                    AdLog.logWarn("There is not enough space available after flushing cache, cannot cache file");
                    return null;
                }
            }

            if (cachedFile.getParentFile() != null) {
                cachedFile.getParentFile().mkdirs();
            }

            InputStream input = connection.getInputStream();
            FileOutputStream output;
            try {
                output = new FileOutputStream(cachedFile);
            } catch (IOException ex) {
                input.close();
                throw ex;
            }

            try {
                byte[] data = new byte[1024];
                int count;

                while ((count = input.read(data)) != -1) {
                    output.write(data, 0, count);
                }
            } catch (Exception ex) {
                throw ex;
            } finally {
                try {
                    output.close();
                } catch (Exception ex) {
                    // ignore failure to close file
                }
                try {
                    input.close();
                } catch (Exception ex) {
                    // ignore failure to close file
                }
            }

            AdLog.logVerbose("Video with url " + connection.getURL().toString() + " was cached to " + cachedFile.getAbsolutePath());

            return cachedFile;
        } catch (Exception error) {
            AdLog.logError("Failed to cache video - ", error);

            return null;
        }
    }

    private static boolean isInsideDirectory(File file, File directory) throws IOException {
        String base = directory.getCanonicalPath();
        // The separator is added so that a sibling such as cache2 does not pass a prefix test
        // against cache.
        String prefix = base.endsWith(File.separator) ? base : base + File.separator;
        return file.getCanonicalPath().startsWith(prefix);
    }

    void clearDirectory(File directory) {
        File[] children = directory.listFiles();
        if (children == null) {
            return;
        }

        for (File child : children) {
            if (child.isDirectory()) {
                // Subdirectories are emptied first because File.delete fails on a non-empty
                // directory; the directory passed in is kept.
                clearDirectory(child);
            }
            child.delete();
        }
    }

    boolean hasEnoughSpace(long fileLength) {
        try {
            StatFs stat = new StatFs(AdSdk.getInstance().getCacheDir().getAbsolutePath());
            // The cast to long comes before the multiply to avoid int overflow. The file needs 20%
            // headroom: a 100 MB file needs 120 MB free.
            long availableSpace = (long) stat.getFreeBlocks() * stat.getBlockSize();

            return availableSpace >= 1.2f * fileLength;
        } catch (Exception e) {
            // assume there is enough space when it cannot be determined
            return true;
        }
    }

    void flushCache() {
        if (AdSdk.getInstance().getCacheDir() != null)
            clearDirectory(AdSdk.getInstance().getCacheDir());
    }

    private static VideoCache instance;
}
