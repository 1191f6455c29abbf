package com.briledex.maxima.codec.ext;

import com.briledex.maxima.codec.MaximaCDCodec;

import nl.tue.win.riaca.openmath.codec.Codec;
import nl.tue.win.riaca.openmath.codec.CodecDecodeException;
import nl.tue.win.riaca.openmath.codec.CodecEncodeException;
import nl.tue.win.riaca.openmath.lang.OMApplication;
import nl.tue.win.riaca.openmath.lang.OMObject;
import nl.tue.win.riaca.openmath.lang.OMSymbol;

public class list3Codec extends MaximaCDCodec {

	/**
	 * Each name's position is its case number in encodeOMObject, so reordering this array changes
	 * the dispatch.
	 */
	public String[] sNames = { "length", "in", "list_selector", "select", "append", "concatenate" };

	public list3Codec(){}
	
	public list3Codec(Codec fParent) {
		mParent = fParent;
	}
	
	/* (non-Javadoc)
	 * @see nl.tue.win.riaca.openmath.codec.Codec#encodeOMObject(nl.tue.win.riaca.openmath.lang.OMObject)
	 */
	public String encodeOMObject(OMObject fOMObject)
			throws CodecEncodeException {

		OMApplication tApplication = (OMApplication) fOMObject;
		OMObject tOMObject = tApplication.getElementAt(0);
		if(tOMObject instanceof OMSymbol) {
			OMSymbol tOMSymbol = (OMSymbol) tOMObject;
			switch (getsNamesIndex(tOMSymbol.getName())) {
				case 0: // length
					return encodeUnary(fOMObject, "length(", ")");
				case 1: // in
					// Operand order is kept, so in(a, L) gives member(a,L).
					return encodeBinary(fOMObject, "member(", ",", ")");
				case 2: // list_selector
					return encodeListSelector(fOMObject);
				case 3: // select
					return encodeSelect(fOMObject);
				case 4: // append
					return encodeAppend(fOMObject);
				case 5: // concatenate
					// Only the first two operands are joined, and any third is dropped.
					return encodeBinary(fOMObject, "append(", ",", ")");
			}
		}
		
		throw new CodecEncodeException("Unable to encode: " + fOMObject.toString());
		 
	}

	/* (non-Javadoc)
	 * @see nl.tue.win.riaca.openmath.codec.Codec#decodeOMObject(java.lang.String)
	 */
	public OMObject decodeOMObject(String fMaximaSyntax)
			throws CodecDecodeException {

		throw new CodecDecodeException("Unable to decode: " + fMaximaSyntax);
	}
	
	
	/**
	 * Encodes an OMObject to a String based on the "list_selector" prototype.
	 * @param fOMObject
	 * input OMObject
	 * @return encoded String
	 * @throws CodecEncodeException 
	 * Thrown when unable to encode fOMObject
	 */
	private String encodeListSelector(OMObject fOMObject)
			throws CodecEncodeException {
		StringBuffer tResult = new StringBuffer();
		// The index comes first in the application and the list second, so (3, L) gives L[3].
		tResult.append(encodeElement(fOMObject, 2));
		tResult.append("[");
		tResult.append(encodeElement(fOMObject, 1));
		tResult.append("]");
		return tResult.toString();
	}
	
	/**
	 * Encodes an OMObject to a String based on the "select" prototype.
	 * @param fOMObject
	 * input OMObject
	 * @return encoded String
	 * @throws CodecEncodeException 
	 * Thrown when unable to encode fOMObject
	 */
	private String encodeSelect(OMObject fOMObject)
			throws CodecEncodeException {
		StringBuffer tResult = new StringBuffer();
		tResult.append("makelist(");
		// Element 1 is indexed by i, with i running up to element 2. For example, select(L, 3)
		// gives makelist(L[i],i,3).
		tResult.append(encodeElement(fOMObject, 1));
		tResult.append("[i],i,");
		tResult.append(encodeElement(fOMObject, 2));
		tResult.append(")");
		return tResult.toString();
	}
	
	
	/**
	 * Encodes an OMObject to a String based on the "append" prototype.
	 * @param fOMObject
	 * input OMObject
	 * @return encoded String
	 * @throws CodecEncodeException 
	 * Thrown when unable to encode fOMObject
	 */
	private String encodeAppend(OMObject fOMObject)
			throws CodecEncodeException {
		StringBuffer tResult = new StringBuffer();
		// The operands are swapped so the item goes first, as endcons expects. For example,
		// append(L, x) gives endcons(x,L).
		tResult.append("endcons(");
		tResult.append(encodeElement(fOMObject, 2));
		tResult.append(",");
		tResult.append(encodeElement(fOMObject, 1));
		tResult.append(")");
		return tResult.toString();
	}
	
	/* (non-Javadoc)
	 * @see com.briledex.maxima.codec.MaximaCDCodec#getsNames()
	 */
	@Override
	public String[] getsNames() {
		return sNames;
	}
}
