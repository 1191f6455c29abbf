package com.briledex.maxima.codec.mathml;

import com.briledex.maxima.codec.MaximaCDCodec;

import nl.tue.win.riaca.openmath.codec.Codec;
import nl.tue.win.riaca.openmath.codec.CodecDecodeException;
import nl.tue.win.riaca.openmath.codec.CodecEncodeException;
import nl.tue.win.riaca.openmath.lang.OMApplication;
import nl.tue.win.riaca.openmath.lang.OMObject;
import nl.tue.win.riaca.openmath.lang.OMSymbol;

/**
 * OpenMath Version of the integer1 codec.<br>
 * This class encodes OpenMath expressions into Maxima strings.
 * Currently it supports the content dictionary integer1, although not everything is supported/implemented.
 */
public class integer1Codec extends MaximaCDCodec
{

    /**
     * names of the symbols in this content dictionary
     */
    public String sNames[] = {"factorial", "factorof",
                                 "quotient", "remainder"};


    /**
     * Empty default constructor.<br>
     * Creates a new instance of integer1Codec
     */
    public integer1Codec()
    {
    }


    /**
     * Constructor that sets the parent codec
     * @param fParent the parent codec for this one
     */
    public integer1Codec( Codec fParent )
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

        /** we have an OMObject here */
        OMApplication tApplication = (OMApplication)fOMObject;
        // The cast is unchecked; a non-application throws ClassCastException, not
        // CodecEncodeException.
        OMObject tOMObject = tApplication.getElementAt(0);

        /** run subject test */
        if( tOMObject instanceof OMSymbol )
        {
            OMSymbol tOMSymbol = (OMSymbol)tOMObject;
            // The cases follow the order of sNames; changing the array without the cases sends
            // symbols to the wrong encoder.
            switch( getsNamesIndex( tOMSymbol.getName() ) )
            {
                case 0:
                    // The prefix, separator and suffix passed here fix the Maxima spelling of each
                    // operator.
                    return encodeUnary( fOMObject, "factorial(", ")" );
                case 1:
                    return encodeFactorof( fOMObject );
                case 2:
                    return encodeBinary( fOMObject, "quotient(", ",", ")" );
                case 3:
                    return encodeBinary( fOMObject, "remainder(", ",", ")");
                default:
                    break;
            }
        }
        throw new CodecEncodeException("Unable to encode: " + fOMObject );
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

    /** Encode the factorof relation */

    public String encodeFactorof( OMObject fOMObject ) throws CodecEncodeException {
        StringBuffer tResult;
        OMApplication tApplication;
        String tLeafResult;

        /** use the string-buffer and the application */

        tResult = new StringBuffer();
        // factorof(a, b) asks whether a divides b, so the arguments swap: factorof(3, 12) gives
        // "is(remainder(12,3)=0)".
        tApplication = (OMApplication)fOMObject;

        /**
         * We have to generate:
         * is(remainder(arg2, arg1) = 0)
         */

        tResult.append("is(remainder(");

        /** get the second argument */

        if( tApplication.getElementAt(2) != null)
        {
            tLeafResult = mParent.encodeOMObject( tApplication.getElementAt(2) );
            if( tLeafResult != null)
            {
                tResult.append(tLeafResult);
                tResult.append(",");
            } else
            {
                throw new CodecEncodeException("Unable to encode: " + fOMObject );
            }
        } else
        {
            throw new CodecEncodeException("Unable to encode: " + fOMObject );
        }

        /** get the first argument */

        if( tApplication.getElementAt(1) != null)
        {
            tLeafResult = mParent.encodeOMObject( tApplication.getElementAt(1) );
            if( tLeafResult != null)
            {
                tResult.append(tLeafResult);
                tResult.append(")=0)");
            } else
            {
                throw new CodecEncodeException("Unable to encode: " + fOMObject );
            }
        } else
        {
            throw new CodecEncodeException("Unable to encode: " + fOMObject );
        }

        /** return the result */
        return tResult.toString();
    }

    /** Return the available names */

    @Override
    public String[] getsNames() {
        // The field itself is returned, not a copy, so callers share this array.
        return sNames;
    }
}
