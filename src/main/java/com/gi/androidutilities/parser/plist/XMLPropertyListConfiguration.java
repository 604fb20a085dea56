/*
 * Loads an XML property list from a file path or stream into a nested map and answers dotted-key
 * lookups against it. parse walks pull-parser events. It keeps a stack of open dicts and arrays,
 * beside a parallel stack of their types. Each scalar goes into the innermost container, under the
 * last key read when that container is a dict. Scalars become Integer, Double, String, Boolean or
 * a byte array decoded from Base64. The getters read mPlistHashMap as parse left it.
 */
package com.gi.androidutilities.parser.plist;

import android.util.Log;
import android.util.Xml;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Stack;

import org.xmlpull.v1.XmlPullParser;

public class XMLPropertyListConfiguration {
	
	static String tag="XMLPropertyListConfiguration";
	/**
	 * Root dict: cleared and refilled when parse meets a dict before any key, and handed out as is
	 * by getmPlistHashMap.
	 */
	protected HashMap<String, Object> mPlistHashMap = new HashMap<String, Object>();

	/**
	 * Standard Base64 alphabet; a character's index here is its 6-bit value.
	 */
	private static final String BASE64_STRING = 
		"ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";
	
	/**
	 * Decodes standard Base64 text; whitespace, as between lines, is dropped first. Input whose length is
	 * not a multiple of 4 can read past the end of the string.
	 */
	static byte[] base64decode(String valueStr)
	{
		// determine number of padding bytes required (this will be 0, 1
		// or 2).
		String value = valueStr.replaceAll("\\s", "");
		
		int modulus = 0;
		if (value.endsWith("=="))
			modulus = 2;
		else if (value.endsWith("="))
			modulus = 1;
		
		// determine byte array length.
		int length = ((value.length() / 4) * 3) - modulus;
		
		// make sure padding bits are zero. 
		
		value = value.replace('=', 'A');
		// With 8 characters ending in "=", length is 8/4*3 - 1 = 5, so the last group writes only
		// two of its three bytes.
		byte data[] = new byte[length];
		
		// decode successive groups of four characters (6 bits each) into
		// three bytes

		int index = 0;
		for (int i = 0; i < value.length(); i += 4)
		{
			// Padding was turned into 'A', which is index 0, so padded positions add zero bits.
			int x1 = BASE64_STRING.indexOf(value.charAt(i));
			int x2 = BASE64_STRING.indexOf(value.charAt(i + 1));
			int x3 = BASE64_STRING.indexOf(value.charAt(i + 2));
			int x4 = BASE64_STRING.indexOf(value.charAt(i + 3));
			
			// The four 6-bit values form 24 bits: the first byte takes x1 and x2's top 2 bits, b2
			// takes x2's low 4 and x3's top 4, and b3 takes x3's low 2 and all of x4; the byte
			// casts drop the extra high bits.
			byte b2 = (byte)((x3 >> 2) | (x2 << 4));
			byte b3 = (byte)(x4 | (x3 << 6));
			
			data[index++] = (byte)(x1 << 2 | (x2 >> 4));
			
			// These checks keep the final group from writing bytes past length, which padding
			// shortened.
			if (index < length) {
				data[index++] = b2;
				if (index < length) {
					data[index++] = b3;
				}
			}
		}
		
		return data;
	}
	
	public XMLPropertyListConfiguration(String filename) throws FileNotFoundException {
		// getInputStream gives null when the file is missing or unreadable, and that null is
		// passed on to parse.
		this(getInputStream(filename));
	}
	public XMLPropertyListConfiguration(InputStream input) {	
		parse(input);
	}
	
	private static final int TYPE_DICT = 0;
	private static final int TYPE_ARRAY = 1;
	
	/**
	 * Any exception while parsing is printed and swallowed, so the map keeps whatever had been
	 * stored up to that point.
	 */
	public void parse(InputStream input)
	{
		XmlPullParser parser = Xml.newPullParser();
		try {
			parser.setInput(input, null);
		
			int eventType = parser.getEventType();
			boolean done = false;
			// Stays set after use, so values keep going under the same key until the next key
			// element.
			String lastKey = null;
			
			// holds the open containers (dicts and arrays), matched by stackTypes
			Stack<Object> stackDicts = new Stack<Object>();
			Stack<Integer> stackTypes = new Stack<Integer>();
			HashMap<String, Object> lastDict = null;
			// The innermost dict and the innermost array are tracked separately; stackTypes says
			// which one the current container is.
			ArrayList<Object> lastArray = null;
			
			while (eventType != XmlPullParser.END_DOCUMENT && !done){
				switch (eventType){
					case XmlPullParser.START_TAG:
						String name = parser.getName();
						if (name.equalsIgnoreCase("dict")){
							// A dict before any key is the root, and it reuses mPlistHashMap so
							// the getters see it.
							if (lastKey == null) {
								mPlistHashMap.clear();
								lastDict = mPlistHashMap;
							}else if(!stackTypes.isEmpty()){
								HashMap<String, Object> tmpDict = new HashMap<String, Object>();
								
								// A nested dict goes under lastKey when the parent is a dict, or
								// is appended when the parent is an array.
								if (stackTypes.peek() == TYPE_DICT) {
									lastDict.put(lastKey, tmpDict);
								}else{
									lastArray.add(tmpDict);
								}
								lastDict = tmpDict;
							}
							
							stackDicts.push(lastDict);
							stackTypes.push(TYPE_DICT);
						}else if (name.equalsIgnoreCase("array")){
							// The first array met is always put into lastDict under lastKey; later
							// arrays check the parent's type.
							if (lastArray == null) { 
								lastArray = new ArrayList<Object>();
								lastDict.put(lastKey, lastArray);
							}else{
								ArrayList<Object> tmparray = new ArrayList<Object>();
								
								if (stackTypes.peek() == TYPE_DICT) {
									lastDict.put(lastKey, tmparray);
								}else{
									lastArray.add(tmparray);
								}
								lastArray = tmparray;
							}
							stackDicts.push(lastArray);
							stackTypes.push(TYPE_ARRAY);
						}else if (name.equalsIgnoreCase("key")){
							// nextText reads the element's text and moves the parser to its end
							// tag.
							lastKey = parser.nextText();
						}else if(name.equalsIgnoreCase("integer")){
							// A scalar before any dict or array makes peek throw
							// EmptyStackException, which ends the parse through the catch.
							if (stackTypes.peek() == TYPE_DICT) {
								lastDict.put(lastKey, new Integer(parser.nextText()));
							}else{
								lastArray.add(new Integer(parser.nextText()));
							}
							
						}else if(name.equalsIgnoreCase("string")){
							if (stackTypes.peek() == TYPE_DICT) {
								lastDict.put(lastKey, parser.nextText());
							}else{
								lastArray.add(parser.nextText());
							}
						}else if(name.equalsIgnoreCase("true")){
							if (stackTypes.peek() == TYPE_DICT) {
								lastDict.put(lastKey, new Boolean(true));
							}else{
								lastArray.add(new Boolean(true));
							}
						}else if(name.equalsIgnoreCase("false")){
							if (stackTypes.peek() == TYPE_DICT) {
								lastDict.put(lastKey, new Boolean(false));
							}else{
								lastArray.add(new Boolean(false));
							}
						}else if(name.equalsIgnoreCase("real")){
							if (stackTypes.peek() == TYPE_DICT) {
								lastDict.put(lastKey, new Double(parser.nextText()));
							}else{
								lastArray.add(new Double(parser.nextText()));
							}
						}else if(name.equalsIgnoreCase("data")){
							if (stackTypes.peek() == TYPE_DICT) {
								lastDict.put(lastKey, base64decode(parser.nextText()));
							}else{
								lastArray.add(base64decode(parser.nextText()));
							}
						}
						break;
					case XmlPullParser.END_TAG:
						name = parser.getName();
						if (name.equalsIgnoreCase("dict")
								|| name.equalsIgnoreCase("array")) {
							// Closing a container pops both stacks and resets only the variable
							// matching the new top's type; the other keeps its earlier value.
							if (!stackTypes.empty()) {
								stackTypes.pop();
								stackDicts.pop();
								if (!stackTypes.empty()) {
									if (stackTypes.peek() == TYPE_DICT) {
										lastDict = (HashMap<String, Object>) stackDicts.peek();
									}else{
										lastArray = (ArrayList<Object>) stackDicts.peek();
									}
								}
							}
						}else if (name.equalsIgnoreCase("plist")){
							// A closing plist tag ends the loop without reading further events.
							done = true;
						}
						break;
				}
				eventType = parser.next();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private static InputStream getInputStream(String filename) throws FileNotFoundException{
		InputStream inputStream = null;
		File archivo = new File(filename);
		if (archivo.exists() && archivo.canRead()) {
			inputStream = new FileInputStream(archivo);
		}else{
			Log.d(tag, "El fichero con ruta "+filename+" no existe o no puede ser leido");
		}
		return inputStream;
	}
	
	private Object getConfigurationObject(String key){
		int i;
		// "a.b.c" walks mPlistHashMap["a"]["b"] and returns ["c"]. The first non-map value on the
		// path is returned at once, so "a.x" gives a's value when a is a String. When the path
		// ends on a map, the loop falls through to a lookup of the whole dotted key. A key with no
		// dot is looked up directly.
		String[] keys = key.split("\\.");
		
		if (keys.length > 1) {
			Object resultado = null;
			HashMap<String, Object> obj = mPlistHashMap;
			for(i=0; i<keys.length; i++){
				resultado = obj.get(keys[i]);
				
				if (resultado instanceof HashMap<?, ?>) {
					obj = (HashMap<String, Object>) resultado;
				}else{
					return resultado;
				}
			}
		}
		return mPlistHashMap.get(key);
	}
	
	public String getConfiguration (String key){
		// The cast throws ClassCastException when the value is not a String, for example an
		// integer entry.
		return (String) getConfigurationObject(key);
	}
	
	public Integer getConfigurationInteger (String key){
		return (Integer) getConfigurationObject(key);
	}
	
	public String getConfigurationWithDefault (String key, String defaultValue){
		String value = getConfiguration(key);
		// The default applies only when the lookup gives null, not when the cast fails.
		return (value!=null?value:defaultValue);
	}
	
	public Integer getConfigurationIntegerWithDefault (String key, Integer defaultValue){
		Integer value = getConfigurationInteger(key);
		return (value!=null?value:defaultValue);
	}
	
	public HashMap<String, Object> getmPlistHashMap() {
		return mPlistHashMap;
	}
}
