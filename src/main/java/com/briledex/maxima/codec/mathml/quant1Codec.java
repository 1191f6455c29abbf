package com.briledex.maxima.codec.mathml;

import nl.tue.win.riaca.openmath.codec.CDCodec;
import nl.tue.win.riaca.openmath.codec.Codec;
import nl.tue.win.riaca.openmath.codec.CodecDecodeException;
import nl.tue.win.riaca.openmath.codec.CodecEncodeException;
import nl.tue.win.riaca.openmath.lang.OMBinding;
import nl.tue.win.riaca.openmath.lang.OMObject;
import nl.tue.win.riaca.openmath.lang.OMSymbol;

/**
 * This codec converts the content mathematics elements in the
 * quant1 ContentDictionary to an equivalent expression in Maxima syntax.
 * The quantifier methods are not implemented and always fail.
 */
public class quant1Codec extends CDCodec {
	
	/** The symbol names in this Content Dictionary */
    public String[] sNames = new String[] {
        "exists",
        "forall"
    };
    
    /** 
     * Constructor
     */
    public quant1Codec() {
    }
    
    /**
     * Constructor
     * @param fParent Codec
     */
    public quant1Codec(Codec fParent) {
        // The parent is stored for consistency with the other codecs. The quantifier encoders here
        // never reach it.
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
        
        // Directly handle recognized bindings
        if(fOMObject instanceof OMBinding) {
        	// Quantifiers arrive as bindings, not applications, so the head is read from
        	// getBinder() instead of element 0.
        	OMBinding tFormula = (OMBinding)fOMObject;
        	OMObject tOMObject = tFormula.getBinder();
            // A binder that is not a symbol, or has a name outside sNames, reaches the final
            // throw.
            if(tOMObject instanceof OMSymbol) {
            	OMSymbol tOMSymbol = (OMSymbol)tOMObject;
            	switch(getIndex(tOMSymbol.getName())) {
            	case 0:
            		// Both quantifier cases lead to methods that always throw. Every input
            		// therefore ends in CodecEncodeException.
            		return encodeExists(fOMObject);
            	case 1:
            		return encodeForAll(fOMObject);
            	}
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
     * The Symbol element "exists" is not supported
     * in the Maxima syntax
     * 
     * @param fOMObject
     * @return String
     * @throws CodecEncodeException always
     */
    public String encodeExists(OMObject fOMObject) throws CodecEncodeException {
        
    	// This always throws, whatever the bound variables or body are.
    	throw new CodecEncodeException("Unable to encode: " + fOMObject);
    }
    
    /**
     * The Symbol element "forall" is not supported
     * in the Maxima syntax
     * 
     * @param fOMObject
     * @return String
     * @throws CodecEncodeException always
     */
    public String encodeForAll(OMObject fOMObject) throws CodecEncodeException {
        
    	// This always throws, whatever the bound variables or body are.
    	throw new CodecEncodeException("Unable to encode: " + fOMObject);
    }
    
}
