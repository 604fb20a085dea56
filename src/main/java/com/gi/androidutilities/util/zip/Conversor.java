package com.gi.androidutilities.util.zip;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class Conversor {
	
public static final String ENCODING_UTF8 = "UTF-8";
	
	public static String inputStreamToString(InputStream inputStream, String encoding){
		String result = "";

		BufferedReader bufferedReader = null;
				
		try {
			bufferedReader = new BufferedReader(new InputStreamReader(inputStream, encoding));
			
			// Reads to the end of the stream. readLine drops line breaks, so lines are joined
			// directly. Any IOException returns an empty string.
			String line;
			while((line = bufferedReader.readLine()) != null){
				result += line;
			}
			

		} catch (IOException e) {
			result = "";
		}			
		
		return result;
	}

}
