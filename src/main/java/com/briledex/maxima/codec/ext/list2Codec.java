/*
 * Encodes OpenMath list applications into Maxima calls. first and rest wrap their single argument,
 * cons takes two arguments, and nil becomes the empty list. Arguments are encoded through the
 * parent codec, so that codec must be set, for example by the one-argument constructor, before any
 * symbol that takes arguments is encoded. Decoding always throws.
 */
package com.briledex.maxima.codec.ext;

import com.briledex.maxima.codec.MaximaCDCodec;

import nl.tue.win.riaca.openmath.codec.Codec;
import nl.tue.win.riaca.openmath.codec.CodecDecodeException;
import nl.tue.win.riaca.openmath.codec.CodecEncodeException;
import nl.tue.win.riaca.openmath.lang.OMApplication;
import nl.tue.win.riaca.openmath.lang.OMObject;
import nl.tue.win.riaca.openmath.lang.OMSymbol;

public class list2Codec extends MaximaCDCodec {

	/**
	 * A name's position in this array is its case number in encodeOMObject's switch.
	 */
	public String[] sNames = { "first", "rest", "cons", "nil" };

	public list2Codec() {
	}

	public list2Codec(Codec fParent) {
		mParent = fParent;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see nl.tue.win.riaca.openmath.codec.Codec#encodeOMObject(nl.tue.win.riaca.openmath.lang.OMObject)
	 */
	public String encodeOMObject(OMObject fOMObject)
			throws CodecEncodeException {

		OMApplication tApplication = (OMApplication) fOMObject;
		OMObject tOMObject = tApplication.getElementAt(0);
		if (tOMObject instanceof OMSymbol) {
			OMSymbol tOMSymbol = (OMSymbol) tOMObject;
			switch (getsNamesIndex(tOMSymbol.getName())) {
				case 0: // first
					return encodeUnary(fOMObject, "first(", ")");
				case 1: // rest
					return encodeUnary(fOMObject, "rest(", ")");
				case 2: // cons
					// Both arguments are required, and an application with fewer throws. For
					// example, a and nil as arguments give cons(a,[]).
					return encodeBinary(fOMObject, "cons(", ",", ")");
				case 3: // nil
					// nil ignores any further elements and never calls the parent codec.
					return "[]";
			}
		}
		// Reached for names outside sNames, which give index -1, and for heads that are not
		// symbols.
		throw new CodecEncodeException("Unable to encode: "
				+ fOMObject.toString());
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see nl.tue.win.riaca.openmath.codec.Codec#decodeOMObject(java.lang.String)
	 */
	public OMObject decodeOMObject(String fMaximaSyntax)
			throws CodecDecodeException {

		throw new CodecDecodeException("Unable to decode: " + fMaximaSyntax);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.briledex.maxima.codec.MaximaCDCodec#getsNames()
	 */
	@Override
	public String[] getsNames() {
		return sNames;
	}
}
