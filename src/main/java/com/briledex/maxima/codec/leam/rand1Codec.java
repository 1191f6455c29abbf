/*
 * Encodes random-integer symbols into Maxima expressions built on random, which for a positive
 * integer n yields 0 to n-1. The seeded forms wrap the draw in a block that creates a random state
 * from the seed in element 1 and installs it before drawing, so a given seed repeats its value.
 * The bounded forms shift the draw to start at the lower bound. Decoding always throws.
 */
package com.briledex.maxima.codec.leam;

import com.briledex.maxima.codec.MaximaCDCodec;

import nl.tue.win.riaca.openmath.codec.Codec;
import nl.tue.win.riaca.openmath.codec.CodecDecodeException;
import nl.tue.win.riaca.openmath.codec.CodecEncodeException;
import nl.tue.win.riaca.openmath.lang.OMApplication;
import nl.tue.win.riaca.openmath.lang.OMObject;
import nl.tue.win.riaca.openmath.lang.OMSymbol;

public class rand1Codec extends MaximaCDCodec  {
	
	/**
	 * Case numbers are positions here; each of the four names has a case.
	 */
	public String[] sNames = {"random_int","seeded_random_int","random_int_lu",
			"seeded_random_int_lu"};

	public rand1Codec() {
		super();
	}

	public rand1Codec(Codec fParent) {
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
				 return encodeRandomInt(fOMObject); // random_int
			 case 1:
				 return encodeSeedRandomInt(fOMObject); // seeded_random_int
			 case 2:							
				 return encodeRandomIntLU(fOMObject); // random_int_lu
			 case 3:							
				 return encodeSeedRandomIntLU(fOMObject); // seeded_random_int_lu
		}
	}
	throw new CodecEncodeException("Unable to encode: "+fOMObject.toString());
}

@Override
public OMObject decodeOMObject(String fMaximaSyntax) throws CodecDecodeException {
	throw new CodecDecodeException("Unable to decode: "+fMaximaSyntax);
}
	
	private String encodeRandomInt (OMObject fOMObject)  throws CodecEncodeException {
		StringBuffer tResult = new StringBuffer();
		// Arguments are ignored; the range is fixed at 0 to 999999.
		tResult.append("random(1000000)");
		return tResult.toString();
	}
	
	private String encodeSeedRandomInt (OMObject fOMObject)  throws CodecEncodeException {
		StringBuffer tResult = new StringBuffer();
		OMApplication tApplication  = (OMApplication)fOMObject;
		tResult.append("block([s1],s1: make_random_state(");

		// Without a seed element, the block text built so far is discarded and the call throws.
		if (tApplication.getLength()>1){
			tResult.append(mParent.encodeOMObject(tApplication.getElementAt(1)));
			tResult.append("), set_random_state(s1), ");
			tResult.append("random(1000000))");
			return tResult.toString();
		}
		throw new CodecEncodeException("Unable to encode: " + fOMObject);
	}	
	/**
	 * @param fOMObject The OpenMath Object.
	 * @return The Maxima Expression representing fOMObject
	 * @throws CodecEncodeException
	 */
	private String encodeRandomIntLU (OMObject fOMObject)  throws CodecEncodeException {
		StringBuffer tResult = new StringBuffer();
		// Element 1 is the lower bound l and element 2 the upper bound u, encoded as
		// l+random(u-l); e.g. 3 and 7 give values 3 to 6, since u itself is never drawn. Each
		// bound's text appears twice, so a compound bound is written out twice.
		tResult.append(encodeElement(fOMObject,1)+"+"+"random("+
				encodeElement(fOMObject,2)+"-"+encodeElement(fOMObject,1)+")");
		return tResult.toString();
	}
	/**
	 * @param fOMObject The OpenMath Object.
	 * @return The Maxima Expression representing fOMObject
	 * @throws CodecEncodeException
	 */
	private String encodeSeedRandomIntLU (OMObject fOMObject)  throws CodecEncodeException {
		StringBuffer tResult = new StringBuffer();
		OMApplication tApplication  = (OMApplication)fOMObject;
		tResult.append("block([s1],s1: make_random_state(");
		if (tApplication.getLength()>1){
			tResult.append(mParent.encodeOMObject(tApplication.getElementAt(1)));
			tResult.append("),set_random_state(s1),");
			// Here the seed takes element 1, so the bounds move to elements 2 and 3, and the state
			// is set before random is called inside the same block.
			tResult.append(encodeElement(fOMObject,2)+"+"+"random("+
					encodeElement(fOMObject,3)+"-"+encodeElement(fOMObject,2)+"))");
			return tResult.toString();
		}
		throw new CodecEncodeException("Unable to encode: " + fOMObject);
	}

	@Override
	public String[] getsNames() {
		return sNames;
	}
}
