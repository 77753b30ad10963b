/*
 * Holds package-wide static identifier and key strings, each initialised empty, for code in this
 * package to read or fill.
 */
package com.mivinia.adsother;

class Data {
    protected static String ADMOB_ID = "";
    protected static String TJ_ID = "";
    protected static String TJ_SK = "";
    protected static String CB_ID = "";
    protected static String CB_SK = "";
    protected static String AMAZON_ID = "";
    protected static String FLURRY_ID = "";

}
