/*
 * Holds the name of the epay configuration bundle and the property keys looked up in it, such as
 * host-url, keystore settings and version.
 */
package com.vallanor.client.util;

public class Constants {

	
	public static final String CLIENT_CONFIG_FILENAME = "epay";
	
	public static final String KEYSTORE_PATH = "keystore-path";
	public static final String STORE_PASSWORD = "storepass";
	
	public static final String KEY_PASSWORD = "keypass";
	public static final String PAYMENT_GATEWAY = "payment-gateway";
	
	
	public static final String XML_FIELD_MESSAGE = "Message"; 
	public static final String HOST_URL = "host-url";
	public static final String EPAY_VERSION = "version";
	
	
}
