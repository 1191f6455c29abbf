package com.briledex.maxima.codec.mathml;

import com.briledex.maxima.codec.MaximaCDCodec;

import nl.tue.win.riaca.openmath.codec.Codec;
import nl.tue.win.riaca.openmath.codec.CodecDecodeException;
import nl.tue.win.riaca.openmath.codec.CodecEncodeException;
import nl.tue.win.riaca.openmath.lang.OMApplication;
import nl.tue.win.riaca.openmath.lang.OMObject;
import nl.tue.win.riaca.openmath.lang.OMSymbol;

/**
 * This codec converts the content mathematics elements in the
 * relation1 ContentDictionary to an equivalent expression in Maxima syntax.
 */
public class relation1Codec extends MaximaCDCodec {
	
	/** The symbol names in this Content Dictionary */
    public String[] sNames = new String[] {
        "approx",
        "eq",
        "geq",
        "gt",
        "leq",
        "lt",
        "neq"
    };
    
    /** 
     * Constructor
     */
    public relation1Codec() {
    }
    
    /**
     * Constructor
     * @param fParent Codec
     */
    public relation1Codec(Codec fParent) {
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
    
        // Directly handle known symbols
        OMApplication tApplication = (OMApplication)fOMObject;
        // The input is cast to OMApplication without a type check. A non-application therefore
        // raises ClassCastException, not CodecEncodeException.
        OMObject tOMObject = tApplication.getElementAt(0);
        if(tOMObject instanceof OMSymbol) {
        	OMSymbol tOMSymbol = (OMSymbol)tOMObject;
        	// The case values are positions in sNames. Reordering that array remaps the relations.
        	switch(getsNamesIndex(tOMSymbol.getName())) {
        	case 0:
        		return encodeApprox(fOMObject);
        	case 1:
        		// Only "eq" is written through the function form equal(..,..). The other relations
        		// pass an infix operator. Every relation is wrapped in is(...).
        		return encodeBinary(fOMObject,"is(equal(",",","))");
        	case 2:
        		return encodeBinary(fOMObject,"is(",">=",")");
        	case 3:
        		return encodeBinary(fOMObject,"is(",">",")");
        	case 4:
        		return encodeBinary(fOMObject,"is(", "<=", ")");
        	case 5:
        		return encodeBinary(fOMObject,"is(", "<", ")");
        	case 6:
        		// "neq" uses "#" as its inequality operator.
        		return encodeBinary(fOMObject, "is(", "#", ")");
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
    
//////////////// Methods to deal with the individual Symbols ////////////////////

    /**
     * The Symbol element "approx" is not supported
     * in the Maxima syntax
     * 
     * @param fOMObject
     * @return String
     * @throws CodecEncodeException always
     */
    public String encodeApprox(OMObject fOMObject) throws CodecEncodeException {
        
    	// This always throws, so "approx" cannot be encoded.
    	throw new CodecEncodeException("Unable to encode: " + fOMObject);
    }
    
    /**
     * Returns the locally defined array of the Symbol names 
     * that are contained within this CD
     * 
     * @return sNames[] is a array that is specificly defined within 
     * 				the current class that uses this method.
     */
    
    public String[] getsNames() {
    	// This returns this class's own array, not a copy, so a caller can change the names seen
    	// here.
    	return sNames;
    }
    
}
