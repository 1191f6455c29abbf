/*
 * Encodes OpenMath logic symbols as Maxima text, and decoding always throws. The bare symbols true
 * and false become Maxima literals. Applications of and, or, not, implies, equivalent and xor are
 * built by inherited unary, binary and n-ary helpers. encodeAnd and encodeOr build and/or chains
 * by hand, encoding each operand through mParent.
 */
package com.briledex.maxima.codec.mathml;

import com.briledex.maxima.codec.MaximaCDCodec;

import nl.tue.win.riaca.openmath.codec.Codec;
import nl.tue.win.riaca.openmath.codec.CodecDecodeException;
import nl.tue.win.riaca.openmath.codec.CodecEncodeException;
import nl.tue.win.riaca.openmath.lang.OMApplication;
import nl.tue.win.riaca.openmath.lang.OMObject;
import nl.tue.win.riaca.openmath.lang.OMSymbol;

public class logic1Codec extends MaximaCDCodec {

      /**
       * The position of each name is the case number used in both switches of encodeOMObject.
       */
      public String[] sNames = { "and", "equivalent", "false", "implies", "not", "or", "true", "xor" };

      public logic1Codec() {
      }

      public logic1Codec(Codec fParent) {
	  mParent = fParent;
      }

      public String encodeOMObject(OMObject fOMObject) throws CodecEncodeException {
  	  OMApplication tApplication;
  	  OMSymbol tOMSymbol;

	  // Symbols are tested first because true and false appear without arguments. Any other bare
	  // symbol, such as "and", falls through, and since it is not an application it reaches the
	  // exception.
	  if (fOMObject instanceof OMSymbol) {	//symbol
	      tOMSymbol = (OMSymbol) fOMObject;
	      switch (getsNamesIndex(tOMSymbol.getName())) {
	          case 2: return "false";			// false
	          case 6: return "true";			// true
	      }
	  }
	  if (fOMObject instanceof OMApplication) {	//application
	      tApplication = (OMApplication) fOMObject;
	      OMObject tOMObject = tApplication.getElementAt(0);
	      if (tOMObject instanceof OMSymbol) {
	          tOMSymbol = (OMSymbol) tOMObject;
	          switch (getsNamesIndex(tOMSymbol.getName())) {
		      case 0: return encodeNary(fOMObject, "(", " and ", ")");	// (elem1 and ... elemN)
		      // Equivalence becomes Maxima's equal(a,b) call rather than an infix operator.
		      case 1: return encodeBinary(fOMObject, "equal(", ",", ")");	// equal(elem1, elem2)
		      // Implication is rewritten as (not a) or b, in outer parentheses so that it stays one
		      // operand inside and.
		      case 3: return encodeBinary(fOMObject, "(not (", ") or (", "))"); // (not (elem1) or (elem2))
		      case 4: return encodeUnary(fOMObject, "not(", ")");		// not(elem1)
		      case 5: return encodeNary(fOMObject, "(", " or ", ")");	// (elem1 or ... elemN)
		      // All operands go to a Lisp-level xor, reached through the ? prefix, as one
		      // bracketed list.
		      case 7: return encodeNary(fOMObject, "?xor([", ",", "])");	// ?xor([elem1,...elemN])
		  }
	      }
	  }
	  throw new CodecEncodeException("Unable to encode: " + fOMObject);
      }

      public OMObject decodeOMObject(String fmaximaSyntax) throws CodecDecodeException {
          throw new CodecDecodeException("Unable to decode: " + fmaximaSyntax);
      }

      /**
       * Encodes elements from 1 onward until one reads as null, wrapping each in parentheses, so
       * three operands p, q and r give "(p) and (q) and (r)". An application with no operands
       * leaves tIndex at 1 and returns an empty string.
       */
      public String encodeAnd(OMObject fOMObject) throws CodecEncodeException {
	  StringBuffer tResult = new StringBuffer();

	  OMApplication tApplication = (OMApplication) fOMObject;
	  String tLeafResult;
	  int tIndex=1;

	  while (tApplication.getElementAt(tIndex) != null) {
	      if (tIndex > 1)
	          tResult.append(" and ");

	      tLeafResult = mParent.encodeOMObject(tApplication.getElementAt(tIndex));
	      if (tLeafResult == null) {
	          // Zero works as the failure flag because any run that finishes normally leaves
	          // tIndex at 1 or more. A null leaf result therefore reaches the exception instead of
	          // returning partial text.
	          tIndex = 0;
	          break;
   	      }

              tResult.append("(");
              tResult.append(tLeafResult);
              tResult.append(")");
	      tIndex++;
	  }

	  if (tIndex != 0)
              return tResult.toString();
          throw new CodecEncodeException("Unable to encode: " + fOMObject);
     }

      /**
       * Mirrors encodeAnd but joins the operands with " or ", so two operands a and b give "(a) or
       * (b)".
       */
      public String encodeOr(OMObject fOMObject) throws CodecEncodeException {
          StringBuffer tResult = new StringBuffer();

          OMApplication tApplication = (OMApplication) fOMObject;
          String tLeafResult;
          int tIndex=1;

          while (tApplication.getElementAt(tIndex) != null) {
              if (tIndex > 1)
                  tResult.append(" or ");

              tLeafResult = mParent.encodeOMObject(tApplication.getElementAt(tIndex));
              if (tLeafResult == null) {
                  tIndex = 0;
                  break;
              }

              tResult.append("(");
              tResult.append(tLeafResult);
              tResult.append(")");
              tIndex++;
          }

          if (tIndex != 0)
              return tResult.toString();
          throw new CodecEncodeException("Unable to encode: " + fOMObject);
     }

      public String[] getsNames() {
        return sNames;
      }

}
