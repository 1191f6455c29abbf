package com.briledex.maxima.codec.mathml;

import java.util.Enumeration;
import java.util.Vector;

import nl.tue.win.riaca.openmath.codec.CDCodec;
import nl.tue.win.riaca.openmath.codec.Codec;
import nl.tue.win.riaca.openmath.codec.CodecDecodeException;
import nl.tue.win.riaca.openmath.codec.CodecEncodeException;
import nl.tue.win.riaca.openmath.lang.OMApplication;
import nl.tue.win.riaca.openmath.lang.OMBinding;
import nl.tue.win.riaca.openmath.lang.OMObject;
import nl.tue.win.riaca.openmath.lang.OMSymbol;
import nl.tue.win.riaca.openmath.lang.OMVariable;

/**
 * OpenMath Version of the fns1 codec.<br>
 * This class encodes OpenMath expressions into Maxima strings.
 * Currently it supports the content dictionary fns1, although not everything is supported/implemented.
 */
public class fns1Codec extends CDCodec
{

    /**
     * names of the symbols in this content dictionary
     */
    public String sNames[] = {"domain", "identity", "image",
                                 "inverse", "lambda", "left_compose",
                                 "range"
                                };


    /**
     * Empty default constructor.<br>
     * Creates a new instance of fns1Codec
     */
    public fns1Codec()
    {
    }


    /**
     * Constructor that sets the parent codec
     * @param fParent The parent codec for this one
     */
    public fns1Codec( Codec fParent )
    {
        mParent = fParent;
    }



    // OpenMath Encoding

    /**
     * Encodes the given OM object into a Maxima string expression.
     * The specific "lambda" and "lambda with special form" semantics have been handled in this class.
     * @param fOMObject The OM object to encode
     * @throws CodecEncodeException if the object cannot be encoded
     * @return a Maxima expression in String syntax or null
     */
    @Override
    public String encodeOMObject( OMObject fOMObject ) throws CodecEncodeException
    {

        /* subject whether it is an OMApplication */
        if( fOMObject instanceof OMApplication )
        {
            // Only the type of the head, element 0, decides the dispatch; the arguments are
            // inspected by each encoder.
            OMApplication tApplication = (OMApplication)fOMObject;
            OMObject tOMObject = tApplication.getElementAt(0);

            /* we have an application with an OMSymbol */
            if( tOMObject instanceof OMSymbol )
            {
                OMSymbol tOMSymbol = (OMSymbol)tOMObject;

                /* dispatch */
                switch( getIndex( tOMSymbol.getName() ) )
                {
                    // The case numbers are positions in sNames; reordering the array without the
                    // cases sends symbols to the wrong encoder.
                    case 0:
                        return encodeDomain( fOMObject );
                    case 1:
                        return encodeIdentity( fOMObject );
                    case 2:
                        return encodeImage( fOMObject );
                    case 3:
                        return encodeInverse( fOMObject );
                    case 4:
                        return encodeLambda( fOMObject );
                    case 5:
                        return encodeLeftCompose( fOMObject );
                    case 6:
                        return encodeRange( fOMObject );
                    // Unknown names fall through; since fOMObject is an application, the binding
                    // branch below is skipped and the final throw is reached.
                    default:
                        break;
                }
            }

            /* application with an OMBinding */
            if( tOMObject instanceof OMBinding ) {
                // An application whose head is a binding is handled only when it is exactly two
                // fns1 lambda bindings; any other form reaches the final throw.
                if( inLambdaSpecialForm( tApplication ) )
                    return encodeLambdaSpecial( fOMObject );
            }
        }

        /* we have a binding here */
        if( fOMObject instanceof OMBinding )
        {
            // A bare binding is encoded only when its binder is named "lambda"; getIndex compares
            // names only, so the binder's CD is not checked here.
            OMBinding tBinding = (OMBinding)fOMObject;
            OMObject tOMObject = tBinding.getBinder();

            /* we have a binding with an OMSymbol*/
            if( tOMObject instanceof OMSymbol )
            {
                OMSymbol tOMSymbol = (OMSymbol)tOMObject;

                /* dispatch */
                switch( getIndex( tOMSymbol.getName() ) )
                {
                    case 4:
                        return encodeLambda( fOMObject );
                    default:
                        break;
                }
            }
        }

        /* no normal encoding */
        throw new CodecEncodeException("Unable to encode: " + fOMObject.toString() );
    }

    /**
     * Returns true when the application has the form as
     * APPLICATION(lambda vars body, lambda vars body)
     * otherwise false.
     * @param application subject to determine whether or not it is in the the lambda special form
     * @return true or false
     */
    private boolean inLambdaSpecialForm(OMApplication application) {
        // True only for exactly two elements, both bindings, both binders being the fns1 symbol
        // "lambda", e.g. application(lambda[x].x^2, lambda[y].y+1).
        OMObject first, second;

        /* length should be 2 */
        if (application.getLength() != 2) return false;

        /* get first and second */
        first  = application.getElementAt(0);
        second = application.getElementAt(1);
        if (first instanceof OMBinding && second instanceof OMBinding) {
            OMBinding aFirstBinding, aSecondBinding;
            OMObject firstBinder, secondBinder;
            OMSymbol firstSymbol, secondSymbol;

            /* set the first and second binding */
            aFirstBinding  = (OMBinding) first;
            aSecondBinding = (OMBinding) second;

            /* we need a symbol to check the names and symbols */
            firstBinder  = aFirstBinding.getBinder();
            secondBinder = aSecondBinding.getBinder();
            if (firstBinder instanceof OMSymbol && secondBinder instanceof OMSymbol) {

                /* the symbols */
                firstSymbol  = (OMSymbol) firstBinder;
                secondSymbol = (OMSymbol) secondBinder;

                /* are these two CD's fns1 and names lambda ?*/
                if ("fns1" .equals(firstSymbol .getCd()) &&
                        "fns1" .equals(secondSymbol.getCd()) &&
                        "lambda". equals(firstSymbol .getName()) &&
                        "lambda". equals(secondSymbol.getName()))
                    return true;
                else return false;
            } else return false;
        } else return false;
    }

    // OpenMath Decoding.

    /**
     * Decodes the given string and tries to turn it into an OM object.
     * @param fMaximaSyntax The Maxima expression in String syntax
     * @throws CodecDecodeException if the String cannot be decoded
     * @return an OM object that is represented in the string or null
     */
    @Override
    public OMObject decodeOMObject( String fMaximaSyntax ) throws CodecDecodeException
    {
        // This CD has no decoding; every string is rejected.
        throw new CodecDecodeException("Unable to decode: " + fMaximaSyntax );
    }


    /**
     * Returns the index of the Maxima symbol with the given name in sNames.
     * If it couldn't be found, then it will return -1.
     * @param fName The name of the element in sNames that you are looking for
     * @return the index of the name or -1 if not supported
     */
    private int getIndex( String fName )
    {
        /* iterate for the given name in the array */
        for( int i = 0; i < sNames.length; i++ )
            if( fName.equals( sNames[ i ] ) )
                return i;
        // -1 matches no case, so every switch goes to its default branch.
        return -1;
    }

    /**
     * encodeDomain(fOMObject)
     * @param fOMObject The OM Object that must be encoded
     * @throws CodecEncodeException if the object cannot be encoded
     * @return the Maxima syntax of the OM object
     */
    public String encodeDomain( OMObject fOMObject ) throws CodecEncodeException
    {
        throw new CodecEncodeException("Unable to encode: " + fOMObject.toString() );
    }


    /**
     * encodeIdentity(fOMObject)
     * @param fOMObject The OM Object that must be encoded
     * @throws CodecEncodeException if the object cannot be encoded
     * @return the Maxima syntax of the OM object
     */
    public String encodeIdentity( OMObject fOMObject ) throws CodecEncodeException
    {
        StringBuffer tResult = new StringBuffer();
        OMApplication tApplication = (OMApplication)fOMObject;

        // Only element 1 is encoded; any further arguments are ignored. For identity applied to x
        // the result is "identity(x)".
        tResult.append("identity(");

        /** make sure the element is available */

        if( tApplication.getLength() > 1 )
        {
            // Delegating to the parent lets the argument come from any CD.
            tResult.append( mParent.encodeOMObject( tApplication.getElementAt(1) ) );
            tResult.append(")");
            return tResult.toString();
        }

        /** not available */
        else throw new CodecEncodeException("Unable to encode: " + fOMObject.toString() );
    }


    /**
     * encodeImage(fOMObject)
     * @param fOMObject The OM Object that must be encoded
     * @throws CodecEncodeException if the object cannot be encoded
     * @return the Maxima syntax of the OM object
     */
    public String encodeImage( OMObject fOMObject ) throws CodecEncodeException
    {
        throw new CodecEncodeException("Unable to encode: " + fOMObject.toString() );
    }


    /**
     * encodeInverse(fOMObject)
     * @param fOMObject The OM Object that must be encoded
     * @throws CodecEncodeException if the object cannot be encoded
     * @return the Maxima syntax of the OM object
     */
    public String encodeInverse( OMObject fOMObject ) throws CodecEncodeException
    {
        // encodeOMObject calls this only from its application branch, so the cast holds on that
        // path.
        OMApplication tApplication = (OMApplication)fOMObject;
        /* element 0 is the inverse symbol itself, the function is the argument */
        OMObject      tChild       = tApplication.getLength() > 1 ? tApplication.getElementAt(1) : null;
        // A missing argument leaves tChild null, which fails the instanceof test below and throws
        // the encode exception.
        StringBuffer  tResult      = new StringBuffer();

        /* run sanity checks */

        if(tChild instanceof OMBinding)
        {
            tResult.append("Inverse(");
            tResult.append(mParent.encodeOMObject(tChild));
            tResult.append(")");
            return tResult.toString();
        } else
            throw new CodecEncodeException("Unable to encode, no functional child node: "+fOMObject);
    }


    /**
     * encodeLambda(fOMObject)
     * @param fOMObject The OM Object that must be encoded
     * @throws CodecEncodeException if the object cannot be encoded
     * @return the Maxima syntax of the OM object
     */
    public String encodeLambda( OMObject fOMObject ) throws CodecEncodeException
    {

        /* we have an OMObject here */
        StringBuffer tResult = new StringBuffer();

        /* run subject test */
        if( fOMObject instanceof OMBinding )
        {
            // Only a binding is accepted; anything else throws below.
            OMBinding tOMBinding = (OMBinding)fOMObject;
            Vector    tBoundVariables = tOMBinding.getVariables();
            int       tBoundVarSize   = tBoundVariables.size();
            OMObject  tBody           = tOMBinding.getBody();

            /* generate Maxima syntax */
            tResult.append("lambda([");

            /* iterate over the bound variables */
            for( int tIndex = 0; tIndex < tBoundVarSize; tIndex ++ )
            {
                tResult.append(mParent.encodeOMObject(tOMBinding.getVariableAt(tIndex)));

                /* another bound variable? */
                if( tIndex + 1 < tBoundVarSize ) tResult.append(",");
            }
            tResult.append("],  ");

            /* encode the body */
            if( tBody != null )
                tResult.append(mParent.encodeOMObject(tBody));
            else
                tResult.append(" nil ");

            /* return result */

            tResult.append(" )");
            return tResult.toString();
        } else throw new CodecEncodeException("Unable to encode: " + fOMObject.toString() );
    }

    /**
     * Construct an anonymous function from the given object application.
     * Use the mathdox expression to do that.
     * @param fOMObject the OM object application with a binding as first parameter
     * @return a Maxima string that represents the fOMObject
     * @throws CodecEncodeException if fOMObject could not be encoded
     */
    private String encodeLambdaSpecial(OMObject fOMObject) throws CodecEncodeException {
        // Called only after inLambdaSpecialForm returned true, so element 1 exists and both
        // elements are bindings.
        OMApplication application;
        OMObject      first;
        OMObject      second;
        OMBinding     secondBinding;
        StringBuffer  buffer;

        /* take application and get first and second argument */

        application = (OMApplication) fOMObject;
        first = application.getElementAt(0);
        second = application.getElementAt(1);
        secondBinding = (OMBinding) second;

        /* use the buffer */

        buffer = new StringBuffer();
        buffer.append("?mathdoxlambdaspecial(");

        /* add the variables */

        Enumeration tEVariables = secondBinding.getVariables().elements() ;
        StringBuffer tVarStr = new StringBuffer();
        int tIndex = 0;
        while (tEVariables.hasMoreElements()) {
          OMVariable tVar = (OMVariable) tEVariables.nextElement();
          if (tIndex > 0)
            tVarStr.append(",");
          tVarStr.append(mParent.encodeOMObject(tVar));
          tIndex++;
        }
        // One variable is written bare ("y,"), several as a list ("[x,y],"); no variables leave
        // just ",".
        if( tIndex > 1) {
          buffer.append("[" + tVarStr + "],");
        } else {
          buffer.append( tVarStr.toString() + "," );
        }

        /* encode the "tail-expression" */

        buffer.append(encodeOMObject(first));
        buffer.append("(");
        buffer.append(encodeOMObject(second));
        buffer.append(")");
        // This parenthesis closes "?mathdoxlambdaspecial(".
        buffer.append(")");
        return buffer.toString();
    }


    /**
     * encodeLeftCompose(fOMObject)
     * @param fOMObject The OM Object that must be encoded
     * @throws CodecEncodeException if the object cannot be encoded
     * @return the Maxima syntax of the OM object
     */
    public String encodeLeftCompose( OMObject fOMObject ) throws CodecEncodeException
    {
        // left_compose needs the symbol plus two functions, so the length must be at least 3;
        // extra arguments are ignored.
        OMApplication tApplication = (OMApplication)fOMObject;
        StringBuffer tResult = new StringBuffer();

        /* make sure there are two elements left */

        if( tApplication.getLength() > 2 )
        {

            OMObject frstFunction = tApplication.getElementAt(1);
            OMObject scndFunction = tApplication.getElementAt(2);

            /* make sure both are bindings */

            if( frstFunction instanceof OMBinding && scndFunction instanceof OMBinding )
            {
                OMBinding frstBinding = (OMBinding)frstFunction;
                OMBinding scndBinding = (OMBinding)scndFunction;

                // Builds the composite as lambda([v], f(g(v))). Only each binding's first variable
                // is used, so f = lambda[x].x^2 and g = lambda[y].y+1 give lambda([y], (y+1)^2) in
                // the parent's syntax.
                tResult.append("lambda([");
                tResult.append(mParent.encodeOMObject(scndBinding.firstVariable()));
                tResult.append("],");
                // f's body has its first variable replaced by g's body through betaReduce, which
                // removes the need to emit a nested call.
                tResult.append(mParent.encodeOMObject(frstBinding.betaReduce(frstBinding.firstVariable(),scndBinding.getBody())));
                tResult.append(")");
                return tResult.toString();
            } else throw new CodecEncodeException("No function to compose: " + fOMObject.toString() );
        } else throw new CodecEncodeException("Missing argument in compose: " + fOMObject.toString() );
    }


    /**
     * encodeRange(fOMObject)
     * @param fOMObject The OM Object that must be encoded
     * @throws CodecEncodeException if the object cannot be encoded
     * @return the Maxima syntax of the OM object
     */
    public String encodeRange( OMObject fOMObject ) throws CodecEncodeException
    {
        throw new CodecEncodeException("Unable to encode: " + fOMObject.toString() );
    }
}
