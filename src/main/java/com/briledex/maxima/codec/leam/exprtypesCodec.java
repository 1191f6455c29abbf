/*
 * Holds the names of seven expression-type symbols but encodes none of them. The switch in
 * encodeOMObject has no cases, so every call ends in CodecEncodeException, and decoding always
 * throws too.
 */
package com.briledex.maxima.codec.leam;

import com.briledex.maxima.codec.MaximaCDCodec;

import nl.tue.win.riaca.openmath.codec.Codec;
import nl.tue.win.riaca.openmath.codec.CodecDecodeException;
import nl.tue.win.riaca.openmath.codec.CodecEncodeException;
import nl.tue.win.riaca.openmath.lang.OMApplication;
import nl.tue.win.riaca.openmath.lang.OMObject;
import nl.tue.win.riaca.openmath.lang.OMSymbol;

public class exprtypesCodec extends MaximaCDCodec  {
	
	public String[] sNames = {"polynomial","rational","transcendental","transcendental_in","transcendental_in_named",
									"trigonometric","trigonometric_named"};
	
	public exprtypesCodec() {
		super();
	}

	public exprtypesCodec(Codec fParent) {
		mParent = fParent;
	}

@Override
public String encodeOMObject(OMObject fOMObject) throws CodecEncodeException {
	OMApplication tApplication = (OMApplication)fOMObject;	
	OMObject tOMObject = tApplication.getElementAt(0);
	if (tOMObject instanceof OMSymbol) {
		OMSymbol tOMSymbol = (OMSymbol) tOMObject;
		// With no case labels, the index from getsNamesIndex is ignored and control falls to the
		// throw below; adding a type means adding a case keyed on its position in sNames.
		switch (getsNamesIndex(tOMSymbol.getName())) {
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
