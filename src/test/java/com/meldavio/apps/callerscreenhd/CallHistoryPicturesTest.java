/*
 * Checks the contact picture in call-history rows. A number saved in TableContacts with a photo
 * URI shows the decoded photo, and any other number shows a drawable chosen by the saved theme
 * preference. A one-colour PNG is written to app storage, so that the centre pixel identifies
 * which picture a row got.
 */
package com.meldavio.apps.callerscreenhd;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.provider.CallLog;
import android.widget.ImageView;
import android.widget.ListView;

import com.vp.database.TableContacts;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import stubs.SystemProviders;

// Real decoding is needed for the stored photo file.
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CallHistoryPicturesTest {

	/**
	 * Reads the middle pixel. The drawable must be a BitmapDrawable, or the cast throws.
	 */
	static int centre(Drawable drawable){
		Bitmap bitmap = ((BitmapDrawable)drawable).getBitmap();
		return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
	}

	/**
	 * Only 111 is stored in TableContacts. Row 0 (Ann, date 2000, the newest) should therefore get
	 * the photo, and row 1 (Bob) should not.
	 */
	@Test public void storedNumberShowsItsPhotoOthersTheThemeDrawable() throws Exception{
		Context context = RuntimeEnvironment.getApplication();
		File photo = new File(context.getFilesDir(), "photo.png");
		Bitmap magenta = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
		magenta.eraseColor(Color.MAGENTA);
		// try-with-resources closes the file before the activity reads it.
		try(FileOutputStream out = new FileOutputStream(photo)){
			magenta.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		Contact stored = new Contact();
		stored.phoneNo = "111";
		stored.profileImg = Uri.fromFile(photo).toString();
		new TableContacts(context).insertEntry(stored);

		Robolectric.buildContentProvider(SystemProviders.class).create("call_log");
		CallHistoryActivityTest.addCall("111", "Ann", CallLog.Calls.INCOMING_TYPE, 2000);
		CallHistoryActivityTest.addCall("222", "Bob", CallLog.Calls.INCOMING_TYPE, 1000);
		// The activity is built after both the contact and the calls exist, so its first list load
		// sees them.
		CallHistoryActivity activity = Robolectric.buildActivity(CallHistoryActivity.class).setup().get();
		ListView list = (ListView)activity.findViewById(R.id.list_call_history);

		assertEquals(Color.MAGENTA, centre(((ImageView)list.getAdapter().getView(0, null, list).findViewById(R.id.contact_img)).getDrawable()));
		// ic_launcher's orange while no theme is saved, then the saved theme drawable's red.
		assertEquals(Color.rgb(255, 143, 0), centre(list.getAdapter().getView(1, null, list).findViewById(R.id.contact_img).getBackground()));
		// commit() writes synchronously, so the next freshly built row already reads the new theme
		// value.
		PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(C.SHARED_THEME, R.drawable.missed_call_icon).commit();
		assertEquals(Color.rgb(211, 47, 47), centre(list.getAdapter().getView(1, null, list).findViewById(R.id.contact_img).getBackground()));
	}
}
