/*
 * Turns OpenMath applications of linear-algebra symbols into Maxima expression text, and any
 * attempt to decode fails. encodeOMObject reads the head symbol at element 0 and turns its name
 * into a case number. It then passes the whole application to an inherited unary or binary helper,
 * or to one of the selector and outer-product methods below. Those methods encode each operand
 * recursively through mParent, which only the one-argument constructor sets. A head that is not a
 * symbol, or that has an unlisted name, ends in a CodecEncodeException.
 */
package com.briledex.maxima.codec.mathml;

import com.briledex.maxima.codec.MaximaCDCodec;

import nl.tue.win.riaca.openmath.codec.Codec;
import nl.tue.win.riaca.openmath.codec.CodecDecodeException;
import nl.tue.win.riaca.openmath.codec.CodecEncodeException;
import nl.tue.win.riaca.openmath.lang.OMApplication;
import nl.tue.win.riaca.openmath.lang.OMObject;
import nl.tue.win.riaca.openmath.lang.OMSymbol;

public class linalg1Codec extends MaximaCDCodec {

      /**
       * The order here fixes the case numbers in encodeOMObject: determinant is 0 and
       * vectorproduct is 6. Inserting or reordering names therefore remaps the switch, and the two
       * must be changed together.
       */
      public String[] sNames = { "determinant", "matrix_selector", "outerproduct", "scalarproduct",
              "transpose", "vector_selector", "vectorproduct" };

      public linalg1Codec() {
      }

      public linalg1Codec(Codec fParent) {
	  mParent = fParent;
      }

      public String encodeOMObject(OMObject fOMObject) throws CodecEncodeException {
	  OMObject tOMObject;
	  OMSymbol tOMSymbol;
	  OMApplication tApplication = (OMApplication) fOMObject;
  	  tOMObject = tApplication.getElementAt(0);
	  if (tOMObject instanceof OMSymbol) {
	      tOMSymbol = (OMSymbol) tOMObject;
	      switch (getsNamesIndex(tOMSymbol.getName())) {
		  case 0: return encodeUnary(fOMObject, "determinant(", ")");	// determinant(elem1)
		  case 1: return encodeMatrixSelector(fOMObject);	// elem3[elem1,elem2]
		  case 2: return encodeOuterProduct(fOMObject);		// outermap of x*y over elem1, elem2
		  case 3: return encodeBinary(fOMObject, "(", ".", ")");	// (elem1 . elem2)
		  case 4: return encodeUnary(fOMObject, "transpose(", ")");		// transpose(elem1)
		  case 5: return encodeVectorSelector(fOMObject);	// elem2[elem1]
		  case 6: return encodeBinary(fOMObject, "express(",  "~", ")");	// express(elem1~elem2)
	      }
	  }
	  throw new CodecEncodeException("Unable to encode: " + fOMObject);
      }

      public OMObject decodeOMObject(String fmaximaSyntax) throws CodecDecodeException {
          throw new CodecDecodeException("Unable to decode: " + fmaximaSyntax);
      }

      /**
       * OpenMath gives the row at element 1, the column at 2 and the matrix at 3, but Maxima
       * writes the matrix first. So an application with row 2, column 3 and matrix M becomes
       * "M[2,3]". If any of the three elements reads as null, nothing is returned and the
       * exception below is thrown.
       */
      public String encodeMatrixSelector(OMObject fOMObject) throws CodecEncodeException {

	  StringBuffer tResult = new StringBuffer();

	  OMApplication tApplication = (OMApplication) fOMObject;

	  // The matrix is encoded before the indices because Maxima indexing puts the container ahead
	  // of the brackets.
	  if (tApplication.getElementAt(3) != null) {
	      tResult.append(mParent.encodeOMObject(tApplication.getElementAt(3)));
	      tResult.append("[");
	      if (tApplication.getElementAt(1) != null) {
		  tResult.append(mParent.encodeOMObject(tApplication.getElementAt(1)));
		  tResult.append(",");
	          if (tApplication.getElementAt(2) != null) {
                      tResult.append(mParent.encodeOMObject(tApplication.getElementAt(2)));
                      tResult.append("]");
		      return tResult.toString();
		  }
	      }
	  }

	  throw new CodecEncodeException("Unable to encode: " + fOMObject);
      }
 
      /**
       * Defines a helper tempproduct(x,y) := x*y inside a block and hands it to outermap, element 1
       * before element 2, so outerproduct(u,v) ends in "outermap(tempproduct,u,v))", whose entry
       * i,j is u[i]*v[j].
       */
      public String encodeOuterProduct(OMObject fOMObject) throws CodecEncodeException {
          StringBuffer tResult = new StringBuffer();

          OMApplication tApplication = (OMApplication) fOMObject;
          tResult.append("block([tempproduct],tempproduct(x,y) := x*y,outermap(tempproduct,");
          // Fewer than three elements means an operand is missing, so the length checks fall
          // through to the exception rather than emit a half-built call.
          if (tApplication.getLength() > 1) {
              tResult.append(mParent.encodeOMObject(tApplication.getElementAt(1)));
              tResult.append(",");
              if (tApplication.getLength() > 2) {
                  tResult.append(mParent.encodeOMObject(tApplication.getElementAt(2)));
                  // Two closing parentheses are needed, one for outermap and one for the enclosing
                  // block.
                  tResult.append("))");
                  return tResult.toString();
              }
          }
          throw new CodecEncodeException("Unable to encode: " + fOMObject);
      }

      /**
       * The index is element 1 and the vector is element 2, so index 3 on vector v gives "v[3]".
       * If either element reads as null, the exception is thrown.
       */
      public String encodeVectorSelector(OMObject fOMObject) throws CodecEncodeException {

          StringBuffer tResult = new StringBuffer();

          OMApplication tApplication = (OMApplication) fOMObject;
	  if (tApplication.getElementAt(2) != null) {
              tResult.append(mParent.encodeOMObject(tApplication.getElementAt(2)));
              tResult.append("[");
              if (tApplication.getElementAt(1) != null) {
                  tResult.append(mParent.encodeOMObject(tApplication.getElementAt(1)));
                  tResult.append("]");
                  return tResult.toString();
	      }
          }

	  throw new CodecEncodeException("Unable to encode: " + fOMObject);
      }

      /**
       * Returns the live sNames array, whose order defines the case numbers used in
       * encodeOMObject.
       */
      public String[] getsNames() {
          return sNames;
      }

}
