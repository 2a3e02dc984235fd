/*
 * Constant keys for intent extras and shared preferences, plus ad unit identifiers, read by the
 * app's activities and by MyAdView.
 */
package com.meldavio.apps.callerscreenhd;

public class C {
	public static String INTENT_THEME="theme";
	public static String SHARED_THEME="shared_theme";
	public static String INTENT_MESSAGE="message";
	public static String INTENT_NO="no";
	/**
	 * Holds the same string as INTENT_NO, so both names address one extra.
	 */
	public static String INTENT_CONTACT="no";
	public static String SHARED_COLOR="color";
	public static String SHARED_TEXT_SIZE="size";
	public static String SHARED_INCOMMING_CALL="incomming";
	public static String SHARED_MESSAGE="share_message";
	public static String SHARED_OUTGOINGCALL="outGoingCall";
	/**
	 * Instance field, unlike its neighbours, so reading it needs a C object.
	 */
	public final String ADD_BANNER_ID= "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
	public static String ADD_MOB_INTERSTIAL_ADD  = "ca-app-pub-XXXXXXXXXXXXXXXX/YYYYYYYYYY";
	public static final String SHARED_PREFRENCES_IS_FIRST_TIME = "is_firstTIme";
	
}
