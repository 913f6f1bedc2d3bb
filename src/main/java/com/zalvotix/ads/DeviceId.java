/*
 * Returns an identifier for the device: the advertising ID when one is available and limitTracking
 * is off, or otherwise an installation ID. The installation ID is created once in a file named
 * INSTALLATION under the SDK files directory by writeInstallationId. It is then read back and kept
 * in a static field, so later calls get the same string, and later runs read the same file. The
 * stored value is the SHA-1 hex digest of a prefixed name-based UUID built from ANDROID_ID or the
 * telephony device ID, or of a random UUID.
 */
package com.zalvotix.ads;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

class DeviceId {

    /**
     * Filled by the first successful getInstallationId call and only read or written under that
     * method's class lock.
     */
    private static String installationId = null;

    public static String getDeviceId() {
        AdvertisingId adInfo;
        try {
            adInfo = AdvertisingId.fetch();
        } catch (VerifyError e) {
            // A VerifyError from fetch is handled like having no advertising info, so the
            // installation ID is used instead.
            adInfo = null;
            AdLog.logWarn("Advertising ID not found - Google Play Services dependency is missing or version is outdated");
        }

        String deviceId;
        if (adInfo == null || adInfo.limitTracking) {
            try {
                deviceId = DeviceId.getInstallationId();
            } catch (Exception e) {
                AdLog.logError("Cannot recover device id", e);
                deviceId = new String();
            }
        } else {
            // Only reached with a non-null adInfo whose limitTracking is false, so this returns
            // the advertising ID.
            deviceId = adInfo != null && !adInfo.limitTracking ? adInfo.advertisingId : new String();
        }

        return deviceId;
    }

    private static String readFile(File file) throws IOException {
        RandomAccessFile raf = new RandomAccessFile(file, "r");
        byte[] bytes = new byte[(int) raf.length()];
        raf.readFully(bytes);
        raf.close();

        return new String(bytes);
    }

    private static String sha1(String source) throws UnsupportedEncodingException, NoSuchAlgorithmException {
        // Shorten the id to a 40 character SHA-1 hex string
        MessageDigest digest = MessageDigest.getInstance("SHA-1");
        digest.update(source.getBytes("iso-8859-1"), 0, source.length());
        byte[] hash = digest.digest();

        return toHex(hash);
    }

    /**
     * Writes two lowercase hex digits per byte, high nibble first: the do-while runs twice, and
     * the second pass uses the low nibble. Example: byte 0x3c gives nibbles 3 and 12, which append
     * '3' then 'c'.
     */
    private static String toHex(byte[] buf) {
        StringBuilder result = new StringBuilder();
        for (byte b : buf) {
            int nibble = (b >>> 4) & 0x0f;
            int counter = 0;
            do {
                if (0 <= nibble && nibble <= 9) {
                    result.append((char) (nibble + '0'));
                } else {
                    result.append((char) (nibble - 10 + 'a'));
                }
                nibble = b & 0x0f;
            } while (counter++ < 1);
        }

        return result.toString();
    }

    /**
     * Synchronized so that two concurrent first calls do not both create and read the file. On
     * failure the cause is wrapped in a RuntimeException and installationId stays null, so the
     * next call tries again.
     */
    public synchronized static String getInstallationId() {
        if (installationId == null) {
            File installation = new File(AdSdk.getInstance().getFilesDir(), "INSTALLATION");
            try {
                // An existing file is never rewritten, which keeps the ID the same across runs.
                if (!installation.exists()) {
                    writeInstallationId(installation);
                }
                installationId = readFile(installation);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }

        return installationId;
    }

    private static void writeInstallationId(File installation) {
        String id = null;

        try {
            Context context = AdSdk.getInstance().getContext();
            String androidID = Settings.Secure.getString(context.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
            // Uses the telephony device ID when ANDROID_ID is empty or equals this one fixed
            // value.
            if (TextUtils.isEmpty(androidID) || "9774d56d682e549c".equals(androidID)) {
                String deviceId = ((TelephonyManager) context
                        .getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
                if (deviceId != null) {
                    id = "androidimei|"
                            + UUID.nameUUIDFromBytes(deviceId.getBytes("utf8")).toString();
                }
            } else {
                // The prefix records which source was used, and nameUUIDFromBytes gives the same
                // UUID for the same input every time.
                id = "androidid|" + UUID.nameUUIDFromBytes(androidID.getBytes("utf8")).toString();
            }
        } catch (Exception ex) {
            // we are in trouble - let's generate a random id
        }

        // A null id here, whether there was no telephony ID or the block above threw, gets a
        // random UUID, which stays stable only through the saved file.
        if (id == null) {
            id = "androidguid|" + UUID.randomUUID().toString();
        }

        FileOutputStream out = null;
        try {
            out = new FileOutputStream(installation);
            try {
                // When hashing succeeds, the file holds a 40-character hex string; otherwise it
                // holds the prefixed plain id.
                id = sha1(id);
            } catch (Exception e) {
                // ignore failure to make a hash - we still have plain text id but save the file
            }
            out.write(id.getBytes());
        } catch (Exception e) {
            AdLog.logWarning("Failed to save device id", e);
        } finally {
            try {
                out.close();
            } catch (Exception ex) {
                // ignore failures to close file
            }
        }
    }
}
