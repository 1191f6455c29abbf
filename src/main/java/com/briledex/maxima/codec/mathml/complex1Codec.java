/*
 * Translates complex1 applications into Maxima expressions. encodeOMObject checks for an
 * OMApplication with a symbol head. It maps argument, conjugate, imaginary and real to carg,
 * conjugate, imagpart and realpart through the inherited unary helper, and builds the cartesian
 * and polar forms itself. Anything else ends in CodecEncodeException.
 */
package com.briledex.maxima.codec.mathml;

import com.briledex.maxima.codec.MaximaCDCodec;

import nl.tue.win.riaca.openmath.codec.Codec;
import nl.tue.win.riaca.openmath.codec.CodecDecodeException;
import nl.tue.win.riaca.openmath.codec.CodecEncodeException;
import nl.tue.win.riaca.openmath.lang.OMApplication;
import nl.tue.win.riaca.openmath.lang.OMObject;
import nl.tue.win.riaca.openmath.lang.OMSymbol;

public class complex1Codec extends MaximaCDCodec {
	
	/**
	 * The case numbers in encodeOMObject follow these positions.
	 */
	public String[] sNames = new String[] {"argument","complex_cartesian","complex_polar","conjugate","imaginary","real"};

	public complex1Codec() {
		super();
	}

	public complex1Codec(Codec fParent) {
		super();
		mParent = fParent;
	}

	public String encodeOMObject(OMObject fOMObject) throws CodecEncodeException {
		// This type test turns input that is not an application into a CodecEncodeException
		// instead of a failed cast.
		if (fOMObject instanceof OMApplication) {
			OMApplication tApplication = (OMApplication) fOMObject;
			OMObject tOMObject = tApplication.getElementAt(0);
			if (tOMObject instanceof OMSymbol) {
				OMSymbol tOMSymbol = (OMSymbol) tOMObject;
				switch (getsNamesIndex(tOMSymbol.getName())) {
					case 0 : return encodeUnary(fOMObject,"carg(",")");
					case 1 : return encodeComplexCartesian(fOMObject);
					case 2 : return encodeComplexPolar(fOMObject);
					case 3 : return encodeUnary(fOMObject,"conjugate(",")");
					case 4 : return encodeUnary(fOMObject,"imagpart(",")");
					case 5 : return encodeUnary(fOMObject,"realpart(",")");
				}
			}
		}
		throw new CodecEncodeException("Unable to encode: " + fOMObject);
	}
	public OMObject decodeOMObject(String fmaximaSyntax) throws CodecDecodeException {
		throw new CodecDecodeException("Unable to decode: " + fmaximaSyntax);
	}

	/**
	 * complex_cartesian(re, im) becomes (re+im*%i), so 3 and 4 give (3+4*%i); %i is Maxima's
	 * imaginary unit.
	 */
	public String encodeComplexCartesian(OMObject fOMObject) throws CodecEncodeException {
		StringBuffer tResult = new StringBuffer();
		tResult.append("(");
		tResult.append(encodeElement(fOMObject,1));
		tResult.append("+");
		tResult.append(encodeElement(fOMObject,2));
		tResult.append("*%i)");
		return tResult.toString();
	}

	/**
	 * complex_polar(r, theta) becomes (r*exp(theta*%i)), the exponential form of a polar complex
	 * number; encoded arguments 2 and 3 give (2*exp(3*%i)). Each argument is checked for null
	 * before it is encoded.
	 */
	public String encodeComplexPolar(OMObject fOMObject) throws CodecEncodeException {
		StringBuffer tResult = new StringBuffer();
		OMApplication tApplication = (OMApplication) fOMObject;
		
		tResult.append("(");
		if (tApplication.getElementAt(1) != null) {
			tResult.append(mParent.encodeOMObject(tApplication.getElementAt(1)));
			tResult.append("*");
            tResult.append("exp(");
		    if (tApplication.getElementAt(2) != null) {
				tResult.append(mParent.encodeOMObject(tApplication.getElementAt(2)));
				tResult.append("*%i))");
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
	/**
	 * Hands this codec's own name table to the MaximaCDCodec base.
	 */
	@Override
	public String[] getsNames() {
		return sNames;
	}

}
