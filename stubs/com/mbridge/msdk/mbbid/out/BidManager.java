/*
 * Stand-in for the Mintegral SDK (an ad service that is not rebuilt): the bidding token of this device, kept for the app's process.
 */
package com.mbridge.msdk.mbbid.out;

import android.content.Context;

import java.util.UUID;

public class BidManager {

	private static String buyerUid;

	public static synchronized String getBuyerUid(Context context) {
		if (buyerUid == null) {
			buyerUid = UUID.randomUUID().toString();
		}
		return buyerUid;
	}
}
