/*
 * Serializable record for one contact or call-log entry, shared by the call history list and
 * contact storage.
 */
package com.meldavio.apps.callerscreenhd;

import android.net.Uri;

import java.io.Serializable;

public class Contact implements Serializable{
	
	
	public String name="";
	public  Uri img=null;
	public String id;
	public String phoneNo;
	public String profileImg;
	public String message ="";	
	public String callType;
	public String callDuration;
	public String callDate;
	public String imgType = "";
	
	public Contact(){
		// These three start as empty strings rather than null.
		id=phoneNo=profileImg="";
	
	}

}
