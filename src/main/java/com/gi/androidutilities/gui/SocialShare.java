/*
 * Opens a chooser for an ACTION_SEND intent with subject and text, sending null ones as empty.
 * When append is set, it adds a stream URI parsed from file. openResult selects
 * startActivityForResult with the given request code.
 */
package com.gi.androidutilities.gui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class SocialShare {
	
	public static void share(Activity context, String intentTittle,String subject, String text, 
			String mimeType, String file,boolean append, boolean openResult, final int REQUEST_CODE_SOCIAL_SHARE ) {
		Intent share = new Intent(android.content.Intent.ACTION_SEND);
		if (append && file != null) {
			// file must already be a URI string; it is parsed as is, not turned into a file path.
			share.putExtra(android.content.Intent.EXTRA_STREAM, Uri.parse(file));
		}
		if (text == null) {
			text = "";
		}
		if (subject == null) {
			subject = "";
		}
		share.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
		share.putExtra(android.content.Intent.EXTRA_TEXT, text);
		share.setType(mimeType);		
		if(openResult){
			context.startActivityForResult(Intent.createChooser(share, new String(intentTittle)), REQUEST_CODE_SOCIAL_SHARE);
		}
		else{
			context.startActivity(Intent.createChooser(share, new String(intentTittle)));
		}		
	}
}
