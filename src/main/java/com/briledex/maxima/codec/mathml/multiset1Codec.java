package com.briledex.maxima.codec.mathml;

import nl.tue.win.riaca.openmath.codec.CDCodec;
import nl.tue.win.riaca.openmath.codec.Codec;
import nl.tue.win.riaca.openmath.codec.CodecDecodeException;
import nl.tue.win.riaca.openmath.codec.CodecEncodeException;
import nl.tue.win.riaca.openmath.lang.OMApplication;
import nl.tue.win.riaca.openmath.lang.OMObject;
import nl.tue.win.riaca.openmath.lang.OMSymbol;

/**
 * This codec converts the content mathematics elements in the
 * multiset1 ContentDictionary to an equivalent expression in Maxima syntax.
 */
public class multiset1Codec extends CDCodec {
	/** The symbol names in this Content Dictionary */
    public String[] sNames = new String[] {
        "cartesian_product",
        "emptyset",
        "in",
        "intersect",
        "multiset",
        "notin",
        "notprsubset",
        "notsubset",
        "prsubset",
        "setdiff",
        "size",
        "subset",
        "union"
    };
    
    /** 
     * Constructor
     */
    public multiset1Codec() {
    }
    
    /**
     * Constructor
     * @param fParent Codec
     */
    public multiset1Codec(Codec fParent) {
        // Child elements (operands) are encoded by delegating to this parent codec, not to this
        // class.
        this.mParent = fParent;
    }

    /**
     * Encodes the supplied OMObject to a String representation.
     * 
     * @param fOMObject OMObject
     * @return String
     * @throws CodecEncodeException if encoding of the supplied
     * OMObject is not possible
     */    
    public String encodeOMObject(OMObject fOMObject) throws CodecEncodeException {
        // Directly handle known symbols
        if(fOMObject instanceof OMSymbol) {
        	OMSymbol tOMSymbol = (OMSymbol)fOMObject;
        	// Only "emptyset" is accepted as a bare symbol. Any other name from this dictionary
        	// used on its own falls through to the exception below.
        	switch(getIndex(tOMSymbol.getName())) {
        	case 1:
        		return encodeEmptyset(fOMObject);
        	}
        }
        
        // Directly handle recognized applications
        if(fOMObject instanceof OMApplication) {
            // Element 0 of an application is its head symbol, and the operands start at index 1.
            // The switch values are positions in sNames, so that array must keep its order.
            OMObject tOMObject = ((OMApplication)fOMObject).getElementAt(0);
            if(tOMObject instanceof OMSymbol) {
            	OMSymbol tOMSymbol = (OMSymbol)tOMObject;
            	switch(getIndex(tOMSymbol.getName())) {
            	case 0:
            		return encodeCartesian_product(fOMObject);
            	case 2:
            		return encodeIn(fOMObject);
            	case 3:
            		return encodeIntersect(fOMObject);
            	case 4:
            		return encodeMultiset(fOMObject);
            	case 5:
            		return encodeNotin(fOMObject);
            	case 6:
            		return encodeNotprsubset(fOMObject);
            	case 7:
            		return encodeNotsubset(fOMObject);
            	case 8:
            		return encodePrsubset(fOMObject);
            	case 9:
            		return encodeSetdiff(fOMObject);
            	case 10:
            		return encodeSize(fOMObject);
            	case 11:
            		return encodeSubset(fOMObject);
            	case 12:
            		return encodeUnion(fOMObject);
            	}
            }
        }
        // Unable to encode unknown symbols
        throw new CodecEncodeException("Unable to encode: " + fOMObject);
    }
    
    /**
     * Decodes the supplied String to an OMObject.
     * 
     * @param fmaximaSyntax String
     * @return OMObject
     * @throws CodecDecodeException if decoding of the supplied String 
     * is not possible
     */    
    public OMObject decodeOMObject(String fmaximaSyntax) throws CodecDecodeException {
    	// Unable to decode All
        throw new CodecDecodeException("Unable to decode: " + fmaximaSyntax);
    }
    
    /**
     * This helper method returns the index of the supplied symbol name.
     * If this method returns -1, then this symbol is unknown by this
     * codec.
     * 
     * @param fName String
     * @return int
     */
    private int getIndex(final String fName) {
        // This is a linear search that returns the first match. The -1 result matches no case in
        // the callers' switches, so unknown names end in an encode exception. A null name raises
        // NullPointerException from equals.
        for(int i=0; i<sNames.length; i++) {
            if(fName.equals(sNames[i])) {
                return i;
            }
        }
        return -1;
    }
    
    
//////////////// Methods to deal with the individual Symbols ////////////////////

    /**
     * The Symbol element "cartesian_product" is not supported
     * in the Maxima syntax
     * 
     * @param fOMObject
     * @return String
     * @throws CodecEncodeException always
     */
    public String encodeCartesian_product(OMObject fOMObject) throws CodecEncodeException {
        
    	// This always throws, whatever the operands are.
    	throw new CodecEncodeException("Unable to encode: " + fOMObject);
    }
    
    /**
     * Returns a String representation of the Symbol element
     * "emptyset" in the Maxima syntax
     * 
     * @param fOMObject
     * @return String
     * @throws CodecEncodeException if the encoding did not succeed
     */
    public String encodeEmptyset(OMObject fOMObject) throws CodecEncodeException {
        StringBuffer tResult = new StringBuffer();
        
        // The empty set is always written as the literal "{}", so this cannot fail.
        tResult.append("{}");
        
        return tResult.toString();
    }
    
    /**
     * Returns a String representation of the Symbol element
     * "in" in the Maxima syntax
     * 
     * @param fOMObject
     * @return String
     * @throws CodecEncodeException if the encoding did not succeed
     */
    public String encodeIn(OMObject fOMObject) throws CodecEncodeException {
        StringBuffer tResult = new StringBuffer();
        OMApplication tApplication = (OMApplication)fOMObject;
        
        // The output is built from operands 1 and 2 only, and any further operands are ignored.
        // For in(x, S) the result is "x in S", with no enclosing parentheses.
        if(tApplication.getElementAt(1) != null) {
        	tResult.append(mParent.encodeOMObject(tApplication.getElementAt(1)));
        }
        else {
            throw new CodecEncodeException("Unable to encode: " + fOMObject);
        }
        tResult.append(" in ");
        if(tApplication.getElementAt(2) != null) {
        	tResult.append(mParent.encodeOMObject(tApplication.getElementAt(2)));
        }
        else {
            throw new CodecEncodeException("Unable to encode: " + fOMObject);
        }
        
        return tResult.toString();
    }
    
    /**
     * Returns a String representation of the Symbol element
     * "intersect" in the Maxima syntax
     * 
     * @param fOMObject
     * @return String
     * @throws CodecEncodeException if the encoding did not succeed
     */
    public String encodeIntersect(OMObject fOMObject) throws CodecEncodeException {
        StringBuffer tResult = new StringBuffer();
        OMApplication tApplication = (OMApplication)fOMObject;
        // The index starts at 1 to skip the head symbol. It is reset to 0 only as a failure
        // marker, which the check after the loop reads.
        int tIndex = 1;
        
        tResult.append("(");
        while(tIndex<tApplication.getLength()) {
            if(tIndex > 1) {
                // The separator is written before every operand except the first. For intersect(A,
                // B, C) the result is "(A meet B meet C)". With no operands the result is "()".
                tResult.append(" meet ");
            }
            
            String tLeafResult = mParent.encodeOMObject(tApplication.getElementAt(tIndex));
            
            // First possible failure
            if(tIndex >= tApplication.getLength()) {
                tIndex = 0;
                break;
            }
            tResult.append(tLeafResult);
            
            // Increment index
            tIndex++;
        }
        tResult.append(")");
        
        // For a zero tIndex, the encoding has failed
        if(tIndex == 0) {
            throw new CodecEncodeException("Unable to encode: " + fOMObject);
        }
        else {
            return tResult.toString();
        }
    }
    
    /**
     * Returns a String representation of the Symbol element
     * "notin" in the Maxima syntax
     * 
     * @param fOMObject
     * @return String
     * @throws CodecEncodeException if the encoding did not succeed
     */
    public String encodeNotin(OMObject fOMObject) throws CodecEncodeException {
        StringBuffer tResult = new StringBuffer();
        
        OMApplication tApplication = (OMApplication)fOMObject;
        // The output starts with a space. For notin(x, S) the result is " (x notin S)".
        tResult.append(" (");
        if(tApplication.getElementAt(1) != null) {
        	tResult.append(mParent.encodeOMObject(tApplication.getElementAt(1)));
        }
        else {
            throw new CodecEncodeException("Unable to encode: " + fOMObject);
        }
        tResult.append(" notin ");
        if(tApplication.getElementAt(2) != null)  {
        	tResult.append(mParent.encodeOMObject(tApplication.getElementAt(2)));
        }
        else {
            throw new CodecEncodeException("Unable to encode: " + fOMObject);
        }
        tResult.append(")");
        
        return tResult.toString();
    }
    
    /**
     * The Symbol element "notprsubset" is not supported
     * in the Maxima syntax
     * 
     * @param fOMObject
     * @return String
     * @throws CodecEncodeException always
     */
    public String encodeNotprsubset(OMObject fOMObject) throws CodecEncodeException {
    	// This always throws, whatever the operands are.
    	throw new CodecEncodeException("Unable to encode: " + fOMObject);
    }
    
    /**
     * Returns a String representation of the Symbol element
     * "notsubset" in the Maxima syntax
     * 
     * @param fOMObject
     * @return String
     * @throws CodecEncodeException if the encoding did not succeed
     */
    public String encodeNotsubset(OMObject fOMObject) throws CodecEncodeException {
        StringBuffer tResult = new StringBuffer();
        OMApplication tApplication = (OMApplication)fOMObject;
        
        // The operands are written in reverse order, element 2 before element 1. For notsubset(A,
        // B) the result is "not(B subset A)".
        tResult.append("not(");
        if(tApplication.getElementAt(2) != null) {
        	tResult.append(mParent.encodeOMObject(tApplication.getElementAt(2)));
        }
        else {
            throw new CodecEncodeException("Unable to encode: " + fOMObject);
        }
        tResult.append(" subset ");
        if(tApplication.getElementAt(1) != null) {
        	tResult.append(mParent.encodeOMObject(tApplication.getElementAt(1)));
        }
        else {
            throw new CodecEncodeException("Unable to encode: " + fOMObject);
        }
        tResult.append(")");
        
        return tResult.toString();
    }
    
    /**
     * Returns a String representation of the Symbol element
     * "prsubset" in the Maxima syntax
     * 
     * @param fOMObject
     * @return String
     * @throws CodecEncodeException if the encoding did not succeed
     */
    public String encodePrsubset(OMObject fOMObject) throws CodecEncodeException {
        StringBuffer tResult = new StringBuffer();
        OMApplication tApplication = (OMApplication)fOMObject;
        
        // Each operand is encoded twice, so the parent codec runs four times. For prsubset(A, B)
        // the result is "((B subset A) and not(A eq B))". The subset part uses reversed order,
        // while the eq part keeps the original order.
        tResult.append("((");
        if(tApplication.getElementAt(2) != null) {
        	tResult.append(mParent.encodeOMObject(tApplication.getElementAt(2)));
        }
        else {
            throw new CodecEncodeException("Unable to encode: " + fOMObject);
        }
        tResult.append(" subset ");
        if(tApplication.getElementAt(1) != null) {
        	tResult.append(mParent.encodeOMObject(tApplication.getElementAt(1)));
        }
        else {
            throw new CodecEncodeException("Unable to encode: " + fOMObject);
        }
        tResult.append(") and not(");
        if(tApplication.getElementAt(1) != null) {
        	tResult.append(mParent.encodeOMObject(tApplication.getElementAt(1)));
        }
        else {
            throw new CodecEncodeException("Unable to encode: " + fOMObject);
        }
        tResult.append(" eq ");
        if(tApplication.getElementAt(2) != null) {
        	tResult.append(mParent.encodeOMObject(tApplication.getElementAt(2)));
        }
        else {
            throw new CodecEncodeException("Unable to encode: " + fOMObject);
        }
        tResult.append("))");
        
        return tResult.toString();
    }
    
    /**
     * Returns a String representation of the Symbol element
     * "multiset" in the Maxima syntax
     * 
     * @param fOMObject
     * @return String
     * @throws CodecEncodeException if the encoding did not succeed
     */
    public String encodeMultiset(OMObject fOMObject) throws CodecEncodeException {
        StringBuffer tResult = new StringBuffer();
        OMApplication tApplication = (OMApplication)fOMObject;
        // The index starts at 1 to skip the head symbol. It is set to 0 only as the failure marker
        // read after the loop.
        int tIndex = 1;
        
        tResult.append("{");
        while(tIndex<tApplication.getLength()) {
            if(tIndex > 1) {
                // For multiset(a, b, c) the result is "{a,b,c}". With no operands it is "{}", the
                // same text as emptyset.
                tResult.append(",");
            }
            
            String tLeafResult = mParent.encodeOMObject(tApplication.getElementAt(tIndex));
            
            // First possible failure
            if(tIndex >= tApplication.getLength()) {
                tIndex = 0;
                break;
            }
            tResult.append(tLeafResult);
            
            // Increment index
            tIndex++;
        }
        tResult.append("}");
        
        // For a zero tIndex, the encoding has failed
        if(tIndex == 0) {
            throw new CodecEncodeException("Unable to encode: " + fOMObject);
        }
        else {
            return tResult.toString();
        }
    }
    
    /**
     * Returns a String representation of the Symbol element
     * "setdiff" in the Maxima syntax
     * 
     * @param fOMObject
     * @return String
     * @throws CodecEncodeException if the encoding did not succeed
     */
    public String encodeSetdiff(OMObject fOMObject) throws CodecEncodeException {
        StringBuffer tResult = new StringBuffer();
        OMApplication tApplication = (OMApplication)fOMObject;
        
        // The operands are kept in their original order. For setdiff(A, B) the result is "(A diff
        // B)".
        tResult.append("(");
        if(tApplication.getElementAt(1) != null) {
        	tResult.append(mParent.encodeOMObject(tApplication.getElementAt(1)));
        }
        else {
            throw new CodecEncodeException("Unable to encode: " + fOMObject);
        }
        tResult.append(" diff ");
        if(tApplication.getElementAt(2) != null) {
        	tResult.append(mParent.encodeOMObject(tApplication.getElementAt(2)));
        }
        else {
            throw new CodecEncodeException("Unable to encode: " + fOMObject);
        }
        tResult.append(")");
        
        return tResult.toString();
    }
    
    /**
     * Returns a String representation of the Symbol element
     * "size" in the Maxima syntax
     * 
     * @param fOMObject
     * @return String
     * @throws CodecEncodeException if the encoding did not succeed
     */
    public String encodeSize(OMObject fOMObject) throws CodecEncodeException {
        StringBuffer tResult = new StringBuffer();
        OMApplication tApplication = (OMApplication)fOMObject;
        
        // Only operand 1 is used. For size(S) the result is "#(S)".
        tResult.append("#(");
        if(tApplication.getElementAt(1) != null) {
        	tResult.append(mParent.encodeOMObject(tApplication.getElementAt(1)));
        }
        else {
            throw new CodecEncodeException("Unable to encode: " + fOMObject);
        }
        tResult.append(")");
        
        return tResult.toString();
    }
    
    /**
     * Returns a String representation of the Symbol element
     * "subset" in the Maxima syntax
     * 
     * @param fOMObject
     * @return String
     * @throws CodecEncodeException if the encoding did not succeed
     */
    public String encodeSubset(OMObject fOMObject) throws CodecEncodeException {
        StringBuffer tResult = new StringBuffer();
        OMApplication tApplication = (OMApplication)fOMObject;
        
        // The operands are reversed, the same way as in encodeNotsubset. For subset(A, B) the
        // result is "(B subset A)".
        tResult.append("(");
        if(tApplication.getElementAt(2) != null) {
        	tResult.append(mParent.encodeOMObject(tApplication.getElementAt(2)));
        }
        else {
            throw new CodecEncodeException("Unable to encode: " + fOMObject);
        }
        tResult.append(" subset ");
        if(tApplication.getElementAt(1) != null) {
        	tResult.append(mParent.encodeOMObject(tApplication.getElementAt(1)));
        }
        else {
            throw new CodecEncodeException("Unable to encode: " + fOMObject);
        }
        tResult.append(")");
        
        return tResult.toString();
    }
    
    /**
     * Returns a String representation of the Symbol element
     * "union" in the Maxima syntax
     * 
     * @param fOMObject
     * @return String
     * @throws CodecEncodeException if the encoding did not succeed
     */
    public String encodeUnion(OMObject fOMObject) throws CodecEncodeException {
        StringBuffer tResult = new StringBuffer();
        OMApplication tApplication = (OMApplication)fOMObject;
        int tIndex = 1;
        
        tResult.append("(");
        while(tIndex<tApplication.getLength()) {
            if(tIndex > 1) {
                // For union(A, B) the result is "(A join B)".
                tResult.append(" join ");
            }
            
            String tLeafResult = mParent.encodeOMObject(tApplication.getElementAt(tIndex));
            
            // First possible failure
            if(tLeafResult == null) {
                tIndex = 0;
                break;
            }
            tResult.append(tLeafResult);
            
            // Increment index
            tIndex++;
        }
        tResult.append(")");
        
        // For a zero tIndex, the encoding has failed
        if(tIndex == 0) {
            throw new CodecEncodeException("Unable to encode: " + fOMObject);
        }
        else {
            return tResult.toString();
        }
    }
    
}
