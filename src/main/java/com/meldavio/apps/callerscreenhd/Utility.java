package com.meldavio.apps.callerscreenhd;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class Utility {

	public static final String FONT = "fonts/DejaVuSansCondensed.ttf";

	/**
	 * Loaded once and then kept; later calls never reload it, whatever context they pass.
	 */
	private static Typeface font;

	// Sets the app's font on every TextView in the group, nested groups included; the font is read
	// from the assets once, as every list row comes through here.
	public static void changeFonts(ViewGroup root, Context context){
		if(font == null){
			font = Typeface.createFromAsset(context.getAssets(), FONT);
		}
		for(int i = 0; i < root.getChildCount(); i++){
			View child = root.getChildAt(i);
			// Checked before ViewGroup, so Buttons and other TextView subclasses also get the
			// font.
			if(child instanceof TextView){
				((TextView)child).setTypeface(font);
			}else if(child instanceof ViewGroup){
				changeFonts((ViewGroup)child, context);
			}
		}
	}
}
