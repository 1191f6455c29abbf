/*
 * Encodes OpenMath matrix, matrixrow and vector applications as Maxima text, and decoding always
 * throws. encodeOMObject accepts only an application whose head is a symbol. The name then chooses
 * the inherited n-ary helper: matrix becomes a matrix(...) call, while matrixrow and vector both
 * become bracketed Maxima lists. The three encode methods build the same shapes by hand, passing
 * each argument to mParent for recursive encoding.
 */
package com.briledex.maxima.codec.mathml;

import com.briledex.maxima.codec.MaximaCDCodec;

import nl.tue.win.riaca.openmath.codec.Codec;
import nl.tue.win.riaca.openmath.codec.CodecDecodeException;
import nl.tue.win.riaca.openmath.codec.CodecEncodeException;
import nl.tue.win.riaca.openmath.lang.OMApplication;
import nl.tue.win.riaca.openmath.lang.OMObject;
import nl.tue.win.riaca.openmath.lang.OMSymbol;

public class linalg2Codec extends MaximaCDCodec {

      /**
       * Positions 0 to 2 are the case numbers in encodeOMObject, so the array and the switch must
       * change together.
       */
      public String[] sNames = { "matrix", "matrixrow", "vector" };

      public linalg2Codec() {
      }

      public linalg2Codec(Codec fParent) {
	  mParent = fParent;
      }

      public String encodeOMObject(OMObject fOMObject) throws CodecEncodeException {
  	  OMApplication tApplication;
	  OMSymbol tOMSymbol;
	  if (fOMObject instanceof OMApplication) {
	      tApplication = (OMApplication) fOMObject;
	      if (tApplication.getElementAt(0) instanceof OMSymbol) {
		  tOMSymbol = (OMSymbol) tApplication.getElementAt(0);
		  switch (getsNamesIndex(tOMSymbol.getName())) {
		      case 0: return encodeNary(fOMObject, "matrix(", ",", ")");	// matrix(elem1,...,elemN)
		      case 1: return encodeNary(fOMObject, "[", ",", "]");	// [elem1,...elemN]
		      case 2: return encodeNary(fOMObject, "[", ",", "]");	// [elem1,...elemN]
		  }
	      }
	  }
	  throw new CodecEncodeException("Unable to encode: " + fOMObject);
      }
 
      public OMObject decodeOMObject(String fmaximaSyntax) throws CodecDecodeException {
          throw new CodecDecodeException("Unable to decode: " + fmaximaSyntax);
      }

      /**
       * Encodes elements 1 through length-1 as the arguments of matrix(...). Rows that encode as
       * lists give "matrix([a,b],[c,d])", and an application with no arguments gives "matrix()".
       */
      public String encodeMatrix(OMObject fOMObject) throws CodecEncodeException {
	  StringBuffer tResult = new StringBuffer();

	  OMApplication tApplication = (OMApplication) fOMObject;
	  int tIndex = 1;
	  tResult.append("matrix(");
	  while (tIndex < tApplication.getLength()) {
	      tResult.append(mParent.encodeOMObject(tApplication.getElementAt(tIndex)));
	      tIndex++;
	      // tIndex has already moved past the element just written, so a comma goes in only when
	      // another element follows. For length 3 that means exactly one comma, after element 1.
	      if (tIndex < tApplication.getLength())
	          tResult.append(",");
	  }
	  tResult.append(")");

	  return tResult.toString();
      }

      /**
       * Uses the same loop as encodeMatrix, but wraps the arguments in brackets, so a row with no
       * elements encodes as "[]".
       */
      public String encodeMatrixRow(OMObject fOMObject) throws CodecEncodeException {
          StringBuffer tResult = new StringBuffer();

          OMApplication tApplication = (OMApplication) fOMObject;
          int tIndex = 1;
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
       * Gives the same output as encodeMatrixRow: a vector of 1, 2 and 3 becomes "[1,2,3]" when
       * each entry encodes to its digit.
       */
      public String encodeVector(OMObject fOMObject) throws CodecEncodeException {

          StringBuffer tResult = new StringBuffer();

          OMApplication tApplication = (OMApplication) fOMObject;
          int tIndex = 1;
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

      public String[] getsNames() {
          return sNames;
      }
 
}
