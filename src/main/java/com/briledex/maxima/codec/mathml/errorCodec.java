package com.briledex.maxima.codec.mathml;

import nl.tue.win.riaca.openmath.codec.CDCodec;
import nl.tue.win.riaca.openmath.codec.Codec;
import nl.tue.win.riaca.openmath.codec.CodecDecodeException;
import nl.tue.win.riaca.openmath.codec.CodecEncodeException;
import nl.tue.win.riaca.openmath.lang.OMObject;

/**
 * OpenMath Version of the error codec.<br>
 * This class is the OpenMath version of the error codec. It encodes and decodes nothing; every call throws.
 */
public class errorCodec extends CDCodec {

    /**
     * Symbol names this codec answers for; encoding and decoding below throw for every one of
     * them.
     */
    public String sNames[] = {"unexpected_symbol", "unhandled_symbol", "unsupported_CD"};

    /**
     * Empty constructor.<br>
     * Creates a new instance of this codec.
     */
    public errorCodec() {
    }

    /**
     * Constructor that sets the parent codec
     * @param fParent the parent codec
     */
    public errorCodec( Codec fParent ) {
        mParent=fParent;
    }

    // OpenMath Encoding

    /**
     * Always fails to encode the given OM object.
     * @param fOMObject the OM object to encode
     * @throws CodecEncodeException always
     * @return never returns normally
     */
    @Override
    public String encodeOMObject( OMObject fOMObject ) throws CodecEncodeException {
        // Concatenation prints a null argument as "null", so even a null object ends in this
        // exception.
        throw new CodecEncodeException("Unable to encode: " + fOMObject);
    }

    // OpenMath Decoding.

    /**
     * Always fails to decode the given string.
     * @param fMaximaSyntax the Maxima expression in String syntax
     * @throws CodecDecodeException always
     * @return never returns normally
     */
    @Override
    public OMObject decodeOMObject( String fMaximaSyntax ) throws CodecDecodeException {
        // Decoding throws for every string, including an empty or null one.
        throw new CodecDecodeException("Unable to decode: " + fMaximaSyntax );
    }
}
