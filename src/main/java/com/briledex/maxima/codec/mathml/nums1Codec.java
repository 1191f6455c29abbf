package com.briledex.maxima.codec.mathml;

import nl.tue.win.riaca.openmath.codec.CDCodec;
import nl.tue.win.riaca.openmath.codec.Codec;
import nl.tue.win.riaca.openmath.codec.CodecDecodeException;
import nl.tue.win.riaca.openmath.codec.CodecEncodeException;
import nl.tue.win.riaca.openmath.lang.OMApplication;
import nl.tue.win.riaca.openmath.lang.OMObject;
import nl.tue.win.riaca.openmath.lang.OMSymbol;

/**
 * This codec converts the content mathematics elements in the
 * nums1 ContentDictionary to an equivalent expression in Maxima syntax.
 */
public class nums1Codec extends CDCodec {
	
	/** The symbol names in this Content Dictionary */
    public String[] sNames = new String[] {
        "based_integer",
        "e",
        "gamma",
        "i",
        "infinity",
        "NaN",
        "pi",
        "rational"
    };
    
    /** 
     * Constructor
     */
    public nums1Codec() {
    }
    
    /**
     * Constructor
     * @param fParent Codec
     */
    public nums1Codec(Codec fParent) {
        // Operands of "rational" are encoded by delegating to this parent codec.
        this.mParent = fParent;
    }

    /**
     * Encodes the supplied OMObject to a String representation.
     * 
     * @param fOMObject OMObject
     * @return String
     * @throws CodecEncodeException if encoding of the supplied
     * OMObject is not possible
     */    
    public String encodeOMObject(OMObject fOMObject) throws CodecEncodeException {
        
        // Directly handle recognized applications
        if(fOMObject instanceof OMApplication) {
            // Element 0 is the head symbol. Only "based_integer" and "rational" are meaningful as
            // heads, and any other head reaches the final throw.
            OMObject tOMObject = ((OMApplication)fOMObject).getElementAt(0);
            if(tOMObject instanceof OMSymbol) {
            	OMSymbol tOMSymbol = (OMSymbol)tOMObject;
            	// The case values are positions in sNames, so reordering that array changes which
            	// encoder runs.
            	switch(getIndex(tOMSymbol.getName())) {
            	case 0:
            		// based_integer is not supported
            		throw new CodecEncodeException("Unable to encode: " + fOMObject);
                // For rational(1, 3) the result is "1/3". No parentheses are added around the
                // operands or the result.
                case 7:
                	return encodeRational(fOMObject);
            	}
            }
        }
    
        // Directly handle known symbols
        else if(fOMObject instanceof OMSymbol) {
            // Constants are checked only when the object is not an application, because this
            // branch is an else-if.
            OMSymbol tOMSymbol = (OMSymbol)fOMObject;
            switch(getIndex(tOMSymbol.getName())) {
            // The constants map to Maxima's %-prefixed names. "infinity" becomes "inf", while
            // "based_integer" and "rational" as bare symbols are rejected.
            case 1:
            	return "%e";
            case 2:
            	return "%gamma";
            case 3:
            	return "%i";
            case 4:
            	return "inf";
            case 5:
            	return encodeNaN(fOMObject);
            case 6:
            	return "%pi";
            }
        }
        // Unable to encode unknown symbols
        throw new CodecEncodeException("Unable to encode: " + fOMObject);
    }
    
    /**
     * Decodes the supplied String to an OMObject.
     * 
     * @param fmaximaSyntax String
     * @return OMObject
     * @throws CodecDecodeException if decoding of the supplied String 
     * is not possible
     */    
    public OMObject decodeOMObject(String fmaximaSyntax) throws CodecDecodeException {
    	// Unable to decode All
        throw new CodecDecodeException("Unable to decode: " + fmaximaSyntax);
    }
    
    /**
     * This helper method returns the index of the supplied symbol name.
     * If this method returns -1, then this symbol is unknown by this
     * codec.
     * 
     * @param fName String
     * @return int
     */
    private int getIndex(final String fName) {
        for(int i=0; i<sNames.length; i++) {
            if(fName.equals(sNames[i])) {
                return i;
            }
        }
        return -1;
    }
    
    
//////////////// Methods to deal with the individual Symbols ////////////////////

    /**
     * The Symbol element "NaN" is not supported
     * in the Maxima syntax
     * 
     * @param fOMObject
     * @return String
     * @throws CodecEncodeException always
     */
    public String encodeNaN(OMObject fOMObject) throws CodecEncodeException {
        
    	// This always throws, so NaN can never be encoded.
    	throw new CodecEncodeException("Unable to encode: " + fOMObject);
    }
    
    /**
     * Returns a String representation of the Symbol element
     * "rational" in the Maxima syntax
     * 
     * @param fOMObject
     * @return String
     * @throws CodecEncodeException if the encoding did not succeed
     */
    public String encodeRational(OMObject fOMObject) throws CodecEncodeException {
        StringBuffer tResult = new StringBuffer();
        OMApplication tApplication = (OMApplication)fOMObject;
    
        // Operand 1 is the numerator and operand 2 the denominator, and they are joined by "/"
        // exactly as the parent encodes them.
        if(tApplication.getElementAt(1) != null) {
            tResult.append(mParent.encodeOMObject(tApplication.getElementAt(1)));
        }
        else {
            throw new CodecEncodeException("Unable to encode: " + fOMObject);
        }
        tResult.append("/");
        if(tApplication.getElementAt(2) != null) {
            tResult.append(mParent.encodeOMObject(tApplication.getElementAt(2)));
        }
        else {
            throw new CodecEncodeException("Unable to encode: " + fOMObject);
        }
        
        return tResult.toString();
    }
    
}
