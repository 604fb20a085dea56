/*
 * Stand-in for the Unity engine's player (the host engine, not rebuilt): it keeps the messages
 * that native code sends to game objects.
 */
package com.unity3d.player;

import java.util.ArrayList;
import java.util.List;

public class UnityPlayer {

	/** Each message sent: game object, method and message. */
	public static final List<String[]> messages = new ArrayList<>();

	public static void UnitySendMessage(String gameObject, String method, String message) {
		messages.add(new String[] {gameObject, method, message});
	}
}
