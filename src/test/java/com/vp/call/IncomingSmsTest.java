/*
 * Robolectric tests for the SMS receiver. Each test sends an SMS_RECEIVED broadcast built from hex
 * PDUs, runs the main looper, and checks which activity was started and with which Contact. Names
 * are looked up through the SystemProviders contacts authority, and the message preference is
 * turned on before every test. The cases are a known sender, an unknown sender, a two-part
 * message, the preference turned off, and a broadcast that lacks its pdus extra.
 */
package com.vp.call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.widget.TextView;

import com.meldavio.apps.callerscreenhd.C;
import com.meldavio.apps.callerscreenhd.Contact;
import com.meldavio.apps.callerscreenhd.R;
import com.meldavio.apps.callerscreenhd.SmsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import stubs.SystemProviders;

@RunWith(RobolectricTestRunner.class)
public class IncomingSmsTest {

	// GSM SMS-DELIVER from +15551234567, 7-bit text "hellohello".
	static final String HELLO = "00040B915155214365F7000062212121000000" + "0AE8329BFD4697D9EC37";
	// The two parts (concatenation header, reference 0x2A) of one UCS-2 message from +15551234567:
	// "Hi " and "there".
	static final String PART_1 = "00440B915155214365F7000862212121000000" + "0C0500032A0201004800690020";
	static final String PART_2 = "00440B915155214365F7000862212121000000" + "100500032A02020074006800650072006500";

	Application app;

	@Before public void start(){
		app = RuntimeEnvironment.getApplication();
		Robolectric.buildContentProvider(SystemProviders.class).create(ContactsContract.AUTHORITY);
		// The preference is on by default, so every test except the preference-off one expects
		// SmsActivity to open.
		setMessagePreference(true);
	}

	void setMessagePreference(boolean on){
		// commit() is synchronous, so the receiver sees the new value on the next broadcast.
		PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean(C.SHARED_MESSAGE, on).commit();
	}

	void storeContact(String name, String number){
		ContentValues values = new ContentValues();
		values.put(ContactsContract.PhoneLookup.DISPLAY_NAME, name);
		values.put(ContactsContract.PhoneLookup.NUMBER, number);
		// The row goes to the contacts authority URI, and the provider matches phone lookups
		// against its number column.
		app.getContentResolver().insert(ContactsContract.AUTHORITY_URI, values);
	}

	static byte[] pdu(String hex){
		byte[] bytes = new byte[hex.length() / 2];
		for(int i = 0; i < bytes.length; i++){
			// Each byte is parsed from two hex digits. For example, "FF" gives 255, which the byte
			// cast turns into -1.
			bytes[i] = (byte)Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
		}
		return bytes;
	}

	// Sends SMS_RECEIVED with these PDUs (no "pdus" extra when null) and returns what it started.
	Intent receive(String... pdus){
		// The 3gpp format extra makes the platform parse the PDUs as GSM messages.
		Intent sms = new Intent("android.provider.Telephony.SMS_RECEIVED").putExtra("format", "3gpp");
		if(pdus != null){
			byte[][] bytes = new byte[pdus.length][];
			for(int i = 0; i < pdus.length; i++){
				bytes[i] = pdu(pdus[i]);
			}
			// Stored as a byte[][] under "pdus", with one array per part, in order.
			sms.putExtra("pdus", bytes);
		}
		app.sendBroadcast(sms);
		// Broadcast delivery is queued on the main looper. Idling the looper runs the receiver
		// before the started activity is read.
		shadowOf(Looper.getMainLooper()).idle();
		// Null when the receiver started nothing.
		return shadowOf(app).getNextStartedActivity();
	}

	static Contact contact(Intent started){
		// Fails the test unless the intent targets SmsActivity.
		assertEquals(SmsActivity.class.getName(), started.getComponent().getClassName());
		return (Contact)started.getSerializableExtra(C.INTENT_CONTACT);
	}

	@Test public void smsFromAContactOpensSmsActivityWithNameNumberAndText(){
		storeContact("Alice", "+15551234567");
		Intent started = receive(HELLO);
		Contact contact = contact(started);
		assertEquals("Alice", contact.name);
		assertEquals("+15551234567", contact.phoneNo);
		assertEquals("hellohello", contact.message);

		// The same intent starts the activity, so its three views are checked against the extra
		// from end to end.
		SmsActivity screen = Robolectric.buildActivity(SmsActivity.class, started).setup().get();
		assertEquals("Alice", ((TextView)screen.findViewById(R.id.sms_name)).getText().toString());
		assertEquals("+15551234567", ((TextView)screen.findViewById(R.id.sms_no)).getText().toString());
		assertEquals("hellohello", ((TextView)screen.findViewById(R.id.sms_message)).getText().toString());
	}

	@Test public void senderWithoutContactIsUnknown(){
		// A contact exists, but under a different number, so the lookup finds no match.
		storeContact("Bob", "+447700900123");
		assertEquals("Unknown", contact(receive(HELLO)).name);
	}

	@Test public void multiPartMessageArrivesWhole(){
		// Both parts arrive in one broadcast, and their texts are expected to be joined in PDU
		// order.
		assertEquals("Hi there", contact(receive(PART_1, PART_2)).message);
	}

	@Test public void nothingOpensWithThePreferenceOff(){
		setMessagePreference(false);
		assertNull(receive(HELLO));
	}

	@Test public void broadcastWithoutPdusIsLoggedAndOpensNothing(){
		// The cast passes a null array, so receive() leaves out the "pdus" extra. The receiver is
		// expected to log under SmsReceiver and start nothing.
		assertNull(receive((String[])null));
		assertTrue(ShadowLog.getLogsForTag("SmsReceiver").get(0).msg.startsWith("Exception smsReceiver"));
	}
}
