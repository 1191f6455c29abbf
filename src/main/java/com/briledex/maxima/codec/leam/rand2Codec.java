/*
 * Turns a random_element or seeded_random_element OpenMath application into a Maxima command
 * string that builds a random expression; decoding is never supported. encodeOMObject picks the
 * Random source: the shared unseeded generator, or a fresh one seeded from the third element.
 * encodeRandomExpression then reads the expression-type application in the second element and
 * dispatches to the polynomial, rational or transcendental builder. The rational builder calls
 * back into encodeRandomExpression for its numerator and denominator, so all the builders for one
 * request draw from the same Random in sequence. Each builder wraps its result in Maxima's
 * expand(...).
 */
package com.briledex.maxima.codec.leam;

import com.briledex.maxima.codec.MaximaCDCodec;

import java.util.Random;
import java.util.Vector;

import nl.tue.win.riaca.openmath.codec.Codec;
import nl.tue.win.riaca.openmath.codec.CodecDecodeException;
import nl.tue.win.riaca.openmath.codec.CodecEncodeException;
import nl.tue.win.riaca.openmath.lang.OMApplication;
import nl.tue.win.riaca.openmath.lang.OMInteger;
import nl.tue.win.riaca.openmath.lang.OMObject;
import nl.tue.win.riaca.openmath.lang.OMSymbol;
import nl.tue.win.riaca.openmath.lang.OMVariable;

public class rand2Codec extends MaximaCDCodec {
	/**
	 * Unseeded and shared by every unseeded call, so successive random_element requests give
	 * different results.
	 */
	private Random mGenerator = new Random();
	/**
	 * Bounds the factor count: polynomials and transcendental products both get 1 to maxdegree-1
	 * factors, which is 1 to 4 here.
	 */
	private int maxdegree = 5;
	public String [] sNames =
	  {"random_element" , "seeded_random_element"};
	/**
	 * Maxima function names used as the default pool when transcendental or
	 * transcendental_in_named supplies no names of its own.
	 */
	public static final String [] sMaximatrans =
	  {"acos",  "acosh", "acot", "acoth", "acsc", "acsch", 
	   "asec",  "asech", "asin", "asinh", "atan", "atanh", 
	   "cos",   "cosh",  "cot",  "coth",  "csc",  "csch",
       "exp",   "log",   "sec",  "sech",  "sin",  "sinh",
       "tan",   "tanh"};
	/**
	 * Each name's position here is its case number in encodeRandomExpression's switch, so
	 * reordering entries changes which builder a name reaches.
	 */
	public String [] sExprtypes =
	  {"polynomial", "rational", "transcendental", "transcendental_in",
		 "transcendental_in_named", "trigonometric", "trigonometric_named"};
	/**
	 * Each name's position here is its case number in encodeRandomPoly's switch, so the order must
	 * stay in step with those cases.
	 */
	public String [] sSets =
	  {"Z", "R", "C", "P", "N", "Q"};
	public String [] sOperations =
	  {"/", "-", "+", "^", "*", "SP"};
	
     public rand2Codec(){}

     public rand2Codec ( Codec fParent )
          {
          super ( );
          mParent = fParent;
          }

     public String encodeOMObject ( OMObject fOMObject )
          throws CodecEncodeException
          {
          OMApplication tApplication =
               (OMApplication) fOMObject;
          OMObject tOMObject =
               tApplication.getElementAt ( 0 );

          if ( tOMObject instanceof OMSymbol )
               {
               OMSymbol tOMSymbol = (OMSymbol) tOMObject;

               switch ( getsNamesIndex(tOMSymbol.getName()) )
                    {
                    case 0:  // random_element
                         return encodeRandomElement(fOMObject);
                                  
                    case 1:  // seeded_random_element
                    	     // The seed sits at index 2, while the expression type stays at index
                    	     // 1. A fresh Random per call makes equal seeds produce identical
                    	     // output.
                    	     OMInteger seedOMI = (OMInteger) tApplication.getElementAt(2);
                    	     Integer seed = new Integer(seedOMI.intValue());
                              return encodeRandomElement(fOMObject, seed);
                   }
               }
        throw new CodecEncodeException (
             "Unable to encode: " + fOMObject.toString() );
        }
	private String encodeRandomElement(OMObject fOMObject) 
	throws CodecEncodeException
	{
	  return encodeRandomElement(fOMObject, null);
	}
	
     public OMObject decodeOMObject (String fMaximaSyntax) 
        	throws CodecDecodeException
        {
        throw new CodecDecodeException (
             "Unable to decode: " + fMaximaSyntax );
        }
     /**
      * Returns the index of fName in sExprtypes, or -1 when it is absent. A -1 matches no case, so
      * the call falls through to the exception.
      */
     private int getExpressionType(String fName)
     { int i;
     	for ( i = 0; i < sExprtypes.length; ++i)
     	{
     		if ( fName.equals(sExprtypes[i]) )
     			return i;
     	}
     	return -1;
     }
     private int getSetType(String fName)
     { int i;
	    for ( i = 0; i < sSets.length; ++i)
	    { 
		   if ( fName.equals(sSets[i]) )
			return i;
	    }
	    return -1;
     }
     /**
      * Uses trial division. Anything below 2 is not prime, 2 is prime, and other even numbers are
      * rejected. Odd divisors up to the square root are then tried; for example, 9 fails at i=3.
      */
     static boolean isPrime (int n)
     {
         if (n <= 2) {
            return (n == 2);
         }
         if ((n & 1) == 0) {
            return false;
         }
         int end = (int) Math.sqrt(n);
         for (int i = 3; i <= end; i += 2) {
            if ((n % i) == 0) {
               return false;
            }
         }
         return true;
      }
    /**
     * Returns the smallest prime not below n: 0 and 1 give 2, 4 gives 5, and 8 and 9 give 11.
     */
    static int getPrime(int n) {
    	      for (; !isPrime(n); ++n)
    	           ;
    	      return n;
    }
    
    private String encodeRandomElement(OMObject fOMObject, Integer seed)
    throws CodecEncodeException
    {
      OMApplication tApplication =
        (OMApplication) fOMObject;
      Random tRandom;
      
      // With a seed, a new generator makes the result reproducible; without one, the shared
      // generator keeps advancing across calls.
      if ( seed != null )
      {
        tRandom = new Random( seed.longValue() );
      }
      else
      {
        tRandom = mGenerator;
      }
      OMObject tArg = tApplication.getElementAt(1);
	  return encodeRandomExpression(tArg, tRandom);
    }
    private String encodeRandomExpression (OMObject fOMObject, Random random)
            throws CodecEncodeException
     {	 
    	String [] tIndeterminates = { "x" };
    	String [] TrigSym = { "sin" , "cos" , "tan" , "sec" , "csc", "cot"};
    	if ( fOMObject instanceof OMApplication )
         {
          OMApplication tExprtype =
               (OMApplication) fOMObject;
          OMObject tHead = tExprtype.getElementAt(0);
          int tLength=tExprtype.getLength();
          // nrOMS is the exclusive end of the elements scanned for function names. The named cases
          // lower it by one when the last element is a variable.
          int nrOMS = tLength;
          if (tHead instanceof OMSymbol)
          {
        	  OMSymbol tOMSymbol = (OMSymbol) tHead;
          
          switch ( getExpressionType(tOMSymbol.getName()) )
          { case 0:
        	  // polynomial
               return encodeRandomPoly(tExprtype, random);
          // With two arguments, the numerator and denominator follow separate specs. With one, the
          // same spec is used twice, but the two sides still get different random draws.
          case 1:
        	// rational
        	  if (tLength > 2)
        		return encodeRandomRational( tExprtype.getElementAt(1),
        				tExprtype.getElementAt(2), random);
        	  else
        		  return encodeRandomRational( tExprtype.getElementAt(1),
        					tExprtype.getElementAt(1),random);
          case 2:
        	// transcendental
            	return encodeRandomTranscendental(tIndeterminates, sMaximatrans, random);  
          // Every element after the head becomes a function name, and x stays the indeterminate.
          case 3:
        	  // transcendental_in              
        	  String [] VarTranscSymbols = new String [tLength-1];
        	  int i;
        	  for (i=1; i < tLength; ++i)
        	  {
        		 VarTranscSymbols[i-1]=encodeElement(tExprtype, i);
        	  }
        	  
        	  return encodeRandomTranscendental(tIndeterminates, VarTranscSymbols, random);
          case 4:
        	// transcendental_in_named
        	  int ii = 1;
        	  Vector tsym = new Vector();
        	  String [] tInd = new String[1];
        	  // A trailing OMVariable is taken as the indeterminate instead of a function name.
        	  // The four branches below fall back to x and/or sMaximatrans when either part is
        	  // missing; for example, arguments (sin, cos, t) give names sin and cos with
        	  // indeterminate t.
        	  OMObject tArg = tExprtype.getElementAt(tLength-1);
        	  
        	  if ( tArg instanceof OMVariable)
	    	   { 
	        	  tInd[0] = encodeElement(tExprtype, tLength-1);
	        	  nrOMS = tLength-1;
	    	   }
        	  while ( ii < nrOMS )
        	  {
        	          tsym.addElement ( encodeElement ( tExprtype, ii++ ) );
        	  }
        	  String [] tTranscSym = new String [tsym.size()];
        	  for (int l=0;l< tsym.size(); ++l)
        	  	{ 
        	  		tTranscSym[l] = (String) tsym.elementAt(l);
        	  	} 
        	  	if( tsym.size() == 0 && tInd[0] == null )
        	  		return encodeRandomTranscendental(tIndeterminates,sMaximatrans,random);
        	  	else {if ( tsym.size() == 0)
        		  	  return encodeRandomTranscendental(tInd,sMaximatrans,random);
        		 else {if ( tInd[0] == null)
        		 	return encodeRandomTranscendental(tIndeterminates,tTranscSym , random);
               	else
        		   return encodeRandomTranscendental(tInd , tTranscSym , random);
                    }
        	  }
          case 5:
        	// trigonometric

        	  return encodeRandomTranscendental(tIndeterminates, TrigSym , random);
          case 6:
        	// trigonometric_named
        	  int d = 1;
        	  Vector trigsym = new Vector();
        	  String [] tIndet = new String[1];
        	  // Same scheme as transcendental_in_named, except that the default name pool is the
        	  // six trigonometric functions.
        	  OMObject tLastArg = tExprtype.getElementAt(tLength-1);
        	  
        	  if ( tLastArg instanceof OMVariable)
	    	   { 
	        	  tIndet[0] = encodeElement(tExprtype, tLength-1);
	        	  nrOMS = tLength-1;
	    	   }
        	  while ( d < nrOMS )
        	  	{
        	          trigsym.addElement ( encodeElement ( tExprtype, d++ ) );
        	  	}
        	  	String [] tTrSym = new String [trigsym.size()];
        	  	for (int l=0;l< trigsym.size(); ++l)
        	  	{ 
        	  		tTrSym[l] = (String) trigsym.elementAt(l);
        	  	} 
        	  	if( trigsym.size() == 0 && tIndet[0] == null )
        	  		return encodeRandomTranscendental(tIndeterminates,TrigSym , random);
        	  	else{ if ( trigsym.size() == 0)
        		  	   return encodeRandomTranscendental(tIndet,TrigSym , random);
        		  else {if ( tIndet[0] == null)
        		 	    return encodeRandomTranscendental(tIndeterminates,tTrSym , random);
               	   else
        		 	 return encodeRandomTranscendental(tIndet , tTrSym , random);
                       }
        	  	}
        	  	}
            }
          }
          // Reached when the argument is not an application, its head is not a symbol, or the name
          // is not in sExprtypes.
          throw new CodecEncodeException (
               "Unable to encode: " + fOMObject.toString());
    }
    private String encodeRandomPoly ( OMApplication fExprType, Random random )
         throws CodecEncodeException
    {  StringBuffer result = new StringBuffer();
       result.append("expand(");
       // nextInt(maxdegree-1) gives 0..3, so the result has 1 to 4 factors.
       int polydegree = random.nextInt(maxdegree-1)+1;
       int	tLength=fExprType.getLength();
       // Elements from index 2 onward are the indeterminates, and index 1 is the coefficient set.
       String [] tIndeterminates = new String[tLength-2];
       int i;
       for ( i = 2; i < tLength; ++i)
       {
    	 tIndeterminates[i-2]=encodeElement(fExprType, i);
       }
       int nrVar = tLength-2;
       OMObject tDomain = fExprType.getElementAt(1);
       if(tDomain instanceof OMSymbol)
       {
    	 OMSymbol tCoeffType = (OMSymbol) tDomain;
       int j;
       switch ( getSetType(tCoeffType.getName()))
       {  
          case 0: // Z
        	  // Each factor is (v±c), with v a random indeterminate and c in 0..9. Two factors
        	  // could give, for example, expand((x-3)*(y+7)).
        	  for (j=0; j < polydegree; ++j)
	       		 {
        		   if ( j != 0 ) result.append("*");
        		   result.append("(");
		           result.append(tIndeterminates[random.nextInt(nrVar)]);
		           if (random.nextBoolean()) 
        		      result.append("-");
        		   else 
        		      result.append("+");
        	       result.append(String.valueOf(random.nextInt(10)));
        	       result.append(")");
	       		  }       
               break;
          case 1: // R
        	  for (j=0; j<polydegree; ++j)
        	  {
        		  if( j != 0) result.append("*");
        		  result.append("(");
        	      result.append(tIndeterminates[random.nextInt(nrVar)]);
        	      if (random.nextBoolean()) 
        		    result.append("-");
        		  else result.append("+");
        	      // An integer 0..9 times a float in [0,1) gives a non-integer constant below 9.
        	      result.append(String.valueOf(random.nextInt(10)*random.nextFloat()));
        	      result.append(")");
        	  }       
              break;
          case 2: // C
        	  for (j=0; j<polydegree; ++j)
        	  {
        		  if( j != 0) result.append("*");
        		  result.append("(");
                  result.append(tIndeterminates[random.nextInt(nrVar)]);
                  if (random.nextBoolean()) 
        		     result .append("-");
        		  else 
        		     result .append("+");
                  result.append(String.valueOf(random.nextInt(10)));
                  // %i is Maxima's imaginary unit, so each constant is purely imaginary, c*%i.
                  result.append("*%i)");
        	  }
              break;
          case 3: // P
        	  for (j=0; j < polydegree; ++j)
	       		 {
        		   if ( j != 0 ) result.append("*");
        		   result.append("(");
		           result.append(tIndeterminates[random.nextInt(nrVar)]);
		           if (random.nextBoolean()) 
        		      result.append("-");
        		   else 
        		      result.append("+");
        	       // getPrime turns 0..9 into one of 2, 3, 5, 7 or 11.
        	       result.append(String.valueOf(getPrime(random.nextInt(10))));
        	       result.append(")");
	       		  }       
              break;
          case 4: // N
        	  for (j=0; j < polydegree; ++j)
	       		 {
        		   if ( j != 0 ) result.append("*");
        		   result.append("(");
		           result.append(tIndeterminates[random.nextInt(nrVar)]);
		           // Only minus is used here, so each root is a natural number from 0 to 9.
		           result.append("-");
	        	   result.append(String.valueOf(random.nextInt(10)));
        	       result.append(")");
	       		 }       
	           break;
          case 5: // Q 
        	  for (j=0; j < polydegree; ++j)
		       {
        		 if ( j != 0) result.append("*");
        		 result.append("(");
			     result.append(tIndeterminates[random.nextInt(nrVar)]);
			     if (random.nextBoolean()) 
        		   result.append("-");
        		 else result.append("+");
		         result.append(String.valueOf(random.nextInt(10)));
		         result.append("/");
        	     // The denominator runs from 1 to 9, so it is never zero.
        	     result.append(String.valueOf(random.nextInt(9)+1));	
        	     result.append(")");
		       }
        	  break;
          default: // a set not in sSets
        	  throw new CodecEncodeException (
        		"Unable to encode: " + fExprType.toString());
         }
       result.append(")");
       return result.toString();
       } 
    // A coefficient set given as anything other than a symbol is rejected.
    throw new CodecEncodeException (
    	"Unable to encode: " + fExprType.toString());    
 }
    private String encodeRandomRational (OMObject fNumer, OMObject fDenom, Random random)
            throws CodecEncodeException 
     {
    	StringBuffer result = new StringBuffer();
 		result.append("expand(");
 		// The numerator is built before the denominator, so with a seed the order of Random draws
 		// is fixed.
 		result.append(encodeRandomExpression(fNumer, random));
 		result.append("/");
 		result.append(encodeRandomExpression(fDenom, random));
 		result.append(")");
 		return result.toString();
 	}
    /**
     * Builds expand(subst([x=F(m*t),...], product)), where each bound name becomes a function of
     * the first indeterminate t; for example expand(subst([x=sin(2*x),y=cos(4*x)],(x+3)*(y-1))).
     */
    private String encodeRandomTranscendental (String[] tIndeterminates, String[] transcSymbols, Random random)
    	throws CodecEncodeException
     {
		StringBuffer result = new StringBuffer();
		result.append("expand(");
		// nextInt(maxdegree) can return 0, which is raised to 1, so the product has 1 to 4
		// factors.
		int polydegree = random.nextInt(maxdegree);
		if ( polydegree == 0)
		  polydegree = 1;
		String[] tVars = {"x","y","z","w","u"} ;
		// nrVar is 1..4, but the loop binds nrVar+1 names because k runs to nrVar inclusive. That
		// is 2 to 5 names, which the five entries of tVars cover.
		int nrVar = random.nextInt(4)+1;
		result.append("subst([");
		int k,m,j ; 
		for (k=0; k <= nrVar; ++k)
		{
		  if (k>0)
			  result.append(",");
		  result.append(tVars[k]+"=");
		  // The multiplier m is 1..4, and only the first indeterminate is ever substituted.
		  m = random.nextInt(4)+1;
		  result.append(transcSymbols[random.nextInt(transcSymbols.length)]+
			"("+m+"*"+tIndeterminates[0]+")");
			
		}	
		result.append("],");
		for (j=0; j < polydegree; ++j)
		{
			 if ( j != 0) result.append("*");
			 result.append("(");
			 // Factor variables are drawn from indices 0..nrVar-1 only.
			 result.append(tVars[random.nextInt(nrVar)]);
		     if (random.nextBoolean()) 
        		result.append("-");
		     else result.append("+");
			 result.append(String.valueOf(random.nextInt(10)));
			 result.append(")");
		}
		// These two parentheses close subst( and expand(.
		result.append(")");
		result.append(")");
		return result.toString();
	  }

     /**
      * Returns the field's own array, so callers share it with this codec.
      */
     public String[] getsNames()
     {
          return sNames;
     }
}
