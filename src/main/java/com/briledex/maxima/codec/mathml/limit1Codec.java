package com.briledex.maxima.codec.mathml;

import com.briledex.maxima.codec.MaximaCDCodec;

import nl.tue.win.riaca.openmath.codec.Codec;
import nl.tue.win.riaca.openmath.codec.CodecDecodeException;
import nl.tue.win.riaca.openmath.codec.CodecEncodeException;
import nl.tue.win.riaca.openmath.lang.OMApplication;
import nl.tue.win.riaca.openmath.lang.OMBinding;
import nl.tue.win.riaca.openmath.lang.OMObject;
import nl.tue.win.riaca.openmath.lang.OMSymbol;

/**
 * OpenMath Version of the limit1 codec.<br>
 * This class encodes OpenMath expressions into Maxima strings.
 * Currently it supports the content dictionary limit1, although not everything is supported/implemented.
 */
public class limit1Codec extends MaximaCDCodec
{

    /**
     * names of the symbols in this content dictionary
     */
    public String sNames[] = {"above", "below", "both_sides", "limit",
                                 "null"};


    /**
     * Empty default constructor.<br>
     * Creates a new instance of limit1Codec
     */
    public limit1Codec()
    {
    }


    /**
     * Constructor that sets the parent codec
     * @param fParent the parent codec for this one
     */
    public limit1Codec( Codec fParent )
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
        /** we must have an application */
        if( fOMObject instanceof OMApplication )
        {
            // A limit application is laid out as: element 1 the limit point, element 2 the method
            // symbol, element 3 the function as a binding.
            OMApplication tOMApplication;
            OMSymbol tOMSymbol;

            /** get the symbol */
            tOMApplication = (OMApplication)fOMObject;
            if( tOMApplication.getElementAt(0) instanceof OMSymbol )
            {
                tOMSymbol = (OMSymbol)tOMApplication.getElementAt(0);

                /** switch the symbol name */
                switch( getsNamesIndex( tOMSymbol.getName() ) )
                {
                    // Only "limit" is dispatched; above, below, both_sides and null appear only as
                    // the method argument inside a limit.
                    case 3:
                        return encodeLimit( fOMObject );
                    default:
                        break;
                }
            }
        }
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
     * encodeAbove
     * @param fOMObject The OM Object that must be encoded
     * @throws CodecEncodeException if the object cannot be encoded
     * @return the Maxima syntax of the OM object
     */
    public String encodeAbove( OMObject fOMObject ) throws CodecEncodeException
    {
        if( fOMObject instanceof OMApplication )
        {
            OMApplication tLim  = (OMApplication)fOMObject;
            // Element 2, the method, was already read by encodeLimit, which chose this encoder.
            OMObject tVal       = tLim.getElementAt(1);
            OMObject tFunction  = tLim.getElementAt(3);
            StringBuffer tResult = new StringBuffer();

            // Appending before the binding check does no harm; on failure the buffer is discarded
            // with the exception.
            tResult.append("limit(");
            if (tFunction instanceof OMBinding)
            {
                OMBinding tFun      = (OMBinding)tFunction;
                // Only the first bound variable is used; any others are ignored.
                OMObject  tVar      = tFun.firstVariable();
                OMObject  tExpr     = tFun.getBody();
                // The order is body, variable, point, direction, matching Maxima's limit(expr,
                // var, val, dir). limit(0, above, lambda[x].1/x) gives "limit(1/x , x, 0,plus) ".
                tResult.append(mParent.encodeOMObject(tExpr));
                tResult.append(" , ");
                tResult.append(mParent.encodeOMObject(tVar));
                tResult.append(", ");
                tResult.append(mParent.encodeOMObject(tVal));
                tResult.append(",plus) ");
                return tResult.toString();
            } else throw new CodecEncodeException( "Unable to encode: " + fOMObject );
        } else throw new CodecEncodeException( "Unable to encode: " + fOMObject );
    }

    /**
     * encodeBelow
     * @param fOMObject The OM Object that must be encoded
     * @throws CodecEncodeException if the object cannot be encoded
     * @return the Maxima syntax of the OM object
     */
    public String encodeBelow( OMObject fOMObject ) throws CodecEncodeException
    {
        if( fOMObject instanceof OMApplication )
        {
            OMApplication tLim  = (OMApplication)fOMObject;
            OMObject tVal       = tLim.getElementAt(1);
            OMObject tFunction  = tLim.getElementAt(3);
            StringBuffer tResult = new StringBuffer();

            tResult.append("limit(");
            if (tFunction instanceof OMBinding)
            {
                OMBinding tFun      = (OMBinding)tFunction;
                OMObject  tVar      = tFun.firstVariable();
                OMObject  tExpr     = tFun.getBody();
                tResult.append(mParent.encodeOMObject(tExpr));
                tResult.append(" , ");
                tResult.append(mParent.encodeOMObject(tVar));
                tResult.append(", ");
                tResult.append(mParent.encodeOMObject(tVal));
                // "minus" asks Maxima for the limit from below.
                tResult.append(",minus) ");
                return tResult.toString();
            } else throw new CodecEncodeException( "Unable to encode: " + fOMObject );
        } else throw new CodecEncodeException( "Unable to encode: " + fOMObject );
    }

    /**
     * encodeBothSides
     * @param fOMObject The OM Object that must be encoded
     * @throws CodecEncodeException if the object cannot be encoded
     * @return the Maxima syntax of the OM object
     */
    public String encodeBothSides( OMObject fOMObject ) throws CodecEncodeException
    {
        if( fOMObject instanceof OMApplication )
        {
            OMApplication tLim  = (OMApplication)fOMObject;
            OMObject tVal       = tLim.getElementAt(1);
            OMObject tFunction  = tLim.getElementAt(3);
            StringBuffer tResult = new StringBuffer();

            tResult.append("limit(");
            if (tFunction instanceof OMBinding)
            {
                OMBinding tFun      = (OMBinding)tFunction;
                OMObject  tVar      = tFun.firstVariable();
                OMObject  tExpr     = tFun.getBody();
                tResult.append(mParent.encodeOMObject(tExpr));
                tResult.append(" , ");
                tResult.append(mParent.encodeOMObject(tVar));
                tResult.append(", ");
                tResult.append(mParent.encodeOMObject(tVal));
                // No direction argument, so Maxima takes the two-sided limit.
                tResult.append(") ");
                return tResult.toString();
            } else throw new CodecEncodeException( "Unable to encode: " + fOMObject );
        } else throw new CodecEncodeException( "Unable to encode: " + fOMObject );
    }

    /**
     * encodeLimit
     * @param fOMObject the OM Object that must be encoded
     * @throws CodecEncodeException if the object cannot be encoded
     * @return the Maxima syntax of the OM object
     */
    public String encodeLimit( OMObject fOMObject ) throws CodecEncodeException
    {
        OMApplication tOMApplication;
        OMSymbol tOMSymbol;

        /** depending on the symbol that is given again generate a different approach */

        if( fOMObject instanceof OMApplication )
        {
            tOMApplication = (OMApplication)fOMObject;
            // The method symbol sits at element 2; a missing or non-symbol method reaches the
            // final throw.
            if( tOMApplication.getElementAt(2) instanceof OMSymbol )
            {
                /** we have a symbol, so take the name and select */
                tOMSymbol = (OMSymbol)tOMApplication.getElementAt(2);
                // Only the method's name is compared, not its CD.
                switch( getsNamesIndex( tOMSymbol.getName() ) )
                {
                    case 0:
                        return encodeAbove( fOMObject );
                    case 1:
                        return encodeBelow( fOMObject );
                    case 2:
                        return encodeBothSides( fOMObject );
                    // The method "null" is encoded the same way as both_sides, as a plain
                    // two-sided limit.
                    case 4:
                        return encodeBothSides( fOMObject );
                    default:
                        break;
                }
            }
        }
        throw new CodecEncodeException( "Unable to encode: " + fOMObject );
    }

    /** Return the available names */

    @Override
    public String[] getsNames() {
        // The field itself is returned, not a copy, so callers share this array.
        return sNames;
    }
}
