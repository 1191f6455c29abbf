/*
 * Encodes set constructions into Maxima. A cartesian power becomes repeated arguments of
 * cartesian_product, powerset and k_subsets both map to powerset, and map_with_target becomes a
 * set built from maplist. Names without a case, and every decode, end in an exception.
 */
package com.briledex.maxima.codec.ext;

import com.briledex.maxima.codec.MaximaCDCodec;

import nl.tue.win.riaca.openmath.codec.Codec;
import nl.tue.win.riaca.openmath.codec.CodecDecodeException;
import nl.tue.win.riaca.openmath.codec.CodecEncodeException;
import nl.tue.win.riaca.openmath.lang.OMApplication;
import nl.tue.win.riaca.openmath.lang.OMInteger;
import nl.tue.win.riaca.openmath.lang.OMObject;
import nl.tue.win.riaca.openmath.lang.OMSymbol;

public class set3Codec extends MaximaCDCodec  {
	
	/**
	 * Positions are case numbers; big_intersect, big_union and the two condition maps (0, 1, 6, 7)
	 * have no case and throw.
	 */
	public String[] sNames = {"big_intersect","big_union","cartesian_power","powerset","k_subsets",
			"map_with_target","map_with_condition","map_with_target_and_condition"};

	public set3Codec() {
		super();
	}

	public set3Codec(Codec fParent) {
		mParent = fParent;
	}

@Override
public String encodeOMObject(OMObject fOMObject) throws CodecEncodeException {
	OMApplication tApplication = (OMApplication)fOMObject;	
	OMObject tOMObject = tApplication.getElementAt(0);
	if (tOMObject instanceof OMSymbol) {
		OMSymbol tOMSymbol = (OMSymbol) tOMObject;
		switch (getsNamesIndex(tOMSymbol.getName())) {
			 case 2:							
				 return encodeCartesianPower(fOMObject); // "cartesian_power"
			 case 3:							
				 return encodeUnary(fOMObject,"powerset(",")");
			 case 4:							
				 // The set comes first and k second, e.g. powerset(A,2), the subsets of A of size 2.
				 return encodeBinary(fOMObject, "powerset(", ",", ")"); // k_subsets
			 case 5:							
				 // Element 1 is passed to maplist as the function over element 2, and setify drops
				 // repeated results.
				 return encodeBinary(fOMObject,"setify(maplist(",",","))"); // map_with_target
		}
	}
	throw new CodecEncodeException("Unable to encode: "+fOMObject.toString());
}

@Override
public OMObject decodeOMObject(String fMaximaSyntax) throws CodecDecodeException {
	throw new CodecDecodeException("Unable to decode: "+fMaximaSyntax);
}
	
	private String encodeCartesianPower(OMObject fOMObject)  throws CodecEncodeException {
		StringBuffer tResult = new StringBuffer();
		OMApplication tApplication  = (OMApplication)fOMObject;
		tResult.append("cartesian_product(");
		// The power must be an OMInteger literal; any other element, such as a symbol n, throws.
		OMObject tPower = tApplication.getElementAt(2);
		if (tPower instanceof OMInteger) {
			int power = ((OMInteger)tPower).intValue();
			String tSet = encodeElement(fOMObject,1);
			tResult.append(tSet);
			// The set is written once before the loop, so 3 gives cartesian_product(A,A,A), while
			// 1, 0 or a negative power all give cartesian_product(A).
			for (int j = 1; j < power; j++ ) {
				tResult.append(",");
				tResult.append(tSet);
			}
			tResult.append(")");
			return tResult.toString();
		}
		throw new CodecEncodeException("Unable to encode: "+fOMObject);
	}

	@Override
	public String[] getsNames() {
		return sNames;
	}
}
