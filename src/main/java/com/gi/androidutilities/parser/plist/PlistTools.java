/*
 * Static helpers that read one key from a parsed plist map and cast or convert its value. A
 * missing or null value gives null or the caller's default. The Float and Integer readers parse
 * the stored value as text.
 */
package com.gi.androidutilities.parser.plist;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PlistTools {
	private static String tag="PlistTools";
	
	public static ArrayList getArrayList(HashMap<String,Object> source,String key){
		return source.get(key)!=null?(ArrayList)source.get(key):null;
	} 
	
	/**
	 * Returns defaultF only when the key is absent or maps to null; otherwise the stored object is
	 * cast to Boolean.
	 */
	public static Boolean getBooleanData(HashMap<String,Object> source,String key,boolean defaultF){
		return source.get(key)!=null?(Boolean)source.get(key):defaultF;
	}
	
	public static Float getFloatData(HashMap<String,Object> source,String key){
		return getFloatData(source, key,null);
	}
	public static Float getFloatData(HashMap<String,Object> source,String key,Float defaultF){
		// Float's string parsing turns a stored "1.5" into 1.5.
		return source.get(key)!=null?new Float((String) source.get(key)):defaultF;
	}
	
	public static HashMap<String,Object> getHashMapData(HashMap<String,Object> source,String key){
		return source.get(key)!=null?(HashMap<String,Object>)source.get(key):null;
	}
	
	public static Integer getIntegerData(HashMap<String,Object> source,String key){
		return getIntegerData(source, key, null);
	}
	public static Integer getIntegerData(HashMap<String,Object> source,String key,Integer defaultValue){
		return source.get(key)!=null?new Integer((String) source.get(key)):defaultValue;
	}

	public static List getListData(HashMap<String,Object> source,String key){
		List list=null;
		// Every call logs the key and the whole source map.
		Log.d(tag, "getListData = "+key+", "+String.valueOf(source));
		if (source.get(key)!=null) {
			Log.d(tag, "NOT NULL");
			list = (List)source.get(key);
		}
		return list;
	}
	
	public static String getStringData(HashMap<String,Object> source,String key){
		return source.get(key)!=null?(String)source.get(key):null;
	}
}
