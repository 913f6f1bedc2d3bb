package com.zalvotix.ads;

import android.Manifest;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.XmlResourceParser;

import org.xmlpull.v1.XmlPullParser;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Process-wide singleton that holds the host app context, parsed config and the per-device values
 * used in requests.
 */
public class AdSdk {
	
	/**
	 * Sent to the server as "libver" by RequestParams.
	 */
	private static final String SDK_VERSION = "39";
	
	private static AdSdk instance;

	// application context of the host app
	private Context context;
	private boolean initialized;
	private SdkListener listener;
	private String appId;
	private Language language = Language.RUSSIAN;
	private int playServicesVersion;

	// ============== For internal use only ================
	private static Environment environment = Environment.PROD_ZALVOTIX;
	private File filesDir;
	private File cacheDir;
	private List<String> installedApps;
	// ============== End of For internal use only ================

	public static AdSdk getInstance() {
		if (instance == null) {
			instance = new AdSdk();
		}
		return instance;
	}

	private AdSdk() {
	}

	/**
	 * Throws SecurityException when the host app lacks the permission, which aborts initialize.
	 */
	private void checkPermission(String permission){
		if (context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_DENIED) {
			throw new SecurityException("Permission " + permission + " is required."
					+ " Make sure that following line is in AndroidManifest.xml \"<uses-permission android:name=\""
					+ permission + "\" />\"");
		}
	}
	
	/**
	 * Returns current sdk version 
	 * 
	 * @return current sdk version 
	 */
	public static String getSdkVersion() {
		return SDK_VERSION;
	}

	// ======== For internal use only ==========
	static String getApiVersion() {
		return environment.apiVersion;
	}

	static String getBaseUrl() {
		return environment.baseUrl;
	}

	/**
	 * Prefers external cache storage and falls back to internal; cacheDir stays null if neither is
	 * available. filesDir is always under internal storage. Any failure is rethrown as
	 * RuntimeException.
	 */
	private void initDirectories() {
		try {
			File externalCacheDir = context.getExternalCacheDir();
			if (externalCacheDir != null) {
				cacheDir = new File(externalCacheDir, "zalvotix/");
			}
			else {
				File internalCacheDir = context.getCacheDir();
				if (internalCacheDir != null) {
					cacheDir = new File(internalCacheDir, "zalvotix/");
				}
			}
			filesDir = new File(context.getFilesDir(), "zalvotix/files/");
			if (cacheDir != null) {
				// drop current cache folder and recreate it
				if (cacheDir.exists()) {
					cacheDir.delete();
				}
				cacheDir.mkdirs();
			}
			filesDir.mkdirs();
		}
		catch (Exception ex) {
			throw new RuntimeException("Failed to initialize cache/files directory - " + ex.getMessage());
		}
	}

	/**
	 * Initializes the SDK. {@link Context} must not be null if SDK is
	 * initialized for the first time; later calls are ignored.
	 * 
	 * @param context
	 *            application context
	 */
	public void initialize(Context context) {
		// The guard tests initialized, so a call after a failed one runs every step again.
		if (initialized) {
			AdLog.logDebug(getClass().getSimpleName() + " was already initialized");
			return;
		}
		
		if (context == null){
			throw new RuntimeException("Context cannot be null");
		}
		
		// Only the application context is kept, so no Activity is retained by the singleton.
		this.context = context.getApplicationContext();
		initDirectories();

		LocationTracker.getInstance();
		
		new UdidTask(this).execute();
		
		// Runs before the later steps so that log settings from the config apply to their output.
		readConfigXml();
		
		VideoCache.getInstance().flushCache();
		
		checkPermission(Manifest.permission.INTERNET);
		checkPermission(Manifest.permission.ACCESS_NETWORK_STATE);
		
		try {
			// getIdentifier returns 0 when the host app has no such resource; playServicesVersion
			// then stays 0 and AdvertisingId skips its lookup.
			int id = context.getResources().getIdentifier("google_play_services_version", "integer", context.getPackageName());
			if (id != 0){
				playServicesVersion = context.getResources().getInteger(id);
			}
		}
		catch(Throwable ex){
		}
		
		TrackingManager.getInstance().init(context);
		RequestEventManager.getInstance().init(context);

		// Set last, so isInitialized is true only after every step above has completed.
		initialized = true;
	}

	/**
	 * Reads optional /res/xml/zalvotix.xml. Each text node is applied to the most recent start tag;
	 * unknown tags and unknown level values leave settings unchanged. A parse error throws
	 * RuntimeException.
	 */
	private void readConfigXml() {
		int resId = 0;
		try {
			resId = context.getResources().getIdentifier("zalvotix", "xml", context.getPackageName());
		}
		catch (Exception ex) {
			// not found file is valid case
			AdLog.logVerbose("/res/xml/zalvotix.xml not found");
		}
		if (resId != 0) {
			XmlResourceParser parser = context.getResources().getXml(resId);
			try {
				int event = parser.next();
				String fieldName = null;
				while (event != XmlPullParser.END_DOCUMENT) {
					if (event == XmlResourceParser.START_TAG) {
						fieldName = parser.getName();
					}
					else if (event == XmlResourceParser.TEXT) {
						String fieldValue = parser.getText();
						if (fieldName.equalsIgnoreCase("app_id")) {
							appId = fieldValue;
						}
						else if (fieldName.equalsIgnoreCase("enabled")) {
							AdLog.enabled = ParseUtils.toBoolean(fieldValue);
						}
						else if (fieldName.equalsIgnoreCase("level")) {
							if (fieldValue.equalsIgnoreCase("verbose")) {
								AdLog.minLevel = LogLevel.VERBOSE;
							}
							if (fieldValue.equalsIgnoreCase("info")) {
								AdLog.minLevel = LogLevel.INFO;
							}
							if (fieldValue.equalsIgnoreCase("debug")) {
								AdLog.minLevel = LogLevel.DEBUG;
							}
							if (fieldValue.equalsIgnoreCase("warning")) {
								AdLog.minLevel = LogLevel.WARNING;
							}
							if (fieldValue.equalsIgnoreCase("error")) {
								AdLog.minLevel = LogLevel.ERROR;
							}
							// non-existing values are ignored
						}
					}
					event = parser.next();
				}
			}
			catch (Exception ex) {
				throw new RuntimeException("Failed to parse /res/xml/zalvotix.xml - " + ex.getMessage());
			}
			finally {
				parser.close();
			}
		}
	}

	/**
	 * Sets listener
	 */
	public void setListener(SdkListener listener) {
		this.listener = listener;
	}

	/**
	 * Sets how personal data may be used
	 */
	public void setConsentMode(ConsentMode mode) {
		PersonalDataConsent.getInstance().setMode(mode);
	}

	/**
	 * Gets current app ID
	 * 
	 * @return current app ID
	 */
	public String getAppId() {
		checkInitialized();
		return appId;
	}

	/**
	 * Reports whether SDK is initialized
	 * 
	 * @return initialization result
	 */
	public boolean isInitialized() {
		return initialized;
	}

	// ============== For internal use only ================
	/**
	 * For internal use only!
	 * 
	 * @return listener
	 */
	SdkListener getListener() {
		return listener;
	}

	Language getLanguage() {
		return language;
	}

	Context getContext() {
		return context;
	}

	File getFilesDir() {
		return filesDir;
	}

	File getCacheDir() {
		return cacheDir;
	}

	/**
	 * Built once and cached, capped at 1000 package names. If the lookup fails, the empty list is
	 * cached and not retried.
	 */
	List<String> getInstalledApps() {
		checkInitialized();
		if (installedApps == null) {
			installedApps = new ArrayList<String>();
			try {
				List<ApplicationInfo> packages = context.getPackageManager().getInstalledApplications(0);
				for (int i = 0; i < packages.size() && i < 1000; i++) {
					ApplicationInfo packageInfo = packages.get(i);
					installedApps.add(packageInfo.packageName);
				}
			}
			catch (Exception e) {
				AdLog.logWarning("Cannot get apps list", e);
			}
		}
		return installedApps;
	}

	Context getAppContext() {
		checkInitialized();
		return context;
	}
	
	int getPlayServicesVersion(){
		return playServicesVersion;
	}

	// ============== For internal use only ================

	void checkInitialized() {
		if (!isInitialized())
			throw new IllegalStateException("SDK was not initialized. Call " + getClass().getSimpleName() + ".initialize(Context context) before using " + getClass().getSimpleName());
	}
}
