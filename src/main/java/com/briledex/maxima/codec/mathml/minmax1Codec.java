/*
 * Encodes OpenMath max and min applications as Maxima max(...) and min(...) calls, and decoding
 * always throws. It extends CDCodec directly and looks names up with its own private getIndex. The
 * operands are not read from the outer application. They come from the nested application at its
 * element 1, and each is encoded through mParent.
 */
package com.briledex.maxima.codec.mathml;

import nl.tue.win.riaca.openmath.codec.CDCodec;
import nl.tue.win.riaca.openmath.codec.Codec;
import nl.tue.win.riaca.openmath.codec.CodecDecodeException;
import nl.tue.win.riaca.openmath.codec.CodecEncodeException;
import nl.tue.win.riaca.openmath.lang.OMApplication;
import nl.tue.win.riaca.openmath.lang.OMObject;
import nl.tue.win.riaca.openmath.lang.OMSymbol;

public class minmax1Codec extends CDCodec {

      public String[] sNames = { "max", "min" };

      public minmax1Codec() {
      }

      public minmax1Codec(Codec fParent) {
	  mParent = fParent;
      }

      public String encodeOMObject(OMObject fOMObject) throws CodecEncodeException {
  	  OMApplication tOMApplication;
	  OMSymbol tOMSymbol;
	  if (fOMObject instanceof OMApplication) {
	      tOMApplication = (OMApplication) fOMObject;
	      if (tOMApplication.getElementAt(0) instanceof OMSymbol) {
		  tOMSymbol = (OMSymbol) tOMApplication.getElementAt(0);
		  switch (getIndex(tOMSymbol.getName())) {
		      case 0: return encodeMax(fOMObject);
		      case 1: return encodeMin(fOMObject);
		  }
	      }
	  }
	  throw new CodecEncodeException("Unable to encode: " + fOMObject);
      }

      public OMObject decodeOMObject(String fmaximaSyntax) throws CodecDecodeException {
          throw new CodecDecodeException("Unable to decode: " + fmaximaSyntax);
      }

      /**
       * Compares names exactly, case included, and returns the position in sNames or -1. Since -1
       * matches no case in encodeOMObject, an unknown name leads to the exception there. fName
       * must not be null, because equals is called on it.
       */
      private int getIndex(String fName) {
          for (int i = 0; i < sNames.length; i++) {
              if (fName.equals(sNames[i]))
                  return i;
          }
          return -1;
      }

      /**
       * Element 1 must itself be an application, or the cast throws. Its elements from 1 onward
       * become the arguments and its own head at element 0 is skipped. So a max whose element 1 is
       * an application X(3,5) gives "max(3,5)".
       */
      public String encodeMax(OMObject fOMObject) throws CodecEncodeException {
	  StringBuffer tResult = new StringBuffer();

	  OMApplication tApplication = (OMApplication) fOMObject;
	  OMApplication pApplication = (OMApplication) tApplication.getElementAt(1); // skip nary
          int tIndex=1;

	  tResult.append("max(");
	  while (tIndex < pApplication.getLength()) {
	      tResult.append(mParent.encodeOMObject(pApplication.getElementAt(tIndex)));
	      tIndex++;
	      // The comma is added only when another operand follows, so there is no trailing comma. A
	      // nested application with no operands gives "max()".
	      if (tIndex < pApplication.getLength())
	          tResult.append(",");
	  }
	  tResult.append(")");

	  return tResult.toString();
      }

      /**
       * Same structure as encodeMax, but emits min(...), so the nested application X(3,5) gives
       * "min(3,5)".
       */
      public String encodeMin(OMObject fOMObject) throws CodecEncodeException {
          StringBuffer tResult = new StringBuffer();

     	  OMApplication tApplication = (OMApplication) fOMObject;
          OMApplication pApplication = (OMApplication) tApplication.getElementAt(1); // skip nary
          int tIndex=1;

          tResult.append("min(");
          while (tIndex < pApplication.getLength()) {
              tResult.append(mParent.encodeOMObject(pApplication.getElementAt(tIndex)));
              tIndex++;
              if (tIndex < pApplication.getLength())
                  tResult.append(",");
          }
          tResult.append(")");

          return tResult.toString();
      }

}
