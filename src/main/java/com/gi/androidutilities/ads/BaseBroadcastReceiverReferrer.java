package com.gi.androidutilities.ads;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.gi.androidutilities.util.log.LogUtility;

import java.net.URLDecoder;
import java.util.HashMap;

public abstract class BaseBroadcastReceiverReferrer extends BroadcastReceiver {
	
	private static final String PARAMETER_REFERRER = "referrer";
	private static final String ACTION_REFERRER = "com.android.vending.INSTALL_REFERRER";
	
	protected HashMap<String, String> parametersReferrer;
	
	/**
	 * Decodes the whole referrer once, then splits into &-separated key=value pairs. Example:
	 * "a%3D1%26b%3D2" gives {a=1, b=2}. A key with no value maps to "". A repeated key keeps its
	 * last value; null input returns null.
	 */
	private HashMap<String, String> getParametersReferrer(String REFERRER) {
		HashMap<String, String> hashMap = null;
		
		if(REFERRER!=null) {
			hashMap = new HashMap<String, String>();
			String[] referreres = URLDecoder.decode(REFERRER).split("&");
			for (String string : referreres) {
				String[] stringSplit = string.split("=");
				hashMap.put(stringSplit[0],stringSplit.length > 1 ? stringSplit[1] : "");
				
			}
		}
		
		return hashMap;
	}
	
	
	@Override
	public void onReceive(Context context, Intent intent) {
		 // Only the install referrer broadcast is handled; otherwise, or without extras or a
		 // referrer, parametersReferrer keeps its previous value.
		 if(intent.getAction().equals(ACTION_REFERRER)){
	            Bundle extras = intent.getExtras();
	            if(extras!=null){
	                String ReferrerString =extras.getString(PARAMETER_REFERRER);
	                
	                LogUtility.d("Referrer", "Se para en el receiver: ReferrerString: "+ReferrerString);
	                
	                if(ReferrerString!=null) {
	                	parametersReferrer = getParametersReferrer(ReferrerString);
	                }
	                
	            }
		 }
		 
		 
	}
	

}
