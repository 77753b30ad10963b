/*
 * Holds mutable static billing settings; DEBUG decides whether Logs output reaches the Android
 * log.
 */
package com.vallarel.libs.billing;

public class BuyConfig {
	
	public static boolean DEBUG = false;
	public static boolean StartCurrentUser;
	public static boolean ResetDefUser;
	public static String base64EncodedPublicKey = "";
	public static boolean SingleUser;
	
}
