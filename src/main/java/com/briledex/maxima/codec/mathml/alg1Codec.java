/*
 * Maps the alg1 symbols one and zero, given as bare OMSymbol objects, to the Maxima literals 1 and
 * 0. encodeOMObject looks the symbol name up in sNames and dispatches on its position. A name not
 * in the table gives -1, falls through the switch and ends in a CodecEncodeException, as does any
 * object that is not a symbol.
 */
package com.briledex.maxima.codec.mathml;

import nl.tue.win.riaca.openmath.codec.CDCodec;
import nl.tue.win.riaca.openmath.codec.Codec;
import nl.tue.win.riaca.openmath.codec.CodecDecodeException;
import nl.tue.win.riaca.openmath.codec.CodecEncodeException;
import nl.tue.win.riaca.openmath.lang.OMObject;
import nl.tue.win.riaca.openmath.lang.OMSymbol;

public class alg1Codec extends CDCodec {
	
	/**
	 * Order matters: each name's index is its case in encodeOMObject, so reordering this array
	 * remaps the output.
	 */
	public String[] sNames = new String[] {"one","zero"};

	public alg1Codec() {
		super();
	}

	public alg1Codec(Codec fParent) {
		super();
		mParent = fParent;
	}

	public String encodeOMObject(OMObject fOMObject) throws CodecEncodeException {
		if (fOMObject instanceof OMSymbol) {
			OMSymbol tOMSymbol = (OMSymbol) fOMObject;
			switch (getIndex(tOMSymbol.getName())) {
				case 0 : return encodeOne(fOMObject);
				case 1 : return encodeZero(fOMObject);
			}
		}
		throw new CodecEncodeException("Unable to encode: " + fOMObject);
	}
	public OMObject decodeOMObject(String fmaximaSyntax) throws CodecDecodeException {
		throw new CodecDecodeException("Unable to decode: " + fmaximaSyntax);
	}

	private int getIndex(String fName) {
		for (int i = 0; i < sNames.length; i++)
			if (fName.equals(sNames[i]))
				return i;
		return -1;
	}

	public String encodeOne(OMObject fOMObject) throws CodecEncodeException {
		return "1";
	}
	public String encodeZero(OMObject fOMObject) throws CodecEncodeException {
		return "0";
	}

}
