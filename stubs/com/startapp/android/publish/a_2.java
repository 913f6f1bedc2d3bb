// Stand-in for StartApp's Ad under its shrunk name.
package com.startapp.android.publish;

public class a_2 {
}
