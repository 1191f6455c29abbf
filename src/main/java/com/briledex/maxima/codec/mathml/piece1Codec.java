package com.briledex.maxima.codec.mathml;

import nl.tue.win.riaca.openmath.codec.CDCodec;
import nl.tue.win.riaca.openmath.codec.Codec;
import nl.tue.win.riaca.openmath.codec.CodecDecodeException;
import nl.tue.win.riaca.openmath.codec.CodecEncodeException;
import nl.tue.win.riaca.openmath.lang.OMObject;

/**
 * This codec converts the content mathematics elements in the
 * piece1 ContentDictionary to an equivalent expression in Maxima syntax.
 * None of its symbols are supported yet.
 */
public class piece1Codec extends CDCodec {
	
	/** The symbol names in this Content Dictionary */
    public String[] sNames = new String[] {
        "otherwise",
        "piece",
        "piecewise"
    };
    
    /** 
     * Constructor
     */
    public piece1Codec() {
    }
    
    /**
     * Constructor
     * @param fParent Codec
     */
    public piece1Codec(Codec fParent) {
        // The parent is stored but never used, because every encode and decode call here throws.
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
        // Unable to encode any symbol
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

}
