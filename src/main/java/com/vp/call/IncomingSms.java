/*
 * Receives incoming SMS broadcasts and, only when the boolean preference under C.SHARED_MESSAGE is
 * true, turns the message into a Contact and opens SmsActivity to show it. Each PDU in the
 * broadcast is decoded in order; its body is appended to the contact's message and its sender
 * becomes the contact's number. The sender is also looked up in the device contacts to find a
 * display name. The filled Contact is then passed to SmsActivity as an intent extra.
 */
package com.vp.call;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.telephony.SmsManager;
import android.telephony.SmsMessage;
import android.util.Log;

import com.meldavio.apps.callerscreenhd.C;
import com.meldavio.apps.callerscreenhd.Contact;
import com.meldavio.apps.callerscreenhd.SmsActivity;

public class IncomingSms extends BroadcastReceiver {

    final SmsManager sms = SmsManager.getDefault();
    Intent intent;
    String ContactName;
    SharedPreferences sharedPreferences;
    Contact contact;

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();


        // A new Contact is created on every broadcast, so message text from an earlier SMS is not
        // appended to this one.
        contact = new Contact();
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);


        // Get the SMS message.
        if (sharedPreferences.getBoolean(C.SHARED_MESSAGE, false))
            if (bundle != null) {
                try {
                    // A long SMS arrives as several PDUs, so the loop joins their bodies in order.
                    // A missing "pdus" extra throws here and is caught below.
                    Object[] pdusObj = (Object[]) bundle.get("pdus");
                    for (int i = 0; i < pdusObj.length; i++) {
                        SmsMessage currentMessage = SmsMessage.createFromPdu((byte[]) pdusObj[i]);
                        String senderNum = currentMessage.getDisplayOriginatingAddress();
                        String message = currentMessage.getDisplayMessageBody();


                        contact.message += message;
                        // The number is overwritten on each PDU, so the last PDU's sender is kept.
                        contact.phoneNo = senderNum;
                        Log.i("SmsReceiver", "senderNum: " + senderNum + "; message: " + message);


                        // Uri.encode keeps characters such as '+' inside a single path segment of
                        // the phone-lookup URI.
                        Uri lookupUri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(senderNum));
                        Cursor c = context.getContentResolver().query(lookupUri, new String[]{ContactsContract.Data.DISPLAY_NAME}, null, null, null);
                        try {
                            // If no contact matches, getString throws and the exception is
                            // swallowed, so ContactName keeps whatever value it already held.
                            c.moveToFirst();
                            ContactName = c.getString(0);
                        } catch (Exception e) {
                            e.toString();
                        } finally {
                            c.close();
                        }

                    }

                    // Falls back to "Unknown" when no lookup ever produced a name.
                    if (ContactName == null) {
                        contact.name = "Unknown";

                    } else {
                        contact.name = ContactName;
                    }

                    Intent i = new Intent(context, SmsActivity.class);
                    i.putExtra(C.INTENT_CONTACT, contact);
                    // A receiver's context is not an Activity, so the new task flag is needed to
                    // start one from here.
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(i);


                } catch (Exception e) {
                    // Any failure in decoding, lookup or launching is only logged, and then no
                    // activity is started.
                    Log.e("SmsReceiver", "Exception smsReceiver" + e);
                }
            }


    }
}
