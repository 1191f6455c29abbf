/*
 * Encodes OpenMath list, map and suchthat applications as Maxima text, and decoding always throws.
 * encodeOMObject first requires an application with a symbol head. The head's name then selects a
 * bracketed list literal, a map(...) call, or a binary ?filter(...) call built by an inherited
 * helper. Every operand is encoded recursively through mParent.
 */
package com.briledex.maxima.codec.mathml;

import com.briledex.maxima.codec.MaximaCDCodec;

import nl.tue.win.riaca.openmath.codec.Codec;
import nl.tue.win.riaca.openmath.codec.CodecDecodeException;
import nl.tue.win.riaca.openmath.codec.CodecEncodeException;
import nl.tue.win.riaca.openmath.lang.OMApplication;
import nl.tue.win.riaca.openmath.lang.OMObject;
import nl.tue.win.riaca.openmath.lang.OMSymbol;

public class list1Codec extends MaximaCDCodec {

      /**
       * The position of each name is its case number in encodeOMObject.
       */
      public String[] sNames = { "list", "map", "suchthat" };

      public list1Codec() {
      }

      public list1Codec(Codec fParent) {
	  mParent = fParent;
      }

      public String encodeOMObject(OMObject fOMObject) throws CodecEncodeException {
	  OMObject tOMObject;
          OMSymbol tOMSymbol;
  	  // Input must be an OMApplication; any other object, such as a bare symbol, cannot be encoded.
  	  if (!(fOMObject instanceof OMApplication))
  	      throw new CodecEncodeException("Unable to encode: " + fOMObject);
  	  OMApplication tApplication = (OMApplication) fOMObject;

	  tOMObject = tApplication.getElementAt(0);
	  if (tOMObject instanceof OMSymbol) {
	      tOMSymbol = (OMSymbol) tOMObject;
	      switch (getsNamesIndex(tOMSymbol.getName())) {
		  case 0:  return encodeList(fOMObject);	// [elem1,...elemN]
		  case 1:  return encodeMap(fOMObject);		// map(elem1,elem2)
		  // The leading ? is Maxima syntax for naming a Lisp-level function, so suchthat is sent
		  // to filter with its two operands in their given order.
		  case 2:  return encodeBinary(fOMObject, "?filter(", ",", ")");	// ?filter(elem1,elem2)
	      }
	  }
	  throw new CodecEncodeException("Unable to encode: " + fOMObject);
      }

      public OMObject decodeOMObject(String fmaximaSyntax) throws CodecDecodeException {
          throw new CodecDecodeException("Unable to decode: " + fmaximaSyntax);
      }

      /**
       * Writes elements 1 onward as a comma-separated bracketed list, with a comma only before a
       * following element. So list(a,b) gives "[a,b]" and an empty list gives "[]".
       */
      public String encodeList(OMObject fOMObject) throws CodecEncodeException {
	  StringBuffer tResult = new StringBuffer();
	  OMApplication tApplication = (OMApplication) fOMObject;
	  int tIndex=1;
	  tResult.append("[");
	  while (tIndex < tApplication.getLength()) {
	      tResult.append(mParent.encodeOMObject(tApplication.getElementAt(tIndex)));
	      tIndex++;
	      if (tIndex < tApplication.getLength())
	          tResult.append(",");
	  }
	  tResult.append("]");
	  return tResult.toString();
      }

      /**
       * Element 1 is written as map's first argument and element 2 as its second, in OpenMath
       * order. A missing operand leaves an empty slot rather than raising an error: an application
       * of length 2 gives "map(f,)".
       */
      public String encodeMap(OMObject fOMObject) throws CodecEncodeException {
	  StringBuffer tResult = new StringBuffer();
	  OMApplication tApplication = (OMApplication) fOMObject;
	  tResult.append("map(");
	  if (tApplication.getLength() > 1) tResult.append(mParent.encodeOMObject(tApplication.getElementAt(1)));
	  tResult.append(",");
	  if (tApplication.getLength() > 2) tResult.append(mParent.encodeOMObject(tApplication.getElementAt(2)));
	  tResult.append(")");
	  return tResult.toString();
      }

      public String encodeSuchThat(OMObject fOMObject) throws CodecEncodeException {
	  throw new CodecEncodeException("Unable to encode: " + fOMObject);
      }

      public String[] getsNames() {
        return sNames;
      }

}
