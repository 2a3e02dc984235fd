/*
 * Robolectric tests for the call list in CallHistoryActivity, run against the SystemProviders call
 * log. Each test inserts four calls of different types and dates before the activity is built. The
 * tests then bind rows straight from the adapter and check their order, text, type icons and font,
 * and the dial action behind the icon.
 */
package com.meldavio.apps.callerscreenhd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.provider.CallLog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Date;

import stubs.SystemProviders;

@RunWith(RobolectricTestRunner.class)
public class CallHistoryActivityTest {

	CallHistoryActivity activity;
	ListView list;

	/**
	 * Inserts one call-log row with a fixed 30-second duration. The provider must already be
	 * registered under the call_log authority, as start() does first.
	 */
	static void addCall(String number, String name, int type, long date){
		ContentValues values = new ContentValues();
		values.put(CallLog.Calls.NUMBER, number);
		values.put(CallLog.Calls.CACHED_NAME, name);
		values.put(CallLog.Calls.TYPE, type);
		values.put(CallLog.Calls.DATE, date);
		values.put(CallLog.Calls.DURATION, 30);
		RuntimeEnvironment.getApplication().getContentResolver().insert(CallLog.Calls.CONTENT_URI, values);
	}

	@Before public void start(){
		Robolectric.buildContentProvider(SystemProviders.class).create("call_log");
		addCall("111", "Ann", CallLog.Calls.INCOMING_TYPE, 2000);
		addCall("222", "Bob", CallLog.Calls.OUTGOING_TYPE, 4000);
		// The cached name is null, and the list is expected to show this call as Unknown.
		addCall("333", null, CallLog.Calls.VOICEMAIL_TYPE, 1000);
		addCall("444", "Dee", CallLog.Calls.MISSED_TYPE, 3000);
		// The calls exist before the activity is built, so its list reads all four. Their dates
		// are inserted out of order so that the test can see the list sort them.
		activity = Robolectric.buildActivity(CallHistoryActivity.class).setup().pause().resume().get();
		list = (ListView)activity.findViewById(R.id.list_call_history);
	}

	View row(int position){
		// Passing no recycled view makes every call bind a fresh row from the adapter's data.
		return list.getAdapter().getView(position, null, list);
	}

	static String text(View row, int id){
		return ((TextView)row.findViewById(id)).getText().toString();
	}

	static int icon(View row){
		View status = row.findViewById(R.id.status_icon);
		// Gives 0 when the icon view has no background, and otherwise the resource id that the
		// background drawable was created from.
		return status.getBackground() == null ? 0 : shadowOf(status.getBackground()).getCreatedFromResId();
	}

	@Test public void listsCallsNewestFirstWithTypeIcons(){
		assertEquals(4, list.getAdapter().getCount());
		// Rows are expected newest first by date: 4000, 3000, 2000 and 1000. The date column holds
		// Date.toString() of the raw millisecond value.
		String[][] expected = {{"Bob", "222", "4000"}, {"Dee", "444", "3000"}, {"Ann", "111", "2000"}, {"Unknown", "333", "1000"}};
		// The expected icons run outgoing, missed, incoming. The voicemail row is expected to have
		// no icon background at all.
		int[] icons = {R.drawable.left, R.drawable.missed_call_icon, R.drawable.incoming_call_icon, 0};
		for(int i = 0; i < 4; i++){
			View row = row(i);
			assertEquals(expected[i][0], text(row, R.id.name));
			assertEquals(expected[i][1], text(row, R.id.no));
			assertEquals(new Date(Long.parseLong(expected[i][2])).toString(), text(row, R.id.date));
			assertEquals(icons[i], icon(row));
			assertEquals(Utility.FONT, shadowOf(((TextView)row.findViewById(R.id.name)).getTypeface()).getFontDescription().getFamilyName());
		}
		TextView heading = (TextView)activity.getSupportActionBar().getCustomView().findViewById(R.id.heading_txt);
		assertEquals("CALL HISTORY", heading.getText().toString());
		assertEquals(Utility.FONT, shadowOf(heading.getTypeface()).getFontDescription().getFamilyName());
	}

	@Test public void tappingTheCallIconDialsThatNumber(){
		// Confirms that nothing was started before the click, so the intent read below must come
		// from it.
		assertNull(shadowOf(activity).getNextStartedActivity());
		// Row 1 is Dee's missed call, number 444.
		row(1).findViewById(R.id.status_icon).performClick();
		Intent call = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:444", call.getDataString());
	}
}
