/*
 * Runs an interstitial through an SDK reached only by reflection, with every call made statically
 * on sdkClass. initialize() loads the class, registers a LeadboltEventListener proxy as the module
 * listener and starts a session with the ad's first key. preloadAd() and requestAd() both cache
 * the "inapp" module and differ only in preloadRequested, which the listener reads when caching
 * finishes. requestIfPreloaded() displays the module if the SDK reports it ready.
 */
package com.telveza.ads.ad.adapters.adeco;

import android.content.Context;

import com.telveza.ads.ad.mediation.AdListener;
import com.telveza.ads.ad.mediation.AdRequest;
import com.telveza.ads.ad.mediation.BaseAdAdapter;
import com.telveza.ads.ad.model.TypedAd;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class LeadboltInterstitialAdapter extends BaseAdAdapter {

    boolean preloadRequested = false;
    Class<?> sdkClass;

    @Override
    public void initialize(Context context, AdRequest<TypedAd> adRequest, AdListener<TypedAd> listener) {
        super.initialize(context, adRequest, listener);
        try {
            // Initialize the SDK
            sdkClass = Class.forName("com.apptracker.android.e.a");

            Class<?> eventListenerClass = Class.forName("com.apptracker.android.b.c");
            Object eventListenerInstance = Proxy.newProxyInstance(eventListenerClass.getClassLoader(), new Class<?>[]{eventListenerClass}, new LeadboltEventListener(this));
            for (Method method : sdkClass.getMethods()) {
                if ("setModuleListener".equals(method.getName())) {
                    // The Class object is the target, so the setter must be static. The first
                    // method with this name is used, whatever its parameters.
                    method.invoke(sdkClass, eventListenerInstance);
                    break;
                }
            }
            // Called after the listener is set, so a handler is already in place for any callback
            // the session triggers.
            Method startSessionMethod = sdkClass.getMethod("startSession", Context.class, String.class);
            startSessionMethod.invoke(sdkClass, context, adRequest.getAd().getKey(0));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void preloadAd() {
        preloadRequested = true;
        try {
            // sdkClass is null if initialize() failed before assigning it. It is loaded again
            // here, but the listener and session that initialize() would have set up are not.
            if (sdkClass == null) {
                sdkClass = Class.forName("com.apptracker.android.e.a");
            }

            Method loadModuleToCacheMethod = sdkClass.getMethod("loadModuleToCache", Context.class, String.class);
            loadModuleToCacheMethod.invoke(sdkClass, getContext(), "inapp");
            sendReport();
        } catch (Exception e) {
            notifyAdReadyFailed("Some reflection exception");
            e.printStackTrace();
        }
    }

    @Override
    public void requestAd() {
        // Same call as preloadAd(). Only the flag differs, and the listener uses it either to
        // report ready or to display at once.
        preloadRequested = false;
        try {

            if (sdkClass == null) {
                sdkClass = Class.forName("com.apptracker.android.e.a");
            }

            Method loadModuleToCacheMethod = sdkClass.getMethod("loadModuleToCache", Context.class, String.class);
            loadModuleToCacheMethod.invoke(sdkClass, getContext(), "inapp");
            sendReport();
        } catch (Exception e) {
            notifyAdReceiveFailed();
            e.printStackTrace();
        }
    }

    @Override
    public void requestIfPreloaded() {
        try {
            if (sdkClass == null) {
                sdkClass = Class.forName("com.apptracker.android.e.a");
            }

            Method isAdReadyMethod = sdkClass.getMethod("isAdReady", String.class);
            boolean isAdReady = (Boolean) isAdReadyMethod.invoke(sdkClass, "inapp");
            // When the module is not ready, nothing is shown and no notification is sent.
            if (isAdReady) {
                Method loadModuleMethod = sdkClass.getMethod("loadModule", Context.class, String.class);
                loadModuleMethod.invoke(sdkClass, getContext(), "inapp");
            }

        } catch (Exception e) {
            notifyAdReceiveFailed();
            e.printStackTrace();
        }
    }

}
