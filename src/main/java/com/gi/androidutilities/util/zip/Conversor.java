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
			
			// Reads only while ready() reports data. readLine drops line breaks, so lines are
			// joined directly. Any IOException returns an empty string.
			while(bufferedReader.ready()){
				result += bufferedReader.readLine();
			}
			

		} catch (IOException e) {
			result = "";
		}			
		
		return result;
	}

}
