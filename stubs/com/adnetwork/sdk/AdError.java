// Stand-in for the com.adnetwork.sdk load error.
package com.adnetwork.sdk;

public class AdError {
}
