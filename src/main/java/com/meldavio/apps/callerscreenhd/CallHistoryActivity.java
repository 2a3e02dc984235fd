/*
 * Shows the device call log as a list, newest call first, with banner and interstitial ads.
 * onCreate sets the layout and then calls initlizeView, which reads every call-log row into
 * Contact objects through getCallsHistory and loads stored contacts from TableContacts into a map
 * keyed by phone number. ContactAdapter draws each call, uses that map to pick a stored profile
 * image or a theme drawable, and places a call when the status icon is tapped. The banner AdView
 * is paused and resumed with the activity.
 */
package com.meldavio.apps.callerscreenhd;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.QuickContactBadge;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.vp.database.TableContacts;
import com.vp.library.ImageLoader;
import com.vp.library.Utils;

import java.io.FileDescriptor;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

@SuppressLint("DefaultLocale") public class CallHistoryActivity extends ActionBarActivity implements View.OnClickListener{

	Intent				intent;

	List<Contact>		list = null;

	ListView			listView;

	TableContacts		tbContacts;

	HashMap<String,Contact>	storedContactList = null;

	SharedPreferences	sharedPreferences;

	AdView							add;

	ImageLoader						mImageLoader;

	@Override protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		// The layout must be set before initlizeView, since every findViewById there reads from
		// it.
		setContentView(R.layout.actiivty_history);
		initlizeView();

	}

	
	

	//___initlizeViews__________________//

	public void initlizeView(){
		Toolbar	actionBar = (Toolbar)findViewById(R.id.actionBar);
		setSupportActionBar(actionBar);
		sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
		add = (AdView)findViewById(R.id.adView);
		MyAdView.showBannerAdd(add);
		MyAdView.showInterstialAdd(this);
		tbContacts = new TableContacts(this);
		storedContactList = new HashMap<String,Contact>();
		listView = (ListView)findViewById(R.id.list_call_history);
		
		list = getCallsHistory();
		// Replaces the empty map made above; getView looks rows up here by the exact phone-number
		// string.
		storedContactList = tbContacts.getAll();
		
		// The anonymous subclass makes processBitmap treat each request's data as a String and
		// decode it through loadContactPhotoThumbnail.
		mImageLoader = new ImageLoader(this, 128) {
		    @Override protected Bitmap processBitmap(Object data){
		        return loadContactPhotoThumbnail((String) data, getImageSize());
		    }
		};
		
		listView.setAdapter(new ContactAdapter(this, list));

	}
	
	
	
	
	
	
	
	/**
	 * Turns each call-log row into a Contact: the date column (milliseconds) becomes a
	 * Date.toString() text, and the numeric type becomes a label, e.g. OUTGOING_TYPE (2) gives
	 * "OUTGOING". Types not in the switch, such as a voicemail entry, keep their numeric string.
	 */
	private List<Contact> getCallsHistory(){
		List<Contact> list = new ArrayList<Contact>();

		String strOrder = CallLog.Calls.DATE + " DESC";

		// Null projection and selection return every column of every call, sorted by the DATE DESC
		// order.
		Cursor managedCursor = getContentResolver().query(CallLog.Calls.CONTENT_URI, null, null, null, strOrder);

		int number = managedCursor.getColumnIndex(CallLog.Calls.NUMBER);

		int name = managedCursor.getColumnIndex(CallLog.Calls.CACHED_NAME);

		int type = managedCursor.getColumnIndex(CallLog.Calls.TYPE);

		int date = managedCursor.getColumnIndex(CallLog.Calls.DATE);

		int duration = managedCursor.getColumnIndex(CallLog.Calls.DURATION);

		while(managedCursor.moveToNext()){

			Contact contact = new Contact();

			contact.phoneNo = managedCursor.getString(number);

			contact.name = managedCursor.getString(name);

			contact.callType = managedCursor.getString(type);

			contact.callDate = managedCursor.getString(date);

			// Parsed while callDate still holds the raw milliseconds, before it is overwritten
			// with the readable text below.
			Date callDayTime = new Date(Long.valueOf(contact.callDate));

			contact.callDuration = managedCursor.getString(duration);

			contact.callDate = callDayTime.toString();

			// A null or non-numeric type column would throw NumberFormatException here and end the
			// whole load.
			int dircode = Integer.parseInt(contact.callType);

			switch(dircode){
				case CallLog.Calls.OUTGOING_TYPE:
					contact.callType = "OUTGOING";
				break;

				case CallLog.Calls.INCOMING_TYPE:
					contact.callType = "INCOMING";
				break;

				case CallLog.Calls.MISSED_TYPE:
					contact.callType = "MISSED";
				break;

			}
			list.add(contact);

		}
		// Closed after the loop; the returned list holds only copied strings, not the cursor.
		managedCursor.close();

		return list;

	}

	//__________TO CHANGE ACTIONBAR___________________________________//

	@Override public boolean onCreateOptionsMenu(Menu menu){

		android.support.v7.app.ActionBar actionBar = getSupportActionBar();
		actionBar.setTitle("HD PHOTO CALLER");
		// The custom view carries the heading text; changeFonts then applies the app font to all
		// of its children.
		actionBar.setCustomView(R.layout.action_top);
		actionBar.setDisplayShowCustomEnabled(true);
		TextView heading = (TextView)actionBar.getCustomView().findViewById(R.id.heading_txt);
		heading.setText("CALL HISTORY");

		heading.setTextColor(Color.WHITE);
		ViewGroup view = (ViewGroup)actionBar.getCustomView();
		Utility.changeFonts(view, this);

		return super.onCreateOptionsMenu(menu);
	}

	//__PAUSE/RESUME_LAYOUT_______________//

	@Override public void onClick(View v){}

	@Override protected void onPause(){
		// Ad is paused before the activity pauses and resumed only after the activity has resumed.
		add.pause();
		super.onPause();
	}

	@Override protected void onResume(){
		super.onResume();
		add.resume();
	}

	

	//___LISTADAPTER_CLASS______________//

	public class ContactAdapter extends BaseAdapter{

		private Context				mContext;

		List<Contact>				historyList;

		public ContactAdapter(Context context, List<Contact> contactList){

			this.mContext = context;

			this.historyList = contactList;

		}

		@Override public int getCount(){

			return historyList.size();

		}

		/**
		 * Returns the position itself, not the Contact.
		 */
		@Override public Object getItem(int position){

			return position;

		}

		@Override public long getItemId(int position){

			return position;

		}

		/**
		 * Inflates a fresh row on every call rather than reusing convertView, so each scroll step
		 * builds new views.
		 */
		@Override @SuppressLint("ViewHolder") public View getView(final int position, View convertView, ViewGroup parent){
			LayoutInflater inflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View view = inflater.inflate(R.layout.row_history, null);
			TextView date = (TextView)view.findViewById(R.id.date);
			TextView name = (TextView)view.findViewById(R.id.name);
			TextView no = (TextView)view.findViewById(R.id.no);
			QuickContactBadge img = (QuickContactBadge)view.findViewById(R.id.contact_img);
			ImageView status_img = (ImageView)view.findViewById(R.id.status_icon);

			
			Utility.changeFonts((ViewGroup)view, CallHistoryActivity.this);

			final Contact cont = historyList.get(position);

			if(cont != null){

				if(cont.name != null){
					name.setText("" + cont.name);
				}else{
					name.setText("Unknown");
				}

				// Concatenating with "" shows a null number as the text "null" instead of
				// throwing.
				no.setText("" + cont.phoneNo);
				date.setText("" + cont.callDate);

				Contact storedContact = storedContactList.get(cont.phoneNo);

				// Types left numeric by getCallsHistory match none of these labels, so their row
				// has no status icon.
				if(cont.callType.equals("OUTGOING")){
					
					status_img.setBackgroundResource(R.drawable.left);
				}else if(cont.callType.equals("INCOMING")){
					
					status_img.setBackgroundResource(R.drawable.incoming_call_icon);
				}else if(cont.callType.equals("MISSED")){
					
					status_img.setBackgroundResource(R.drawable.missed_call_icon);
				}

				if(storedContact == null){
					
					// The theme preference is stored as a drawable resource id; with none saved,
					// the launcher icon is used.
					img.setBackgroundResource(sharedPreferences.getInt(C.SHARED_THEME, R.drawable.ic_launcher));
				}
				else{
					
					// profileImg is expected to hold a URI string saved with the stored contact.
					img.setImageURI(Uri.parse(storedContact.profileImg));

				}
				
				

				// The status icon doubles as a call button; rows with no number do nothing on tap.
				status_img.setOnClickListener(new View.OnClickListener(){

					@Override public void onClick(View v){
						if(cont.phoneNo != null){
							makeCall(cont.phoneNo);
						}
					}
				});

			}// end if
			return view;

		}

		
		
	}// end listADapter

	public void makeCall(String no){
		// ACTION_CALL dials at once without a confirmation screen, so the app needs the CALL_PHONE
		// permission; "12345" becomes tel:12345.
		Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + no));
		startActivity(intent);
	}

	
	
	
	
	//__UIL_LOAD_CONTACT_PHOTO______________________________
	
	private Bitmap loadContactPhotoThumbnail(String photoData, int imageSize) {
		  
		    	AssetFileDescriptor afd = null;
		        try {

		                final Uri thumbUri;
		                if (Utils.hasHoneycomb()) {
		        // For Android 3.0 and higher, the URI can be opened directly.
		                    thumbUri = Uri.parse(photoData);
		                } else {
		        // For pre-Android 3.0, obtain the thumbnail from the photo data.
		                    final Uri contactUri = Uri.withAppendedPath(
		                            ContactsContract.Contacts.CONTENT_URI, photoData);
		                    thumbUri = Uri.withAppendedPath(contactUri,
		                            ContactsContract.Contacts.Photo.CONTENT_DIRECTORY);

		                }

		                afd = getContentResolver().openAssetFileDescriptor(
		                        thumbUri, "r");

		                // Decoded down-sampled to fit an imageSize by imageSize square.
		                final FileDescriptor fd = afd.getFileDescriptor();
		                if (fd != null) {
		        // Decode and sample down the bitmap
		                    return ImageLoader.decodeSampledBitmapFromDescriptor(fd, imageSize, imageSize);

		                }

		            // Null tells the loader no photo exists, as does the FileNotFoundException
		            // branch.
		            return null;

		        } catch (FileNotFoundException e) {

		            return null;

		        } finally {
		            // Runs on every path, including the returns above; a failure while closing is
		            // ignored.
		            if (afd != null) {

		                try {

		                    afd.close();

		                } catch (IOException e) {

		                }

		            }

		        }

		    }


	
}
