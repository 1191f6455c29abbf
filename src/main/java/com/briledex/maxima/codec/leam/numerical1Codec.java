package com.briledex.maxima.codec.leam;

import com.briledex.maxima.codec.MaximaCDCodec;

import nl.tue.win.riaca.openmath.codec.Codec;
import nl.tue.win.riaca.openmath.codec.CodecDecodeException;
import nl.tue.win.riaca.openmath.codec.CodecEncodeException;
import nl.tue.win.riaca.openmath.lang.OMApplication;
import nl.tue.win.riaca.openmath.lang.OMBinding;
import nl.tue.win.riaca.openmath.lang.OMObject;
import nl.tue.win.riaca.openmath.lang.OMSymbol;

/**
 * Encodes numerical approximations and evaluations at given variable values. Decoding always
 * throws.
 */
public class numerical1Codec extends MaximaCDCodec  {
	
	public String[] sNames = {"numerical_approximation","numerical_value_at"};
	
	public numerical1Codec() {
		super();
	}

	public numerical1Codec(Codec fParent) {
		mParent = fParent;
	}

	@Override
	public String encodeOMObject(OMObject fOMObject) throws CodecEncodeException {
		OMApplication tApplication = (OMApplication)fOMObject;	
		OMObject tOMObject = tApplication.getElementAt(0);
		if (tOMObject instanceof OMSymbol) {
			OMSymbol tOMSymbol = (OMSymbol) tOMObject;
			switch (getsNamesIndex(tOMSymbol.getName())) {
				case 0:							
					return encodeNumericalApproximation(fOMObject); // numerical_approximation
				case 1:
					return encodeNumericalValueAt(fOMObject);
            }
		}
		throw new CodecEncodeException("Unable to encode: "+fOMObject.toString());
	}
	
	/**
	 * Encodes to the Maxima evaluation ev(e,x=..,numer:true).
	 * 
	 * The first argument is a binding whose body is the expression e, the second
	 * a list1.list of relation1.eq relations giving the variable values.
	 * 
	 * @param fOMObject
	 * @return ev(expr,x=..,numer:true).
	 * @throws CodecEncodeException
	 */
	private String encodeNumericalValueAt(OMObject fOMObject) throws CodecEncodeException {		
		StringBuffer result = new StringBuffer();
		
		OMApplication tOMApplication = (OMApplication) fOMObject;
		// Only the binding body is used, and its bound variables are ignored. A non-binding here
		// throws ClassCastException, not CodecEncodeException.
		OMBinding     tOMBinding     = (OMBinding) tOMApplication.getElementAt(1);
		
		result.append("ev(");
		result.append(mParent.encodeOMObject(tOMBinding.getBody()));
				
		// retrieve the relevant information about variable substitution
		OMObject tOMObject = tOMApplication.getElementAt(2);		
		// A null element passes this cast and is rejected by the check below. A non-application
		// throws ClassCastException.
		OMApplication list = (OMApplication) tOMObject;
		
		if (list == null || list.getLength() < 1) {
			throw new CodecEncodeException("Unable to encode (no list1.list with relations found): " + fOMObject);
		}
  
		// This cast sits outside the try, so a non-symbol head throws ClassCastException.
		OMSymbol      listOMS  = (OMSymbol) list.getElementAt(0);
		
		if (listOMS == null || !"list1".equals(listOMS.getCd()) || !"list".equals(listOMS.getName()) ) {
			throw new CodecEncodeException("Unable to encode (no list1.list with relations found): " + fOMObject);
		}
		
		// there is something to do
		int length = list.getLength();
		
		// the first entry is the list symbol, the relations start with the second entry
		for (int i=1; i < length; i++) {
					
			OMApplication    relation   = null;
			
			try {
				relation   = (OMApplication) list.getElementAt(i);
				
				OMSymbol         relationOMS  = (OMSymbol) relation.getElementAt(0);
				
				// all relations must be OpenMath relation1.eq
				if ( relationOMS == null || !"relation1".equals(relationOMS.getCd()) || !"eq".equals(relationOMS.getName()) ) {
					throw new CodecEncodeException("Unable to encode (no list1.list with relations found): " + relation);
				}
				
				// The "," prefix makes each relation append as ",x=2". The list [x=2,y=3] yields
				// "ev(e,x=2,y=3,numer:true)".
				result     .append( encodeBinary(relation, ",", "=", "") );
			} catch (Exception e ) {
				// either a failed cast or a problem with the string we built
				if ( e instanceof CodecEncodeException ){
					// This rethrow keeps the specific message built above.
					throw (CodecEncodeException) e;
				} else {
					// When the cast failed, relation is still null and the message ends in "null".
					throw new CodecEncodeException("Unable to encode relation" + relation);
				}
			}
		}
 
 		result.append(",numer:true)");
 
		return result.toString();
	}
	
	@Override
	public OMObject decodeOMObject(String fMaximaSyntax) throws CodecDecodeException {
		throw new CodecDecodeException("Unable to decode: "+fMaximaSyntax);
	}


	/**
	 * Sets the precision fpprec to the second argument and evaluates the first argument with bfloat.
	 * 
	 * @param fOMObject
	 * @return the Maxima expression
	 * @throws CodecEncodeException
	 */
	private String encodeNumericalApproximation (OMObject fOMObject)  throws CodecEncodeException {
		// The output order is the reverse of the element order. Precision (element 2) is set
		// before element 1 is evaluated, e.g. "block([fpprec:20], bfloat(e))".
		StringBuffer tResult = new StringBuffer();
		tResult.append("block([fpprec:");
		tResult.append(encodeElement(fOMObject,2));
		tResult.append("], bfloat(");
		tResult.append(encodeElement(fOMObject,1));
		tResult.append("))");
		return tResult.toString();
	}
		
	@Override
	public String[] getsNames() {
		return sNames;
	}
}
