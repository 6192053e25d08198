/*
 * Holds two public static final host strings, readable without creating an instance.
 */
package com.zaltavio.app.ezzerecharge.network;

public class NetworkContants {
    public final static String ezzerecharge_url = "portal.example";
    public final static String DOMAIN_URL = "api.example";
}
