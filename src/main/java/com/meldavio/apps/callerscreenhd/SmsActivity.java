/*
 * Displays the sender's name, the number and the message text of one received SMS in three text
 * views.
 */
package com.meldavio.apps.callerscreenhd;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.widget.TextView;

// Shows the incoming SMS that IncomingSms hands on under C.INTENT_CONTACT.
public class SmsActivity extends ActionBarActivity {

	@Override protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sms);
		// The extra has to be present. Without it the getter returns null, and the setText calls
		// below throw NullPointerException.
		Contact contact = (Contact)getIntent().getSerializableExtra(C.INTENT_CONTACT);
		((TextView)findViewById(R.id.sms_name)).setText(contact.name);
		((TextView)findViewById(R.id.sms_no)).setText(contact.phoneNo);
		((TextView)findViewById(R.id.sms_message)).setText(contact.message);
	}
}
