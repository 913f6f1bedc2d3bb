package com.apptracker.android.view;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Build;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import com.apptracker.android.codec.StringDecoder;
import com.apptracker.android.callback.WebViewCallback;
import com.apptracker.android.security.Logger;

/**
 * WebView that configures its settings, JS bridge and clients for ad content.
 */
public class AdWebView extends WebView {
	
	String loadingUrl;
	ProgressDialog progressDialog;
	boolean loading = false;
	boolean visibilityControl = true;

    private Context context;
    
    // Callback handlers
    private WebViewCallback listener;
    private WebSettings settings;
    
    boolean resourceLoaded = true;
  
    public AdWebView(Activity activity, WebViewCallback handler) {
    	super(activity);
  	
    	this.context = activity;
        this.listener = handler;
        
        configure();
	}
    
    /**
     * Configure the web view settings appropriate for the SDK
     */
    private void configure() {
    	Logger.logDebug("", 
    			StringDecoder.decode(""));

        loadingUrl = null;

        settings = getSettings();

        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setDomStorageEnabled(true);
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
        	settings.setSupportMultipleWindows(true);
        }
        
         if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 ) {
    		settings.setMediaPlaybackRequiresUserGesture(false);
    	}
  	
        // Below 17 every public method of an exposed object, getClass() too, is open to the page's script.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
        	addJavascriptInterface(new JsBridge(context, listener, this), JsBridge.decode(""));
        }
        
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
        	settings.setPluginState(WebSettings.PluginState.ON);
        } 
        
        // This is how the WebView deals with requests
        setWebViewClient(new AdWebViewClient(this, context, listener));
        
        // Allow javascript to create new views.
        setWebChromeClient(new AdWebChromeClient(this));
    }
  
    /**
     * Shows a short toast message.
     * @param ctx the context of the activity
     */
    public static void showToast(Context ctx) {
   		Toast.makeText(ctx, StringDecoder.decode(""),
   					Toast.LENGTH_SHORT).show();
    }


    /**
     * Simple cleanup method for when the view is disposed.
     */
    @Override
    public void destroy() {
    	
    	if(progressDialog != null) {
    		progressDialog.dismiss();
    	}
    	
    	super.destroy();
    }
    
    /**
     * Set the URL that the WebView is loading
     * @param loadingURL
     */
    public void setLoadingURL(String loadingURL) {
		this.loadingUrl = loadingURL;
	}
    
    public void setResourceLoaded(boolean resourceLoaded) {
		this.resourceLoaded = resourceLoaded;
	}
    
    /**
     * @param visibilityControl
     */
    public void setVisibilityControl(boolean visibilityControl) {
		this.visibilityControl = visibilityControl;
	}
	
}
