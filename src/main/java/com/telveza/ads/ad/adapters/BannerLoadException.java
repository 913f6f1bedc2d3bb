/*
 * Checked exception type that declares no fields or constructors of its own.
 */
package com.telveza.ads.ad.adapters;

public class BannerLoadException extends Exception{
	
}
