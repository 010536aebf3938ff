/*
 * One static flag, not volatile, that other classes read and write directly.
 */
package com.zalvaza.sdk.j1;

/** Set by ZTSdk once analytics has started. */
public class a {
    public static boolean a;
}
