/*
 * Translates arith1 applications into Maxima expression text. encodeOMObject reads the head symbol
 * of the application and finds its position in sNames. It then either passes prefix, separator and
 * suffix strings to the unary, binary or n-ary helpers inherited from MaximaCDCodec, or calls
 * encodeProduct or encodeSum for the bound forms. Those two encode every argument through the
 * parent codec given to the one-argument constructor.
 */
package com.briledex.maxima.codec.mathml;

import com.briledex.maxima.codec.MaximaCDCodec;

import java.util.Enumeration;

import nl.tue.win.riaca.openmath.codec.Codec;
import nl.tue.win.riaca.openmath.codec.CodecDecodeException;
import nl.tue.win.riaca.openmath.codec.CodecEncodeException;
import nl.tue.win.riaca.openmath.lang.OMApplication;
import nl.tue.win.riaca.openmath.lang.OMBinding;
import nl.tue.win.riaca.openmath.lang.OMObject;
import nl.tue.win.riaca.openmath.lang.OMSymbol;

public class arith1Codec extends MaximaCDCodec {
	
	/**
	 * Positions here are the case labels in encodeOMObject, so a name that is added or moved must
	 * be matched by its case.
	 */
	public String[] sNames = new String[] {"abs","divide","gcd","lcm","minus","plus","power","product","sum","times","unary_minus","root"};

	public arith1Codec() {
		super();
	}

	public arith1Codec(Codec fParent) {
		super();
		mParent = fParent;
	}

	public String encodeOMObject(OMObject fOMObject) throws CodecEncodeException {
		// The cast assumes an OMApplication; any other object type fails here with a
		// ClassCastException rather than the encode exception below.
		OMApplication tApplication = (OMApplication) fOMObject;
		OMObject tOMObject = tApplication.firstElement();
		if (tOMObject instanceof OMSymbol) {
			OMSymbol tOMSymbol = (OMSymbol) tOMObject;
			// A name with no matching case drops out of the switch to the throw below.
			switch (getsNamesIndex(tOMSymbol.getName())) {
				case 0 : return encodeUnary(fOMObject,"abs(",")");
				case 1 : return encodeBinary(fOMObject,"(","/",")");
				case 2 : return encodeNary(fOMObject,"gcd(",",",")");
				case 3 : return encodeNary(fOMObject,"?lcm(",",",")");
				case 4 : return encodeBinary(fOMObject,"(","-",")");
				case 5 : return encodeNary(fOMObject,"(","+",")");
				case 6 : return encodeBinary(fOMObject,"?exptoverloaded(",",",")");
				case 7 : return encodeProduct(fOMObject);
				case 8 : return encodeSum(fOMObject);
				case 9 : return encodeNary(fOMObject,"(","*",")");
				case 10 : return encodeUnary(fOMObject,"(-",")");
				case 11 : return encodeBinary(fOMObject,"(","**(1/(",")))");
			}
		}
		throw new CodecEncodeException("Unable to encode: " + fOMObject);
	}
	public OMObject decodeOMObject(String fMaximaSyntax) throws CodecDecodeException {
		throw new CodecDecodeException("Unable to decode: " + fMaximaSyntax);
	}

	/**
	 * Expects product(integer_interval(lo, hi), binding(var; body)) and emits
	 * product(body,var,lo,hi). For example, a binding of i over body i with bounds 1 and n gives
	 * product(i,i,1,n) when the parent encodes those leaves as plain names and numbers.
	 */
	public String encodeProduct(OMObject fOMObject) throws CodecEncodeException {
		StringBuffer tResult = new StringBuffer();
		OMApplication tApplication = (OMApplication) fOMObject;
		StringBuffer tLo = new StringBuffer();
		StringBuffer tHi = new StringBuffer();
		StringBuffer tInd = new StringBuffer();
		
		tResult.append("product(");
		if (tApplication.getLength() > 1) {
			OMApplication tIntervalApplication = (OMApplication) tApplication.getElementAt(1);
			OMSymbol tIntervalSymbol = (OMSymbol) tIntervalApplication.getElementAt(0);
			if (tIntervalSymbol.getCd().equals("interval1") && tIntervalSymbol.getName().equals("integer_interval")) {
				// Both bounds are encoded before the binding is examined, so an encoding error in
				// either bound is raised first.
				tLo.append(mParent.encodeOMObject(tIntervalApplication.getElementAt(1)));
				tHi.append(mParent.encodeOMObject(tIntervalApplication.getElementAt(2)));
				
				if (tApplication.getLength() > 2) {
					OMBinding tBinding = (OMBinding) tApplication.getElementAt(2);
					Enumeration tEnum = tBinding.getVariables().elements();
					// Only one bound variable is allowed: once the first is encoded, a second one
					// makes the loop throw.
					while (tEnum.hasMoreElements()) {
						tInd.append(mParent.encodeOMObject((OMObject) tEnum.nextElement()));
						if (tEnum.hasMoreElements()) {
							throw new CodecEncodeException("Unable to encode: " + fOMObject);
						}
					}
				}
				if (tApplication.getLength() > 2) {
					OMBinding tBinding = (OMBinding) tApplication.getElementAt(2);
					tResult.append(mParent.encodeOMObject(tBinding.getBody()));
					// The argument order follows Maxima's product(expr, index, low, high).
					tResult.append("," +  tInd.toString() + "," +tLo.toString() + "," + tHi.toString());
					tResult.append(")");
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

	/**
	 * Same shape and checks as encodeProduct, but emits sum(body,var,lo,hi). For example, a sum
	 * over k from 0 to 5 of k gives sum(k,k,0,5).
	 */
	public String encodeSum(OMObject fOMObject) throws CodecEncodeException {
		StringBuffer tResult = new StringBuffer();
		OMApplication tApplication = (OMApplication) fOMObject;
		StringBuffer tLo = new StringBuffer();
		StringBuffer tHi = new StringBuffer();
		StringBuffer tInd = new StringBuffer();
		
		tResult.append("sum(");
		if (tApplication.getLength() > 1) {
			OMApplication tIntervalApplication = (OMApplication) tApplication.getElementAt(1);
			OMSymbol tIntervalSymbol = (OMSymbol) tIntervalApplication.getElementAt(0);
			if (tIntervalSymbol.getCd().equals("interval1") && tIntervalSymbol.getName().equals("integer_interval")) {
				tLo.append(mParent.encodeOMObject(tIntervalApplication.getElementAt(1)));
				tHi.append(mParent.encodeOMObject(tIntervalApplication.getElementAt(2)));
				
				if (tApplication.getLength() > 2) {
					OMBinding tBinding = (OMBinding) tApplication.getElementAt(2);
					Enumeration tEnum = tBinding.getVariables().elements();
					while (tEnum.hasMoreElements()) {
						tInd.append(mParent.encodeOMObject((OMObject) tEnum.nextElement()));
						if (tEnum.hasMoreElements()) {
							throw new CodecEncodeException("Unable to encode: " + fOMObject);
						}
					}
				}
				if (tApplication.getLength() > 2) {
					OMBinding tBinding = (OMBinding) tApplication.getElementAt(2);
					tResult.append(mParent.encodeOMObject(tBinding.getBody()));
					tResult.append("," +  tInd.toString() + "," +tLo.toString() + "," + tHi.toString());
					tResult.append(")");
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
	/**
	 * Returns this codec's own sNames, so the MaximaCDCodec base sees the arith1 names through
	 * this override.
	 */
	@Override
	public String[] getsNames() {
		return sNames;
	}

}
