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
 * rounding1 ContentDictionary to an equivalent expression in Maxima syntax.
 */
public class rounding1Codec extends MaximaCDCodec {
	
	/** The symbol names in this Content Dictionary */
    public String[] sNames = new String[] {
        "ceiling",
        "floor",
        "round",
        "trunc"
    };
    
    /** 
     * Constructor
     */
    public rounding1Codec() {
    }
    
    /**
     * Constructor
     * @param fParent Codec
     */
    public rounding1Codec(Codec fParent) {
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
        if( fOMObject instanceof OMApplication ) {
        	OMApplication tOMApplication = (OMApplication)fOMObject;
        	// The head is checked with instanceof before the cast, so a non-symbol head falls
        	// through to the throw.
        	if(tOMApplication.getElementAt(0) instanceof OMSymbol ) {
                OMSymbol tOMSymbol = (OMSymbol)tOMApplication.getElementAt(0);
                switch(getsNamesIndex(tOMSymbol.getName())) {
                case 0:
                	// "1.0*(" makes the operand floating-point before the rounding call. The "?"
                	// prefix makes Maxima call the Lisp function of that name.
                	return encodeUnary(fOMObject,"?ceiling(1.0*(","))");
                case 1:
                	return encodeUnary(fOMObject,"?floor(1.0*(","))");
                case 2:
                	return encodeUnary(fOMObject, "?round(1.0*(","))");
                case 3:
                	// "trunc" is mapped to the Lisp name truncate.
                	return encodeUnary(fOMObject, "?truncate(1.0*(","))");
                default:
                	break;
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
    * Returns the locally defined array of the Symbol names 
    * that are contained within this CD
    * 
    * @return sNames[] is a array that is specificly defined within 
    * 				the current class that uses this method.
    */
 
    public String[] getsNames() {
    	// This returns this class's own array, not a copy.
    	return sNames;
 
    }
    
}
