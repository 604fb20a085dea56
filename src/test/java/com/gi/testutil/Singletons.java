package com.gi.testutil;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/** Forgets the shared instances that the libraries keep in static fields of their own type. */
public class Singletons {

	public static void reset(Class<?>... classes) {
		for (Class<?> type : classes) {
			for (Field field : type.getDeclaredFields()) {
				if (Modifier.isStatic(field.getModifiers()) && field.getType() == type) {
					try {
						field.setAccessible(true);
						field.set(null, null);
					} catch (IllegalAccessException e) {
						throw new AssertionError(e);
					}
				}
			}
		}
	}
}
