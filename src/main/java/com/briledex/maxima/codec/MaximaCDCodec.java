package com.briledex.maxima.codec;

import java.util.Enumeration;

import nl.tue.win.riaca.openmath.codec.CDCodec;
import nl.tue.win.riaca.openmath.codec.CodecEncodeException;
import nl.tue.win.riaca.openmath.lang.OMApplication;
import nl.tue.win.riaca.openmath.lang.OMObject;

/**
 * Base for the Maxima content-dictionary codecs. Subclasses dispatch on the position of the head
 * symbol's name in getsNames(), so the array order must match their switch cases.
 */
public abstract class MaximaCDCodec extends CDCodec{
	
	/**
	 * Names of the symbols this codec handles. A name's position in the array is the case number
	 * its subclass switches on.
	 */
	public abstract String[] getsNames();

	/**
	 * Encodes a binary OMObject to a String.
	 * @param fOMObject
	 * input OMObject
	 * @param fPrefix
	 * prefix String
	 * @param fInfix
	 * infix String
	 * @param fPostfix
	 * postfix String
	 * @return return encoded String
	 * @throws CodecEncodeException 
	 * Thrown when unable to encode fOMObject
	 */
	public String encodeBinary(OMObject fOMObject, String fPrefix, String fInfix, String fPostfix) throws CodecEncodeException {
		StringBuffer tResult = new StringBuffer();
		// Element 0 of the application is the head symbol, so operands start at index 1. A
		// non-application input fails this cast.
		OMApplication tApplication = (OMApplication) fOMObject;
		tResult.append(fPrefix);
		// Both operands, elements 1 and 2, are required, and anything beyond element 2 is ignored.
		// For example, cons with a and b gives prefix + "a" + infix + "b" + postfix.
		if(tApplication.getLength() > 1) {
			tResult.append(mParent.encodeOMObject(tApplication.getElementAt(1)));
			tResult.append(fInfix);
			if(tApplication.getLength() > 2) {
				tResult.append(mParent.encodeOMObject(tApplication.getElementAt(2)));
				tResult.append(fPostfix);
				return tResult.toString();
			}
			else {
				throw new CodecEncodeException("Unable to encode: " + fOMObject);
			}					
		}
		else{
			throw new CodecEncodeException("Unable to encode: " + fOMObject);
		}
	}

	/**
	 * Encodes an element to a String.
	 * @param fOMObject
	 * input OMObject
	 * @param index
	 * index of the element.
	 * @return encoded String
	 * @throws CodecEncodeException 
	 * Thrown when unable to encode the element.
	 */
	public String encodeElement(OMObject fOMObject, int index) throws CodecEncodeException {
		StringBuffer tResult = new StringBuffer();
		OMApplication tApplication = (OMApplication) fOMObject;
		// Index 0 is the head symbol itself. Any index not below getLength() throws.
		if(tApplication.getLength() > index) {
			tResult.append(mParent.encodeOMObject(tApplication.getElementAt(index)));
			return tResult.toString();
		}
		else {
			throw new CodecEncodeException("Unable to encode: " + fOMObject);
		}
	}

	/**
	 * Encodes an n-ary OMObject to a String.
	 * @param fOMObject
	 * input OMObject
	 * @param fPrefix
	 * prefix String.
	 * @param fInfix
	 * infix String.
	 * @param fPostfix
	 * postfix String.
	 * @return encoded String
	 * @throws CodecEncodeException
	 * Thrown when unable to encode fOMObject
	 */
	public String encodeNary(OMObject fOMObject, String fPrefix, String fInfix, String fPostfix) throws CodecEncodeException {
		StringBuffer tResult = new StringBuffer();
		OMApplication tApplication = (OMApplication) fOMObject;
		Enumeration tEnum = tApplication.getElements().elements();
		// The first element is the head symbol, so only the elements after it are encoded.
		tEnum.nextElement(); // skip OMSymbol
		tResult.append(fPrefix);
		while (tEnum.hasMoreElements()) {
			tResult.append(mParent.encodeOMObject((OMObject) tEnum.nextElement()));
			// The infix goes only between operands, so three operands give "[a,b,c]" and no
			// operands give just prefix + postfix.
			if (tEnum.hasMoreElements()) {
				tResult.append(fInfix);
			}
		}
		tResult.append(fPostfix);
		return tResult.toString();
	}

	/**
	 * Encodes a unary OMObject to a String.
	 * @param fOMObject
	 * input OMObject
	 * @param fPrefix
	 * prefix String
	 * @param fPostfix
	 * postfix String
	 * @return encoded String
	 * @throws CodecEncodeException
	 * Thrown when unable to encode fOMObject
	 */
	public String encodeUnary(OMObject fOMObject, String fPrefix, String fPostfix) throws CodecEncodeException {
		StringBuffer tResult = new StringBuffer();
		OMApplication tApplication = (OMApplication) fOMObject;
		tResult.append(fPrefix);
		// Only element 1 is encoded, and any further operands are dropped.
		if(tApplication.getLength() > 1){
			tResult.append(mParent.encodeOMObject(tApplication.getElementAt(1)));
			tResult.append(fPostfix);
			return tResult.toString();
		}
		else {
			throw new CodecEncodeException("Unable to encode: " + fOMObject);
		}
	}
	
	/**
	 * Get the index of a name in the array sNames.
	 * @param fName
	 * The name string.
	 * @return
	 * the index in the array, otherwise -1 if name not found in array.
	 */
	protected int getsNamesIndex(String fName) {
		String[] sNames = getsNames();
		for (int i = 0; i < sNames.length; i++) {
			// The first match wins, so a duplicated name always resolves to its earlier index. A
			// null name throws NullPointerException.
			if (fName.equals(sNames[i])) {
				return i;
			}
		}
		return -1;
	}
}
