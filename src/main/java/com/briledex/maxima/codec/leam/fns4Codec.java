/*
 * Encodes function properties as Maxima declare statements on the single argument. convex,
 * concave, monotonic and the two strict monotonicity names first declare their name as a feature,
 * joined to the second declare by a semicolon. constant, increasing and decreasing skip that step.
 * The six _on names have no case and throw, as does decoding.
 */
package com.briledex.maxima.codec.leam;

import com.briledex.maxima.codec.MaximaCDCodec;

import nl.tue.win.riaca.openmath.codec.Codec;
import nl.tue.win.riaca.openmath.codec.CodecDecodeException;
import nl.tue.win.riaca.openmath.codec.CodecEncodeException;
import nl.tue.win.riaca.openmath.lang.OMApplication;
import nl.tue.win.riaca.openmath.lang.OMObject;
import nl.tue.win.riaca.openmath.lang.OMSymbol;

public class fns4Codec extends MaximaCDCodec  {
	
	/**
	 * Case numbers in encodeOMObject are positions here; the _on variants sit at 1, 3, 6, 8, 10
	 * and 12.
	 */
	public String[] sNames = {"convex","convex_on","concave","concave_on","constant","increasing","increasing_on",
									"strictly_increasing","strictly_increasing_on","decreasing","decreasing_on",
									"strictly_decreasing","strictly_decreasing_on","monotonic"};

	public fns4Codec() { 
		super();
	}

	public fns4Codec(Codec fParent) {
		mParent = fParent;
	}

@Override
public String encodeOMObject(OMObject fOMObject) throws CodecEncodeException {
	OMApplication tApplication = (OMApplication)fOMObject;	
	OMObject tOMObject = tApplication.getElementAt(0);
	if (tOMObject instanceof OMSymbol) {
		OMSymbol tOMSymbol = (OMSymbol) tOMObject;
		switch (getsNamesIndex(tOMSymbol.getName())) {
		case 0:
			// For an argument f this gives "declare(convex,feature);declare(f, convex)", two
			// Maxima statements in one string.
			return encodeUnary(fOMObject,"declare(convex,feature);declare(",", convex)"); // convex			
		case 2:							
			return encodeUnary(fOMObject,"declare(concave,feature);declare(",", concave)"); // concave
		case 4:							
			// No feature declaration comes first here, so the text is a single statement, e.g.
			// "declare(f, constant)".
			return encodeUnary(fOMObject,"declare(",", constant)"); // constant
		case 5:							
			return encodeUnary(fOMObject,"declare(",", increasing)"); // increasing			
		case 7:							
			return encodeUnary(fOMObject,"declare(strictly_increasing,feature);declare(",
									", strictly_increasing)"); // strictly_increasing
		case 9:							
			return encodeUnary(fOMObject,"declare(",", decreasing)"); // decreasing			
		case 11:							
			return encodeUnary(fOMObject,"declare(strictly_decreasing,feature);declare(",
									", strictly_decreasing)"); // strictly_decreasing
		case 13:							
			return encodeUnary(fOMObject,"declare(monotonic,feature);declare(",
									", monotonic)"); // monotonic
        }
	}
	throw new CodecEncodeException("Unable to encode: "+fOMObject.toString());
}

@Override
public OMObject decodeOMObject(String fMaximaSyntax) throws CodecDecodeException {
	throw new CodecDecodeException("Unable to decode: "+fMaximaSyntax);
}
	
	@Override
	public String[] getsNames() {
		return sNames;
	}
}
