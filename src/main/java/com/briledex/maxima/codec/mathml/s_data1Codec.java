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
 * s_data1 ContentDictionary to an equivalent expression in Maxima syntax.
 */
public class s_data1Codec extends MaximaCDCodec {
	
	/** The symbol names in this Content Dictionary */
    public String[] sNames = new String[] {
        "mean",
        "median",
        "mode",
        "moment",
        "sdev",
        "variance"
    };
    
    /** 
     * Constructor
     */
    public s_data1Codec() {
    }
    
    /**
     * Constructor
     * @param fParent Codec
     */
    public s_data1Codec(Codec fParent) {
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
        // The input is cast without a type check. A non-application therefore raises
        // ClassCastException, not CodecEncodeException.
        OMApplication tApplication = (OMApplication)fOMObject;
        // Directly handle known symbols
        OMObject tOMObject = tApplication.getElementAt(0);
        if( tOMObject instanceof OMSymbol ) {
            OMSymbol tOMSymbol = (OMSymbol)tOMObject;
            // Only mean, median, sdev and variance are mapped. Positions 2 and 3 ("mode" and
            // "moment") fall through to the throw.
            switch(getsNamesIndex(tOMSymbol.getName())) {
            case 0:
            	return encodeNary(fOMObject,"mean([",",","])");
            case 1:
            	return encodeNary(fOMObject,"median([",",","])");
            case 4:
            	// "sdev" maps to std and "variance" maps to var. All operands are gathered into
            	// one Maxima list "[...]" inside the call.
            	return encodeNary(fOMObject,"std([",",","])");
            case 5:
            	return encodeNary(fOMObject,"var([",",","])");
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
