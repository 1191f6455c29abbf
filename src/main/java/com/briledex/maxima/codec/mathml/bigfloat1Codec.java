/*
 * Encodes bigfloat1 applications as Maxima bfloat calls. encodeOMObject dispatches on the head
 * symbol's position in sNames. A bigfloat goes to encodeBigFloat, which encodes its three
 * arguments through the parent codec; bigfloatprec and any unknown name end in
 * CodecEncodeException.
 */
package com.briledex.maxima.codec.mathml;

import nl.tue.win.riaca.openmath.codec.CDCodec;
import nl.tue.win.riaca.openmath.codec.Codec;
import nl.tue.win.riaca.openmath.codec.CodecDecodeException;
import nl.tue.win.riaca.openmath.codec.CodecEncodeException;
import nl.tue.win.riaca.openmath.lang.OMApplication;
import nl.tue.win.riaca.openmath.lang.OMObject;
import nl.tue.win.riaca.openmath.lang.OMSymbol;

public class bigfloat1Codec extends CDCodec {

	/**
	 * These indexes must stay aligned with the switch cases in encodeOMObject.
	 */
	public String[] sNames = new String[] {"bigfloat","bigfloatprec"};

	public bigfloat1Codec() {
		super();
	}

	public bigfloat1Codec(Codec fParent) {
		super();
		mParent = fParent;
	}

	public String encodeOMObject(OMObject fOMObject) throws CodecEncodeException {
		// The cast assumes an OMApplication; other object types fail with a ClassCastException.
		OMApplication tApplication = (OMApplication) fOMObject;
		OMObject tOMObject = tApplication.getElementAt(0);
		if (tOMObject instanceof OMSymbol) {
			OMSymbol tOMSymbol = (OMSymbol) tOMObject;
			switch (getIndex(tOMSymbol.getName())) {
				case 0 : return encodeBigFloat(fOMObject);
				case 1 : return encodeBigFloatPrec(fOMObject);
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

	/**
	 * Builds bfloat(m*b^(e)) from arguments 1, 2 and 3 in that order. With encoded arguments 5, 10
	 * and -3 the result is bfloat(5*10^(-3)); the parentheses keep a negative exponent intact.
	 */
	public String encodeBigFloat(OMObject fOMObject) throws CodecEncodeException {
		StringBuffer tResult = new StringBuffer("bfloat(");
		OMApplication tApplication = (OMApplication) fOMObject;
		// Each argument is checked for null before it is encoded, and a missing one stops the
		// build with a CodecEncodeException.
		if (tApplication.getElementAt(1) != null) {
			tResult.append(mParent.encodeOMObject(tApplication.getElementAt(1)));
			tResult.append("*");
			if (tApplication.getElementAt(2) != null) {
				tResult.append(mParent.encodeOMObject(tApplication.getElementAt(2)));
				tResult.append("^(");
				if (tApplication.getElementAt(3) != null) {
					tResult.append(mParent.encodeOMObject(tApplication.getElementAt(3)));
					tResult.append("))");
					return tResult.toString();
				}
				else {
					throw new CodecEncodeException("Unable to encode: " + fOMObject);
				}
			}
			else {
				throw new CodecEncodeException("Unable to encode: " + fOMObject);
			}
		}
		else {
			throw new CodecEncodeException("Unable to encode: " + fOMObject);
		}
	}
	public String encodeBigFloatPrec(OMObject fOMObject) throws CodecEncodeException {
		throw new CodecEncodeException("Unable to encode: " + fOMObject);
	}

}
