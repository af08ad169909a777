/*
 * Defines five distinct, consecutive int codes, one per named action, that callers compare
 * against.
 */
package com.branotra.expdriver.me.js;

public class WelfareContent {

    public static final int OPENPHOTO= 0x0073;
    public static final int OPENCAMERA= 0x0074;
    public static final int FINISH = 0x0075;
    public static final int BACKLOGIN = 0x0076;
    public static final int SETTITLE = 0x0077;
}
