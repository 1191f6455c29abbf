package com.briledex.maxima.codec.mathml;

import com.briledex.maxima.codec.MaximaCDCodec;

import nl.tue.win.riaca.openmath.codec.Codec;
import nl.tue.win.riaca.openmath.codec.CodecDecodeException;
import nl.tue.win.riaca.openmath.codec.CodecEncodeException;
import nl.tue.win.riaca.openmath.lang.OMApplication;
import nl.tue.win.riaca.openmath.lang.OMObject;
import nl.tue.win.riaca.openmath.lang.OMSymbol;

/**
 * OpenMath Version of the interval1 codec.<br>
 * This class encodes OpenMath expressions into Maxima strings.
 * Currently it supports the content dictionary interval1, although not everything is supported/implemented.
 */
public class interval1Codec extends MaximaCDCodec
{

    /**
     * names of the symbols in this content dictionary
     */
    public String sNames[] = {"integer_interval", "interval",
                                 "interval_cc", "interval_co",
                                 "interval_oc", "interval_oo"};


    /**
     * Empty default constructor.<br>
     * Creates a new instance of interval1Codec
     */
    public interval1Codec()
    {
    }


    /**
     * Constructor that sets the parent codec
     * @param fParent the parent codec for this one
     */
    public interval1Codec( Codec fParent )
    {
        mParent = fParent;
    }



    // OpenMath Encoding

    /**
     * Encodes the given OM object into a Maxima string expression.
     * @param fOMObject the OM object to encode
     * @throws CodecEncodeException if the object cannot be encoded
     * @return a Maxima expression in String syntax or null
     */
    @Override
    public String encodeOMObject( OMObject fOMObject ) throws CodecEncodeException
    {

        /** subject whatever fOMObject is */
        if( fOMObject instanceof OMApplication )
        {
            // A non-application skips the switch and reaches the final throw.
            OMApplication tOMApplication = (OMApplication)fOMObject;

            /** get the symbol */
            OMSymbol tOMSymbol = (OMSymbol)tOMApplication.getElementAt(0);

            /** switch the symbol name */
            switch( getsNamesIndex( tOMSymbol.getName() ) )
            {
                case 0:
                    // integer_interval(a, b) becomes "makelist(i,i,a,b)", the integers from a to
                    // b. For example, integer_interval(2, 5) gives makelist(i,i,2,5), that is
                    // [2,3,4,5].
                    return encodeBinary( fOMObject, "makelist(i,i,", ",", ")");
                case 1:
                    // This and the remaining interval cases dispatch to encoders that always
                    // throw.
                    return encodeInterval( fOMObject );
                case 2:
                    return encodeIntervalCC( fOMObject );
                case 3:
                    return encodeIntervalCO( fOMObject );
                case 4:
                    return encodeIntervalOC( fOMObject );
                case 5:
                    return encodeIntervalOO( fOMObject );
                default:
                    break;
            }
        }
        // Reached for unknown names and for anything that is not an application.
        throw new CodecEncodeException( "Unable to encode: " + fOMObject );
    }

    // OpenMath Decoding.

    /**
     * Decodes the given string and tries to turn it into an OM object.
     * @param fMaximaSyntax the Maxima expression in String syntax
     * @throws CodecDecodeException if the String cannot be decoded
     * @return an OM object that is represented in the string or null
     */
    @Override
    public OMObject decodeOMObject( String fMaximaSyntax ) throws CodecDecodeException
    {
        throw new CodecDecodeException("Unable to decode: " + fMaximaSyntax );
    }

    /**
     * encodeIntegerInterval
     * @param fOMObject the OM Object that must be encoded
     * @throws CodecEncodeException if the object cannot be encoded
     * @return the Maxima syntax of the OM object
     */
    public String encodeIntegerInterval( OMObject fOMObject ) throws CodecEncodeException
    {
        // Always throws; the dispatch above encodes integer_interval inline with makelist.
        throw new CodecEncodeException( "Unable to encode: " + fOMObject );
    }

    /**
     * encodeInterval
     * @param fOMObject the OM Object that must be encoded
     * @throws CodecEncodeException if the object cannot be encoded
     * @return the Maxima syntax of the OM object
     */
    public String encodeInterval( OMObject fOMObject ) throws CodecEncodeException
    {
        throw new CodecEncodeException( "Unable to encode: " + fOMObject );
    }

    /**
     * encodeIntervalCC
     * @param fOMObject the OM Object that must be encoded
     * @throws CodecEncodeException if the object cannot be encoded
     * @return the Maxima syntax of the OM object
     */
    public String encodeIntervalCC( OMObject fOMObject ) throws CodecEncodeException
    {
        throw new CodecEncodeException( "Unable to encode: " + fOMObject );
    }

    /**
     * encodeIntervalCO
     * @param fOMObject the OM Object that must be encoded
     * @throws CodecEncodeException if the object cannot be encoded
     * @return the Maxima syntax of the OM object
     */
    public String encodeIntervalCO( OMObject fOMObject ) throws CodecEncodeException
    {
        throw new CodecEncodeException( "Unable to encode: " + fOMObject );
    }

    /**
     * encodeIntervalOC
     * @param fOMObject the OM Object that must be encoded
     * @throws CodecEncodeException if the object cannot be encoded
     * @return the Maxima syntax of the OM object
     */
    public String encodeIntervalOC( OMObject fOMObject ) throws CodecEncodeException
    {
        throw new CodecEncodeException( "Unable to encode: " + fOMObject );
    }

    /**
     * encodeIntervalOO
     * @param fOMObject the OM Object that must be encoded
     * @throws CodecEncodeException if the object cannot be encoded
     * @return the Maxima syntax of the OM object
     */
    public String encodeIntervalOO( OMObject fOMObject ) throws CodecEncodeException
    {
        throw new CodecEncodeException( "Unable to encode: " + fOMObject );
    }

    /** Return the available names */

    @Override
    public String[] getsNames() {
        // The field itself is returned, not a copy, so callers share this array.
        return sNames;
    }
}
