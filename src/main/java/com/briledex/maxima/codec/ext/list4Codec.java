package com.briledex.maxima.codec.ext;

import com.briledex.maxima.codec.MaximaCDCodec;

import nl.tue.win.riaca.openmath.codec.Codec;
import nl.tue.win.riaca.openmath.codec.CodecDecodeException;
import nl.tue.win.riaca.openmath.codec.CodecEncodeException;
import nl.tue.win.riaca.openmath.lang.OMApplication;
import nl.tue.win.riaca.openmath.lang.OMInteger;
import nl.tue.win.riaca.openmath.lang.OMObject;
import nl.tue.win.riaca.openmath.lang.OMSymbol;

public class list4Codec extends MaximaCDCodec {

	public String[] sNames = { "entry", "reverse", "difference", "remove", "list_of_lengthn" };

	public list4Codec(){}
	
	public list4Codec(Codec fParent) {
		mParent = fParent;
	}
	
	/* (non-Javadoc)
	 * @see nl.tue.win.riaca.openmath.codec.Codec#encodeOMObject(nl.tue.win.riaca.openmath.lang.OMObject)
	 */
	public String encodeOMObject(OMObject fOMObject)
			throws CodecEncodeException {

		OMApplication tApplication = (OMApplication) fOMObject;
		OMObject tOMObject = tApplication.getElementAt(0);
		if (tOMObject instanceof OMSymbol) {
			OMSymbol tOMSymbol = (OMSymbol) tOMObject;
			switch (getsNamesIndex(tOMSymbol.getName())) {
				case 0: // entry
					return encodeEntry(fOMObject);
				case 1: // reverse
					return encodeUnary(fOMObject, "reverse(", ")");
				case 2: // difference
					return encodeDifference(fOMObject);
				case 3: // remove
					return encodeRemove(fOMObject);
				case 4: // list_of_lengthn
					return encodeListOfLengthN(fOMObject);
			}
		}
		throw new CodecEncodeException("Unable to encode: "
				+ fOMObject.toString());
	}

	/* (non-Javadoc)
	 * @see nl.tue.win.riaca.openmath.codec.Codec#decodeOMObject(java.lang.String)
	 */
	public OMObject decodeOMObject(String fMaximaSyntax)
			throws CodecDecodeException {

		throw new CodecDecodeException("Unable to decode: " + fMaximaSyntax);
	}

		
	/**
	 * Encodes an OMObject to a String based on the "entry" prototype.
	 * @param fOMObject
	 * input OMObject
	 * @return encoded String
	 * @throws CodecEncodeException
	 * Thrown when unable to encode fOMObject
	 */
	private String encodeEntry(OMObject fOMObject)
			throws CodecEncodeException {
		StringBuffer tResult = new StringBuffer();
		OMApplication tApplication = (OMApplication) fOMObject;
		// For a negative index, the list expression is encoded a second time inside the length()
		// call below.
		tResult.append(encodeElement(fOMObject, 1)); // 1=list
		tResult.append("[");
		OMObject tIndex = tApplication.getElementAt(2);
		// The index must be a literal OMInteger. A variable or computed index falls through to the
		// exception.
		if (tIndex instanceof OMInteger) {
			OMInteger tInt = (OMInteger) tIndex;
			int index = tInt.intValue();
			// a negative index counts from the end of the list
			if (index < 0)
				tResult.append("length(" + encodeElement(fOMObject, 1)+ ") + 1 +");
			tResult.append(encodeElement(fOMObject, 2)); // 2=index
			tResult.append("]");
			return tResult.toString();
		}
		throw new CodecEncodeException("Unable to encode: "
				+ fOMObject.toString());
	}

	/**
	 * Encodes an OMObject to a String based on the "difference" prototype.
	 * @param fOMObject
	 * input OMObject
	 * @return encoded String
	 * @throws CodecEncodeException
	 * Thrown when unable to encode fOMObject
	 */
	private String encodeDifference(OMObject fOMObject)
			throws CodecEncodeException {
		
		throw new CodecEncodeException("Unable to encode: "
				+ fOMObject.toString());
	}
	
	/**
	 * Encodes an OMObject to a String based on the "remove" prototype.
	 * @param fOMObject
	 * input OMObject
	 * @return encoded String
	 * @throws CodecEncodeException
	 * Thrown when unable to encode fOMObject
	 */
	private String encodeRemove(OMObject fOMObject) throws CodecEncodeException {
		
		throw new CodecEncodeException("Unable to encode: "
				+ fOMObject.toString());
	}
	
	/**
	 * Encodes an OMObject to a String based on the "list_of_lengthn" prototype.
	 * @param fOMObject
	 * input OMObject
	 * @return encoded String
	 * @throws CodecEncodeException
	 * Thrown when unable to encode fOMObject
	 */
	private String encodeListOfLengthN(OMObject fOMObject) throws CodecEncodeException {
		throw new CodecEncodeException("Unable to encode: "
				+ fOMObject.toString());
	}

	/* (non-Javadoc)
	 * @see com.briledex.maxima.codec.MaximaCDCodec#getsNames()
	 */
	@Override
	public String[] getsNames() {
		return sNames;
	}
}
