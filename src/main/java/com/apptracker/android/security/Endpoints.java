/*
 * Holds four static string tables whose entries are decoded once, when the class initializes. Each
 * array has a fixed length, and its entries keep their listed order.
 */
package com.apptracker.android.security;

import com.apptracker.android.codec.StringDecoder;

/**
 *  Decoded string tables used by the SDK.
 */
public class Endpoints {
	
	  public static final String[] SHORT_ENDPOINTS = {StringDecoder.decode(""), 
	    	StringDecoder.decode("")
	    	};
	    
	    /**
	     * Thirteen entries, against two in each short and fallback table and five tracking keys.
	     */
	    public static final String[] ENDPOINTS = {
	    	StringDecoder.decode(""), 	StringDecoder.decode(""),
	    	StringDecoder.decode(""), 	StringDecoder.decode(""),
	    	StringDecoder.decode(""), 			StringDecoder.decode(""),
	    	StringDecoder.decode(""), 			StringDecoder.decode(""),
	    	StringDecoder.decode(""), 			StringDecoder.decode(""),
	    	StringDecoder.decode(""), 				StringDecoder.decode(""),
	    	StringDecoder.decode(""), 			
	    	};

	    public static final String[] TRACKING_KEYS = {StringDecoder.decode(""),
	    			StringDecoder.decode(""),
	    			StringDecoder.decode(""),
	    			StringDecoder.decode(""),
	    			StringDecoder.decode("")
	    };
	    
	    public static final String[] FALLBACK_ENDPOINTS = {StringDecoder.decode(""), 
	    	StringDecoder.decode("") 
	    }; 

	}
