// Stand-in for StartApp's Ad.
package com.startapp.android.publish;

public class Ad {
}
