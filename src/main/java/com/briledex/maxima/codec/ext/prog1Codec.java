/*
 * Turns OpenMath applications of program constructs into Maxima source text, and decoding always
 * throws. encodeOMObject reads the head symbol of the application and turns its name into a case
 * number through getsNamesIndex. It then either calls the inherited encodeBinary or encodeNary
 * helpers with prefix, separator and suffix strings, or a private method for constructs with a
 * fixed layout. Nested parts such as conditions, branches and bodies go to mParent, the codec
 * given to the second constructor, so they may come from any content dictionary it handles.
 */
package com.briledex.maxima.codec.ext;

import com.briledex.maxima.codec.MaximaCDCodec;

import nl.tue.win.riaca.openmath.codec.Codec;
import nl.tue.win.riaca.openmath.codec.CodecDecodeException;
import nl.tue.win.riaca.openmath.codec.CodecEncodeException;
import nl.tue.win.riaca.openmath.lang.OMApplication;
import nl.tue.win.riaca.openmath.lang.OMObject;
import nl.tue.win.riaca.openmath.lang.OMSymbol;

public class prog1Codec extends MaximaCDCodec  {
	
	/**
	 * Positions in this array are the case numbers in encodeOMObject, so inserting or reordering a
	 * name moves every later case.
	 */
	public String[] sNames = {"assignment","block","local_var","global_var","return","for","while","if","call_arguments","def_arguments","function_block","function_definition","function_call","procedure_definition","procedure_call","procedure_block"};

	public prog1Codec() {
		super();
	}

	public prog1Codec(Codec fParent) {
		mParent = fParent;
	}

@Override
public String encodeOMObject(OMObject fOMObject) throws CodecEncodeException {
	// An argument that is not an application fails this cast with ClassCastException, not
	// CodecEncodeException.
	OMApplication tApplication = (OMApplication)fOMObject;	
	OMObject tOMObject = tApplication.getElementAt(0);
	if (tOMObject instanceof OMSymbol) {
		OMSymbol tOMSymbol = (OMSymbol) tOMObject;
		// Any position without a case here, such as 6 ("while"), reaches the exception below, and
		// so does 3 ("global_var"), which has no Maxima text.
		switch (getsNamesIndex(tOMSymbol.getName())) {
			 case 0:
				 // Element 1 and element 2 are joined by a colon, Maxima's assignment operator,
				 // padded with spaces.
				 return encodeBinary(fOMObject," ",":"," "); // "assignment"
			 case 1:							
				 return encodeNary(fOMObject,"block(",",",")");// "block"
			 case 2:							
				 return encodeNary(fOMObject,"local(",",",")");// "local_var"
			 case 3:							
				 break; // "global_var"
			 case 4:							
				 // setify turns the returned list into a set, so duplicate values collapse.
				 return encodeNary(fOMObject,"return(setify([",",","]))"); // "return"
			 case 5:							
				 return encodeFor(fOMObject); // "for"
			 case 7:							
				 return encodeIf(fOMObject); // "if"
			 case 8:
			 case 9: 							
				 return encodeNary(fOMObject,"(",",",")"); // "call_arguments/def_arguments"
			 case 10:							
				 return encodeNary(fOMObject,"block(",",",")");
			 case 11:							
				 return encodeFunctionDefinition(fOMObject); // "function_definition"
			 case 12:
			 case 14:							
				 // With empty strings the name is followed directly by the encoded arguments, e.g.
				 // f with call_arguments (a,b) gives f(a,b).
				 return encodeBinary(fOMObject,"","",""); // "function_call/procedure_call"
			 case 13:							
				 return encodeProcedureDefinition(fOMObject); // "procedure_definition"
			 case 15:
				 return encodeNary(fOMObject,"(",",",")"); // "procedure_block"
		}
	}
	throw new CodecEncodeException("Unable to encode: "+fOMObject.toString());
}

@Override
public OMObject decodeOMObject(String fMaximaSyntax) throws CodecDecodeException {
	throw new CodecDecodeException("Unable to decode: "+fMaximaSyntax);
}
	
	/**
	 * Writes element 1 after "for" and element 2 as the while condition. Inside "do (...)" it
	 * writes element 3 followed by "-1", then each element of element 4 with a leading comma, e.g.
	 * statements a and b give ",a,b".
	 */
	private String encodeFor (OMObject fOMObject)  throws CodecEncodeException {
		StringBuffer tResult = new StringBuffer();
		OMApplication tApplication  = (OMApplication)fOMObject;
		tResult.append("for");
		tResult.append(encodeElement(tApplication.getElementAt(1),1));
		tResult.append(" while ");
		tResult.append(encodeElement(tApplication.getElementAt(2),1));
		tResult.append(" do (");
		tResult.append(encodeElement(tApplication.getElementAt(3),1)+"-1");
		tResult.append(encodeNary(tApplication.getElementAt(4),",",",",""));
		tResult.append(")");
		return tResult.toString();
	}

	private String encodeIf (OMObject fOMObject)  throws CodecEncodeException {
		StringBuffer tResult = new StringBuffer(); 
		OMApplication tApplication = (OMApplication)fOMObject;
		tResult.append("if ");
		// The condition and the branches go through mParent, so any construct, including a nested
		// block, can appear in them.
		tResult.append(mParent.encodeOMObject(tApplication.getElementAt(1)));
		tResult.append(" then ");
		tResult.append(mParent.encodeOMObject(tApplication.getElementAt(2)));
		// the else branch is the optional fourth element
		if (tApplication.getLength() > 3) {
			tResult.append(" else ");
			tResult.append(mParent.encodeOMObject(tApplication.getElementAt(3)));
		}
		return tResult.toString();
	}


	/**
	 * Writes element 1 as the name, the elements of element 2 as a parenthesised argument list,
	 * then " := " and the body, e.g. "f(x,y) := x+y".
	 */
	private String encodeFunctionDefinition (OMObject fOMObject)  throws CodecEncodeException {
		StringBuffer tResult = new StringBuffer(); 
		OMApplication tApplication = (OMApplication)fOMObject;
		tResult.append(mParent.encodeOMObject(tApplication.getElementAt(1)));
		tResult.append(encodeNary(tApplication.getElementAt(2),"(",",",")"));
		tResult.append(" := ");
		tResult.append(mParent.encodeOMObject(tApplication.getElementAt(3)));
		return tResult.toString();
	}

	private String encodeProcedureDefinition (OMObject fOMObject)  throws CodecEncodeException {
		StringBuffer tResult = new StringBuffer(); 
		OMApplication tApplication = (OMApplication)fOMObject;
		tResult.append(mParent.encodeOMObject(tApplication.getElementAt(1)));
		// The suffix closes the argument list and adds :=, so no space comes before the body, e.g.
		// "p(x) :=block(...)".
		tResult.append(encodeNary(tApplication.getElementAt(2),"(",",",") :="));
		tResult.append(mParent.encodeOMObject(tApplication.getElementAt(3)));
		return tResult.toString();
	}
	
	@Override
	public String[] getsNames() {
		return sNames;
	}
}
