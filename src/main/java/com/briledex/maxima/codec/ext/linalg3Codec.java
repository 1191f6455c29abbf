/*
 * Encodes OpenMath linear-algebra applications into Maxima syntax. Vectors and matrix columns
 * become bracketed lists, and a matrix becomes transpose(matrix(...)) of its arguments. Each
 * argument is encoded by the parent codec, and decoding always throws.
 */
package com.briledex.maxima.codec.ext;

import com.briledex.maxima.codec.MaximaCDCodec;

import nl.tue.win.riaca.openmath.codec.Codec;
import nl.tue.win.riaca.openmath.codec.CodecDecodeException;
import nl.tue.win.riaca.openmath.codec.CodecEncodeException;
import nl.tue.win.riaca.openmath.lang.OMApplication;
import nl.tue.win.riaca.openmath.lang.OMObject;
import nl.tue.win.riaca.openmath.lang.OMSymbol;

public class linalg3Codec extends MaximaCDCodec {

	public String[] sNames = { "matrix", "matrixcolumn", "vector" };

	public linalg3Codec(){}
	
	public linalg3Codec(Codec fParent) {
		mParent = fParent;
	}
	
	/* (non-Javadoc)
	 * @see nl.tue.win.riaca.openmath.codec.Codec#encodeOMObject(nl.tue.win.riaca.openmath.lang.OMObject)
	 */
	public String encodeOMObject(OMObject fOMObject)
			throws CodecEncodeException {

		// Input that is not an application, and heads that are unknown or not symbols, all reach
		// the exception below instead of failing on a cast.
		if (fOMObject instanceof OMApplication) {
			OMApplication tOMApplication = (OMApplication) fOMObject;
			if (tOMApplication.getElementAt(0) instanceof OMSymbol) {
				OMSymbol tOMSymbol = (OMSymbol) tOMApplication.getElementAt(0);
				switch(getsNamesIndex(tOMSymbol.getName())) {
					case 0: // matrix
						// Maxima's matrix() takes its lists as rows, so the transpose restores the
						// encoded columns. For example, columns [1,2] and [3,4] give
						// transpose(matrix([1,2],[3,4])), whose first column is 1,2.
						return encodeNary(fOMObject, "transpose(matrix(", ",", "))");
					case 1: // matrixcolumn
						// With no arguments, encodeNary emits just prefix and postfix, giving [].
						return encodeNary(fOMObject, "[", ",", "]");
					case 2: // vector
						return encodeNary(fOMObject, "[", ",", "]");
				}
			}
		}
		
		throw new CodecEncodeException("Unable to encode: " + fOMObject);
	}

	/* (non-Javadoc)
	 * @see nl.tue.win.riaca.openmath.codec.Codec#decodeOMObject(java.lang.String)
	 */
	public OMObject decodeOMObject(String fmaximaSyntax)
			throws CodecDecodeException {

				throw new CodecDecodeException("Unable to decode: " + fmaximaSyntax);
	}

	/* (non-Javadoc)
	 * @see com.briledex.maxima.codec.MaximaCDCodec#getsNames()
	 */
	@Override
	public String[] getsNames() {
		return sNames;
	}
}
