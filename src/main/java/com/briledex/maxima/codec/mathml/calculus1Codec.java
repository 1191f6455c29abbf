/*
 * Translates calculus1 applications into Maxima commands. encodeOMObject dispatches on the head
 * symbol's position in sNames to one method per operator. Each method takes its arguments out of
 * the application by position, encodes the expressions, variables and bounds through the parent
 * codec in mParent, and assembles the Maxima call text. Integrals become defint or integrate
 * calls, and partial derivatives become diff with one variable and order pair per listed index.
 * Any shape that is not matched ends in CodecEncodeException.
 */
package com.briledex.maxima.codec.mathml;

import nl.tue.win.riaca.openmath.codec.CDCodec;
import nl.tue.win.riaca.openmath.codec.Codec;
import nl.tue.win.riaca.openmath.codec.CodecDecodeException;
import nl.tue.win.riaca.openmath.codec.CodecEncodeException;
import nl.tue.win.riaca.openmath.lang.OMApplication;
import nl.tue.win.riaca.openmath.lang.OMBinding;
import nl.tue.win.riaca.openmath.lang.OMInteger;
import nl.tue.win.riaca.openmath.lang.OMObject;
import nl.tue.win.riaca.openmath.lang.OMSymbol;

public class calculus1Codec extends CDCodec {
	
	/**
	 * These positions match the switch cases in encodeOMObject.
	 */
	public String[] sNames = new String[] {"defint","diff","int","nthdiff","partialdiff"};

	public calculus1Codec() {
		super();
	}

	public calculus1Codec(Codec fParent) {
		super();
		mParent = fParent;
	}

	public String encodeOMObject(OMObject fOMObject) throws CodecEncodeException {
		// The cast assumes an OMApplication; other types fail with a ClassCastException before any
		// name is checked.
		OMApplication tApplication = (OMApplication) fOMObject;
		OMObject tOMObject = tApplication.getElementAt(0);
		if (tOMObject instanceof OMSymbol) {
			OMSymbol tOMSymbol = (OMSymbol) tOMObject;
			switch (getIndex(tOMSymbol.getName())) {
			case 0: return encodeDefInt(fOMObject);
			case 1: return encodeDiff(fOMObject); 
			case 2: return encodeInt(fOMObject);
			case 3: return encodeNthDiff(fOMObject); 
			case 4: return encodePartialDiff(fOMObject);
			}
		}
		throw new CodecEncodeException("Unable to encode: " + fOMObject);
	}

	public OMObject decodeOMObject(String fmaximaSyntax) throws CodecDecodeException {
		throw new CodecDecodeException("Unable to decode: " + fmaximaSyntax);
	}

	private int getIndex(String fName) {
		for (int i = 0; i < sNames.length; i++)
			if (fName.equals(sNames[i]))
				return i;
		return -1;
	}

	/**
	 * Expects defint(interval(lo, hi), binding(x; expr)) and emits defint(expr , x , lo , hi ).
	 * For instance, a binding of x over x with bounds 0 and 1 yields defint(x , x , 0 , 1 ). Only
	 * the first bound variable is used.
	 */
	public String encodeDefInt(OMObject fOMObject) throws CodecEncodeException {
		if (fOMObject instanceof OMApplication) {
			OMApplication tInt = (OMApplication) fOMObject;
			OMObject tInterval = tInt.getElementAt(1);
			OMObject tFunction = tInt.getElementAt(2);
			StringBuffer tResult = new StringBuffer();
			tResult.append("defint(");
			if (tFunction instanceof OMBinding) {
				OMBinding tFun = (OMBinding) tFunction;
				OMObject tVar = tFun.firstVariable();
				OMObject tExpr = tFun.getBody();
				tResult.append(mParent.encodeOMObject(tExpr));
				tResult.append(" , ");
				tResult.append(mParent.encodeOMObject(tVar));
				if (tInterval instanceof OMApplication) {
					OMApplication tRange = (OMApplication) tInterval;
					// The range needs its symbol plus two bounds, so fewer than three elements is
					// rejected before elements 1 and 2 are read.
					if (tRange.getLength() < 3) {
						throw new CodecEncodeException("Unable to encode: " + fOMObject);
					}
					tResult.append(" , ");
					OMObject tIntSymbol = tRange.getElementAt(0);
					if (tIntSymbol instanceof OMSymbol) {
						OMSymbol tSym = (OMSymbol)tIntSymbol;
						// Only the interval1 interval symbol is accepted here; any other range
						// symbol is rejected.
						if (tSym.getCd().equals("interval1") && tSym.getName().equals("interval")) {
							OMObject tLo = tRange.getElementAt(1);
							tResult.append(mParent.encodeOMObject(tLo));
							tResult.append(" , ");					
							OMObject tHi = tRange.getElementAt(2);			
							tResult.append(mParent.encodeOMObject(tHi));
							tResult.append(" ) ");
							return tResult.toString();
						}
						else {
							throw new CodecEncodeException("Unable to encode: " + fOMObject);
						}
					}
					else {
						throw new CodecEncodeException("Unable to encode: " + fOMObject);
					}
				}
				else {
					throw new CodecEncodeException("Unable to encode: " + fOMObject);
				}
			}
			else {
				throw new CodecEncodeException("Unable to encode: " + fOMObject);
			}
		}
		else {
			throw new CodecEncodeException("Unable to encode: " + fOMObject);
		}
	}

    /**
     * Encodes diff(f) as a first derivative: the encoded function is followed by the order
     * argument 1.
     */
    public String encodeDiff(OMObject fOMObject) throws CodecEncodeException {
    	if (fOMObject instanceof OMApplication) {
		    OMApplication tDiff = (OMApplication) fOMObject;
	    	OMObject tFunction = tDiff.getElementAt(1);
	    	StringBuffer tResult = new StringBuffer();
	    	tResult.append("?mathdoxdiff(");
	    	tResult.append(mParent.encodeOMObject(tFunction));
	    	tResult.append(",1)");
			return tResult.toString();
    	}
    	else {
			throw new CodecEncodeException("Unable to encode: " + fOMObject);
		}
    }

    /**
     * nthdiff carries the order first and the function second, but the output puts the function
     * first and the order second, so nthdiff(2, f) becomes a call with arguments f, 2.
     */
    public String encodeNthDiff(OMObject fOMObject) throws CodecEncodeException {
    	if (fOMObject instanceof OMApplication) {
		    OMApplication tDiff = (OMApplication) fOMObject;
	    	OMObject tOrder = tDiff.getElementAt(1);
	    	OMObject tFunction = tDiff.getElementAt(2);
	    	StringBuffer tResult = new StringBuffer();
	    	tResult.append("?mathdoxdiff(");
	    	tResult.append(mParent.encodeOMObject(tFunction));
	    	tResult.append(", ");
	    	tResult.append(mParent.encodeOMObject(tOrder));
	    	tResult.append(")");
			return tResult.toString();
    	}
    	else {
			throw new CodecEncodeException("Unable to encode: " + fOMObject);
		}
    }

    /**
     * Emits a Maxima block that stores integrate(expr, x) in the local temp and then uses buildq
     * to splice that result into lambda([x], ...). The output therefore evaluates to a function of
     * x rather than a bare expression. The variable is encoded twice: once for integrate and once
     * as the lambda parameter.
     */
    public String encodeInt(OMObject fOMObject) throws CodecEncodeException {
    	if (fOMObject instanceof OMApplication) {
		    OMApplication tInt = (OMApplication) fOMObject;
	    	OMObject tFunction = tInt.getElementAt(1);
	    	StringBuffer tResult = new StringBuffer();
	    	if (tFunction instanceof OMBinding) {
		    	OMBinding tFun = (OMBinding) tFunction;
				OMObject tVar = tFun.firstVariable();
				OMObject tExpr = tFun.getBody();
				tResult.append("block( [temp], temp:integrate( ");
				tResult.append(mParent.encodeOMObject(tExpr));
				tResult.append(" , ");
				tResult.append(mParent.encodeOMObject(tVar));
				tResult.append(" ), buildq( [temp:temp], ");
				tResult.append("lambda( [");
				tResult.append(mParent.encodeOMObject(tVar));
				tResult.append("] , ''temp ) ) )");
				return tResult.toString();
	    	}
	    	else {
				throw new CodecEncodeException("Unable to encode: " + fOMObject);
			}
    	}
    	else {
			throw new CodecEncodeException("Unable to encode: " + fOMObject);
		}
    }

    /**
     * Expects partialdiff(list(i1, i2, ...), binding(x1, ..., xn; expr)), where each index is a
     * 1-based position into the bound variables, and emits diff(expr,x_i1,1,x_i2,1,...). With
     * list(1, 2) and variables x, y it yields diff(expr,x,1,y,1); an empty list leaves just
     * diff(expr).
     */
    public String encodePartialDiff(OMObject fOMObject) throws CodecEncodeException {
    	if (fOMObject instanceof OMApplication) {
		    OMApplication tDiff = (OMApplication) fOMObject;
	    	OMObject tList = tDiff.getElementAt(1);
	    	OMObject tFunction = tDiff.getElementAt(2);
	    	StringBuffer tResult = new StringBuffer();
	    	tResult.append("diff(");
	    	if (tFunction instanceof OMBinding && tList instanceof OMApplication) {
	    		OMBinding tFun = (OMBinding) tFunction;
	    		OMApplication tListOfIndexes = (OMApplication) tList;
				OMObject tExpr = tFun.getBody();
		    	// The body is encoded before the index list is checked, so an error in the body
		    	// surfaces before a malformed list is reported.
		    	tResult.append(mParent.encodeOMObject(tExpr));
		    	OMObject tListSymbol = tListOfIndexes.getElementAt(0);
		    	if (tListSymbol instanceof OMSymbol) {
		    		OMSymbol tSym = (OMSymbol)tListSymbol;
		    		if (tSym.getCd().equals("list1") && tSym.getName().equals("list")) {
		    			for (int tIndex = 1, tLen = tListOfIndexes.getLength(); tIndex < tLen; tIndex++) {
		    				OMObject tVarIndex = tListOfIndexes.getElementAt(tIndex);
		    				if (tVarIndex instanceof OMInteger) {
		    					OMInteger tVarInt = (OMInteger) tVarIndex;
		    					int vInt = tVarInt.intValue();
								// Index 1 selects variable 0, hence the minus one.
								OMObject tVar = tFun.getVariableAt(vInt-1);
								tResult.append(",");
								tResult.append(mParent.encodeOMObject(tVar));
								tResult.append(",");
								tResult.append("1");
		    				}
							else {
								throw new CodecEncodeException("Unable to encode tVarIndex: " + fOMObject);
							}
		    				
		    			}
		    			tResult.append(")");
						return tResult.toString();
		    		}
		    		else {
						throw new CodecEncodeException("Unable to encode tList: " + fOMObject);
					}
		    	}
				else {
					throw new CodecEncodeException("Unable to encode: " + fOMObject);
				}
	    	}
	    	else {
				throw new CodecEncodeException("Unable to encode: " + fOMObject);
			}
    	}
    	else {
			throw new CodecEncodeException("Unable to encode: " + fOMObject);
		}
    }
}
