/*
 * An EditText that takes a typeface asset path from the XML hint. It applies that font, keeping
 * the current style, and then replaces the hint with the text after the separator.
 */
package com.gi.androidutilities.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.EditText;

public class EditTextTypeface extends EditText {

	public static final String SEPPARATOR = "___";

	
	public EditTextTypeface(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		// The hint carries "<typeface asset path>___<hint text>"
		String hint = getHint().toString();
		// For example, "fonts/a.ttf___Name" gives typeface "fonts/a.ttf" and hint "Name". With no
		// separator, the whole hint is taken as the path and the hint becomes empty.
		String[] arrayHint = hint.split(SEPPARATOR);
		String typeface = arrayHint[0];
		String realHint = null;
		if(arrayHint.length > 1){
			realHint = arrayHint[1];
		}
		
		int style = Typeface.NORMAL;
		
		if (typeface != null) { 			    
		   if(getTypeface() != null){

			   // Keeps a style such as bold from the XML when the asset font replaces the
			   // typeface.
			   style = getTypeface().getStyle();
		   }
	
		   setTypeface(Typeface.createFromAsset(context.getAssets(), typeface.toString()), style);		   
		}
		 
		if(realHint != null){
			setHint(realHint);
		}else{
			setHint("");
		}
		
	}


	
	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
			
	}

}
