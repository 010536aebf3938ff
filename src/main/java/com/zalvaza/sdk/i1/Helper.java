/*
 * Empty class, held by ZTSdk as one shared static instance.
 */
package com.zalvaza.sdk.i1;

public class Helper {
}
