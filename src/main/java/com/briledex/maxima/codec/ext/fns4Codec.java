package com.briledex.maxima.codec.ext;

import com.briledex.maxima.codec.MaximaCDCodec;

import nl.tue.win.riaca.openmath.codec.Codec;
import nl.tue.win.riaca.openmath.codec.CodecDecodeException;
import nl.tue.win.riaca.openmath.codec.CodecEncodeException;
import nl.tue.win.riaca.openmath.lang.OMApplication;
import nl.tue.win.riaca.openmath.lang.OMObject;
import nl.tue.win.riaca.openmath.lang.OMSymbol;

public class fns4Codec extends MaximaCDCodec {

	public String[] sNames = {"maps_to", "assign_to"};

	public fns4Codec(){}
	
	/**
	 * The parent codec encodes nested elements through encodeElement.
	 */
	public fns4Codec(Codec fParent) {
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
			// Only "maps_to" is encoded, and "assign_to" falls through to the exception.
			switch(getsNamesIndex(tOMSymbol.getName())) {
				case 0: // maps_to
					return encodeFunction(fOMObject);
			}
		}
		throw new CodecEncodeException("Unable to encode: " + fOMObject.toString());
	}

	/* (non-Javadoc)
	 * @see nl.tue.win.riaca.openmath.codec.Codec#decodeOMObject(java.lang.String)
	 */
	public OMObject decodeOMObject(String fMaximaSyntax)
			throws CodecDecodeException {

		// Decoding is not supported, so every input is rejected.
		throw new CodecDecodeException("Unable to decode: " + fMaximaSyntax);
	}
	
	/**
	 * Encodes an OMObject to a String based on the "maps_to" prototype.
	 * @param fOMObject
	 * input OMObject
	 * @return encoded String
	 * @throws CodecEncodeException 
	 * Thrown when unable to encode fOMObject
	 */
	private String encodeFunction(OMObject fOMObject)
			throws CodecEncodeException {
		
		StringBuffer tResult = new StringBuffer();
		OMApplication tApplication = (OMApplication)fOMObject;
		tResult.append("MappingByFunction(");
		// Elements 1 and 2 are encoded by the parent. A three-element application therefore gives
		// MappingByFunction(e1,e2,x->0).
		tResult.append(encodeElement(fOMObject, 1));
		tResult.append(",");
		tResult.append(encodeElement(fOMObject, 2));
		tResult.append(",");
		// Element 3 is optional. Without it "x->0" fills the third argument, so the call always
		// has three arguments.
		if (tApplication.getLength() > 3)
			tResult.append(encodeElement(fOMObject, 3));
		else
			tResult.append("x->0"); // TODO: domain variable not known yet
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
