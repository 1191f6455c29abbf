/*
 * Encodes two OpenMath symbol applications as Maxima strings; decoding is never supported.
 * encodeOMObject reads an application's head symbol and maps its name to an index with the
 * inherited getsNamesIndex. It routes normal_form to encodeFunction and simplified_form to the
 * inherited encodeUnary. Any other index ends in CodecEncodeException.
 */
package com.briledex.maxima.codec.leam;

import com.briledex.maxima.codec.MaximaCDCodec;

import nl.tue.win.riaca.openmath.codec.Codec;
import nl.tue.win.riaca.openmath.codec.CodecDecodeException;
import nl.tue.win.riaca.openmath.codec.CodecEncodeException;
import nl.tue.win.riaca.openmath.lang.OMApplication;
import nl.tue.win.riaca.openmath.lang.OMObject;
import nl.tue.win.riaca.openmath.lang.OMSymbol;

public class trs1Codec extends MaximaCDCodec
{
     /**
      * Only the first two entries have a case in encodeOMObject.
      */
     public String [] sNames =
          {"normal_form",
           "simplified_form",
           "rewriting_by",
           "term_rewriting_system",
           "trs",
           "rewrite_rule"};
     
     
     public trs1Codec (){}

     public trs1Codec ( Codec fParent )
          {
          super ( );
          mParent = fParent;
          }
     public String encodeOMObject ( OMObject fOMObject )
          throws CodecEncodeException
          {
          // The cast assumes an application; any other object throws ClassCastException rather
          // than CodecEncodeException.
          OMApplication tApplication =
               (OMApplication) fOMObject;
          OMObject tOMObject =
               tApplication.getElementAt ( 0 );

          if ( tOMObject instanceof OMSymbol )
               {
               OMSymbol tOMSymbol = (OMSymbol) tOMObject;

               switch ( getsNamesIndex(tOMSymbol.getName()) )
                    {
                    case 0:  // normal_form
                         return encodeFunction(fOMObject);
                    case 1: // simplified_form
                         return encodeUnary(fOMObject, "(x->Image(", ",x))");
                    }
               }
          throw new CodecEncodeException (
               "Unable to encode: " + fOMObject.toString() );
          }
     /**
      * Every input throws, because decoding is not supported.
      */
     public OMObject decodeOMObject ( String fMaximaSyntax )
          throws CodecDecodeException
          {
          throw new CodecDecodeException (
               "Unable to decode: " + fMaximaSyntax );
          }
     /**
      * Writes MappingByFunction(first argument, second argument, third argument), the arguments
      * being the elements after the head symbol.
      */
     private String encodeFunction ( OMObject fOMObject )
          throws CodecEncodeException
          {
          StringBuffer tResult = new StringBuffer ();
          OMApplication tApplication = (OMApplication) fOMObject;

          tResult.append ( "MappingByFunction(" );
          tResult.append ( encodeElement ( fOMObject, 1 ) );
          tResult.append ( "," );
          tResult.append ( encodeElement ( fOMObject, 2 ) );
          tResult.append ( "," );
          // getLength counts the head too, so a length above 3 means a third argument is present.
          if (tApplication.getLength() > 3)
               {
               tResult.append ( encodeElement ( fOMObject, 3 ) );
               }
          else
               {
               // Without a third argument, the function defaults to the constant map x->0.
               tResult.append ( "x->0" );
               }
          tResult.append ( ")" );
          return ( tResult.toString ( ) );
          }
     public String[] getsNames()
          {
          return sNames;
          }
}
