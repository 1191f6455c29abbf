package com.briledex.maxima.codec;

import antlr.CommonAST;
import antlr.RecognitionException;
import antlr.TokenStreamException;

import com.briledex.maxima.parser.MaximaOMLexer;
import com.briledex.maxima.parser.MaximaOMParser;
import com.briledex.maxima.parser.MaximaOMTreeWalker;

import java.io.IOException;
import java.io.StringReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import nl.tue.win.riaca.openmath.codec.CDCodec;
import nl.tue.win.riaca.openmath.codec.Codec;
import nl.tue.win.riaca.openmath.codec.CodecDecodeException;
import nl.tue.win.riaca.openmath.codec.CodecEncodeException;
import nl.tue.win.riaca.openmath.codec.CodecException;
import nl.tue.win.riaca.openmath.io.OMXMLReader;
import nl.tue.win.riaca.openmath.lang.OMApplication;
import nl.tue.win.riaca.openmath.lang.OMAttribution;
import nl.tue.win.riaca.openmath.lang.OMBinding;
import nl.tue.win.riaca.openmath.lang.OMFloat;
import nl.tue.win.riaca.openmath.lang.OMForeign;
import nl.tue.win.riaca.openmath.lang.OMInteger;
import nl.tue.win.riaca.openmath.lang.OMObject;
import nl.tue.win.riaca.openmath.lang.OMString;
import nl.tue.win.riaca.openmath.lang.OMSymbol;
import nl.tue.win.riaca.openmath.lang.OMVariable;

import org.xml.sax.InputSource;

/**
 *  MaximaCodec translates Maxima <-> XML-OM encodings. 
 *
 */
public class MaximaCodec extends Codec{

	/**
	 * This maps Maxima operator and symbol names to CD names for decoding. It starts empty in this
	 * class.
	 */
	protected Hashtable mDecodeHashtable=new Hashtable();
	/**
	 * The index of a cdbase in this array selects the package in the switches: 0 mathml, 1 ext, 2
	 * leam. mathml and ext share a cdbase, so getCDbaseIndex tells them apart by extCDs.
	 */
	private String[] mCDbases={"http://www.openmath.org/cd","http://www.openmath.org/cd","http://www.leactivemath.org/cd"};
	/**
	 * These CDs go to com.briledex.maxima.codec.leam when a symbol has no cdbase. This list is
	 * checked before extCDs and mmlCDs.
	 */
	private String[] leamCDs={"exprtypes","fns4", "rand1", "rand2", "trs1","numerical1"};
	private String[] extCDs={"fns3","fns4","linalg3","list2","rand3","list4","prog1","set3","list3","directives1"};
	private String[] mmlCDs={"alg1", "altenc1", "arith1", "bigfloat1","calculus1","complex1","error","fns1","integer1","interval1","limit1","linalg1","linalg2","list1","logic1","minmax1","multiset1","nums1","piece1","quant1","relation1","rounding1","s_data1","s_dist1","set1","setname1","transc1","veccalc1"};

	

	
	/**
	 *  returns the index of fName in sArray, return -1 if fName is not in sArray 
	 *
	 * 
	 * @param fName string we're searching for (eg a  cdbase)
	 * @param sArray string  containing all possible base namespace
	 */
	private int getIndex(String fName, String[] sArray){
		// fName must not be null. The first match wins.
		for (int i=0;i<sArray.length; i++){
			if (fName.equals(sArray[i])){
				return i;
			}
				
		}
		
		return -1;
	} 

	/**
	 *  returns the index of fCDbase in mCDbases, the ext one (1) for a CD in extCDs 
	 *
	 * @param fCDbase cdbase of the symbol
	 * @param fCDName cd of the symbol
	 */
	private int getCDbaseIndex(String fCDbase, String fCDName){
		if (fCDbase.equals(mCDbases[1]) && getIndex(fCDName, extCDs)!=-1)
			return 1;
		return getIndex(fCDbase,mCDbases);
	}

	
	/**
	 *  Returns a String representing the Maxima syntax of an XML-OM object. 
	 *
	 * @param fXMLOMObject String representing an object in XML-OM syntax
	 * @return String representing the Maxima syntax of the XML-OM object.
	 */
	public String encode(String fXMLOMObject) throws CodecEncodeException
	{
		OMObject tOMObject=null;

		// Setup the XML-OM reader
		StringReader tStringReader = new StringReader(fXMLOMObject);
		InputSource	tSource = new InputSource(tStringReader);
		OMXMLReader	tReader = new OMXMLReader(tSource);
		
		// Get the OM object model of the XML-OM object
		try
		{
			tOMObject=tReader.readObject();
			// A null object from the reader falls through to the Unable to encode exception below.
			if (tOMObject!=null)
				return encodeOMObject(tOMObject);
		}
		catch (IOException tIOException)
		{
			throw new CodecEncodeException(tIOException.toString());
		} 
				
		throw new CodecEncodeException("Unable to encode: "+fXMLOMObject);
	}
	
	/**
	 * Returns a String containing the Maxima syntax of an OM object. 
	 *
	 * @param fOMObject  Object to encode 
	 * @return String containing the Maxima syntax of an OM object.
	 */
	@Override
	public String encodeOMObject(OMObject fOMObject) throws CodecEncodeException
	{

		// Too few elements in an application make getElementAt throw
		// ArrayIndexOutOfBoundsException, which is reported as a possibly missing argument. An
		// object matching none of the types ends in the exception at the end.
		try{
		
		if (fOMObject instanceof OMApplication)
		return encodeOMApplication(fOMObject);
			
		if (fOMObject instanceof OMBinding)
			return encodeOMBinding(fOMObject);
			
		if (fOMObject instanceof OMSymbol)
			return encodeOMSymbol(fOMObject);
			
		if (fOMObject instanceof OMForeign)
			return encodeOMForeign(fOMObject);

		if (fOMObject instanceof OMAttribution)
			return encodeOMAttribution(fOMObject);
		
		if (fOMObject instanceof OMInteger)
			return encodeOMInteger(fOMObject);
					
		if (fOMObject instanceof OMVariable)
			return encodeOMVariable(fOMObject);
					
		if (fOMObject instanceof OMString)
			return encodeOMString(fOMObject);
					
		if (fOMObject instanceof OMFloat)
			return encodeOMFloat(fOMObject);
		
		}
		catch (ArrayIndexOutOfBoundsException e){
			
		    throw new CodecEncodeException("Unable to encode: (possibly missing argument) "+fOMObject);
		} 
		
		throw new CodecEncodeException("Unable to encode: "+fOMObject);
		
	
	}
	
		
	/**
	 *  Throws CodecEncodeException. Maxima does not support OMForeign objects at this time. 
	 *
	 * @param fOMObject  Object to encode 
	 */
	public String encodeOMForeign(OMObject fOMObject) throws CodecEncodeException
	{
		
		    throw new CodecEncodeException("Unable to encode: "+fOMObject);
		
	}
	
	
	/**
	 *  Returns the encoding of the constructor of the object in Maxima syntax. 
	 *
	 * @param fOMObject  Object to encode 
	 * @return String containing the Maxima syntax of fOMObject 
	 */
	public String encodeOMAttribution(OMObject fOMObject) throws CodecEncodeException
	{
		
		    // The attribution itself is dropped, and only the attributed object is encoded.
		    OMAttribution tAttr=(OMAttribution)fOMObject;
		    return encodeOMObject(tAttr.getConstructor());
	}
	
	/**
	 *  Returns the integer as String in Maxima syntax. 
	 *
	 * @param fOMObject  Object to encode 
	 * @return String containing the Maxima syntax of fOMObject 
	 */
	public String encodeOMInteger(OMObject fOMObject) throws CodecEncodeException
	{
		if (fOMObject instanceof OMInteger){
		    OMInteger tOMInteger=(OMInteger)fOMObject;
		    return tOMInteger.getInteger();
		    }
		
		 throw new CodecEncodeException("Unable to encode: "+fOMObject);
	}
	

	/**
	 *  Returns the variable name as a String. 
	 *
	 * @param fOMObject  Object to encode 
	 * @return String containing the Maxima syntax of fOMObject 
	 */	
	public String encodeOMVariable(OMObject fOMObject) throws CodecEncodeException
	{
		if (fOMObject instanceof OMVariable){
		    OMVariable tOMVariable=(OMVariable)fOMObject;
		    return tOMVariable.getName();
		    }
		
		 throw new CodecEncodeException("Unable to encode: "+fOMObject);
	}
	

	/*
	 *  Returns the Maxima syntax for a string
	 * Special characters must be escaped using the backslash, so we need
	 * to replace " with \"
	 * @param fOMObject  Object to encode 
	 * @return String containing the Maxima syntax of fOMObject 
	 */		
	public String encodeOMString(OMObject fOMObject) throws CodecEncodeException
	{
		if (fOMObject instanceof OMString){
		    OMString tOMString=(OMString)fOMObject;
		    String tValue=tOMString.getString();
		    if (tValue!=null)
		    	tValue=tValue.replace("\\","\\\\").replace("\"","\\\"");
		    return "\""+tValue+"\"";
		    }
		
		 throw new CodecEncodeException("Unable to encode: "+fOMObject);
	}
	
	
	/**
	 *  Returns a String representation of the float in Maxima syntax. 
	 *
	 * @param fOMObject  Object to encode 
	 * @return String containing the Maxima syntax of fOMObject 
	 */	
	public String encodeOMFloat(OMObject fOMObject) throws CodecEncodeException
	{
		if (fOMObject instanceof OMFloat){
		    OMFloat tOMFloat=(OMFloat)fOMObject;
		    return tOMFloat.getFloat();
		    }
		
		 throw new CodecEncodeException("Unable to encode: "+fOMObject);
	}


	/**
	 *  Returns a String representing the OMApplication in Maxima syntax. If you want to encode an OMBVAR element in a special syntax, write a CDCodec for the CD defining the binder (see documentation of CDCodec)
	 *
	 * @param fOMObject  Object to encode 
	 * @return String containing the Maxima syntax of fOMObject 
	 */	
	public String encodeOMApplication(OMObject fOMObject) throws CodecEncodeException
	{	
	
	if (fOMObject instanceof OMApplication){
			OMApplication tApplication=(OMApplication)fOMObject;
			
			OMObject tOMObject=tApplication.getElementAt(0);
			if (tOMObject instanceof OMSymbol){
			OMSymbol tOMSymbol=(OMSymbol)tOMObject;			
			String cdName=tOMSymbol.getCd();	
			String tClassName="";
			String tClassLocation="";
			String cdBase=tOMSymbol.getCdbase();  //if there is a cdbase, use it first
			
			// a cdName used by a declared CDCodec is encoded by that codec
			if (mCDs.get(cdName)!=null){ 
				String tLocationClass=(String)mCDs.get(cdName);
				// An mCDs value holds location and class name joined by a colon. It is split at
				// the last colon because the location is a URL that contains colons itself.
				// file:/lib/x.jar:org.Foo gives location file:/lib/x.jar and class org.Foo, and
				// :org.Foo gives an empty location.
				tClassName=tLocationClass.substring(tLocationClass.lastIndexOf(":")+1);
				tClassLocation=tLocationClass.substring(0,tLocationClass.lastIndexOf(":")); 
				return encodeOMObject(tApplication,tClassName,tClassLocation);
			    }
				
			
			//otherwise, search for a codec that handles either the cdbase or the cd 			
			else{
				if (cdBase!=null){
					// When a cdbase is given, the CD lists below are not consulted. A cdbase not
					// in mCDbases matches no case and leaves the class name empty. The load then
					// fails, and the call ends in CodecEncodeException.
					switch (getCDbaseIndex(cdBase,cdName)){
	   	    			case 0: tClassName="com.briledex.maxima.codec.mathml."+cdName+"Codec"; 
	    			        break;
		    			case 2: tClassName="com.briledex.maxima.codec.leam."+cdName+"Codec"; 
	    			        break;
		   				case 1: tClassName="com.briledex.maxima.codec.ext."+cdName+"Codec"; 
	    			        break;
	   				}
	   				return encodeOMObject(tApplication,tClassName,tClassLocation); 
				}
				
				else {
					// The lists are tried in the order leam, ext, mathml, so a CD in more than one
					// list, such as fns4, goes to the first.
					if (getIndex(cdName, leamCDs)!=-1)
						{
						return encodeOMObject(tApplication,"com.briledex.maxima.codec.leam."+cdName+"Codec", tClassLocation);
						}
							
	   				else if (getIndex(cdName, extCDs)!=-1)
	   					{
		   				return encodeOMObject(tApplication,"com.briledex.maxima.codec.ext."+cdName+"Codec", tClassLocation);
	   					}
	   					
	   				else if (getIndex(cdName,mmlCDs)!=-1)
	   					{
	   					return encodeOMObject(tApplication,"com.briledex.maxima.codec.mathml."+cdName+"Codec", tClassLocation);
						}
					
					else {
					    System.out.println("MaximaCodec.encodeOMApplication did not find cdbase"+cdBase);
						
						throw new CodecEncodeException("Unable to encode: "+fOMObject);
						}
					}
				}
			}
			
			// if the first element is an OMVariable
			else if (tOMObject instanceof OMVariable){
			
				OMVariable tVariable=(OMVariable)tOMObject;
				StringBuffer tResult= new StringBuffer(); //StringBuffer is a mutable String in java
				   
				tResult.append(tVariable.getName()+"(");
				// Elements after the head become the arguments. A comma is added only when another
				// element follows, so f applied to a and b gives f(a,b).
				for (int tIndex=1; tApplication.getLength()>tIndex; tIndex++) {
					String tString=encodeOMObject(tApplication.getElementAt(tIndex));
					if (tString!=null)
						tResult.append(tString);
					else {
						
						// A null encoding stops the loop, and the argument list is closed with
						// what was written so far.
						tIndex=0; 
						break;
						}
					if (tApplication.getLength()>(tIndex+1))
						tResult.append(",");
				    }
				tResult.append(")");
				return tResult.toString();
			}
			
			// if the first element is an OMApplication
			else if (tOMObject instanceof OMApplication){
				OMApplication tHead=(OMApplication)tOMObject;
				StringBuffer tResult= new StringBuffer(); 
				    
				// A head that is itself an application is encoded first and used as the function
				// name. For example, g applied to x, then applied to y, gives g(x)(y).
				String tFun=encodeOMObject(tHead);
				   
				tResult.append(tFun+"(");
				for (int tIndex=1; tApplication.getLength()>tIndex; tIndex++) {
					String tString=encodeOMObject(tApplication.getElementAt(tIndex));
					if (tString!=null)
						tResult.append(tString);
					else {
						
						tIndex=0; 
						break;
						}
					if (tApplication.getLength()>(tIndex+1))
						tResult.append(",");
				    }
				tResult.append(")");
				return tResult.toString();
			}
			// if the first element is an OMBinding
			else if (tOMObject instanceof OMBinding){
				
				// An OMBinding head is handed to the codec of the binder of the second element,
				// but only when that element is also an OMBinding. Any exception there, including
				// a binder that is not an OMSymbol, is dropped and result stays null, so the
				// generic call syntax below is used. A one-element application throws
				// ArrayIndexOutOfBoundsException here.
				OMObject second = tApplication.getElementAt(1);  
				 String result=null;
				if (second instanceof OMBinding) {
					try {
					OMObject binder=((OMBinding)second).getBinder();
					OMSymbol tSymbol=(OMSymbol)binder;
					result=encodeOMObject(fOMObject,tSymbol);
					}
					catch (Exception e) {}
					}
					// if there are no variables bound
				 if (null==result) {
					StringBuffer tResult= new StringBuffer();
					tResult.append(encodeOMObject(tOMObject));
					tResult.append("(");
					for (int tIndex=1; tApplication.getLength()>tIndex; tIndex++) {
						String tString=encodeOMObject(tApplication.getElementAt(tIndex));
						if (tString!=null)
							tResult.append(tString);
						else {
							tIndex=0;
							break;
						}
						if (tApplication.getLength()>(tIndex+1))
							tResult.append(",");
					}
					tResult.append(")");
					return tResult.toString();
					}
				// else we have bound variables
				 else {
					return result;
					}
				}
			}
		 throw new CodecEncodeException("Unable to encode: "+fOMObject);
		}


	/**
	 * Encodes the OMApplication by calling the encoder of the cd
	 * @param fOMObject OMApplicaton
	 * @param fOMSymbol symbol whose cd selects the codec
	 * @return String containing the encoded OMApplication	 	
	 */
	private String encodeOMObject(OMObject fOMObject, OMSymbol fOMSymbol) throws CodecEncodeException {
		String tClassName="";
		String tClassLocation="";
		String cdBase=fOMSymbol.getCdbase();
		String cdName=fOMSymbol.getCd();
		// a cdName used by a user-declared CDCodec is encoded by that codec
		if (mCDs.get(cdName)!=null){ 
			String tLocationClass=(String)mCDs.get(cdName);
			tClassName=tLocationClass.substring(tLocationClass.lastIndexOf(":")+1);
			tClassLocation=tLocationClass.substring(0,tLocationClass.lastIndexOf(":")); 
		    return encodeOMObject(fOMObject,tClassName,tClassLocation);
		    }
			
			
		//otherwise, search for a codec that handles either the cdbase or the cd 			
		else{
			if (cdBase!=null){
				switch (getCDbaseIndex(cdBase,cdName)){
   	   				case 0: tClassName="com.briledex.maxima.codec.mathml."+cdName+"Codec"; 
    			        break;
    				case 2: tClassName="com.briledex.maxima.codec.leam."+cdName+"Codec"; 
    			        break;
    				case 1: tClassName="com.briledex.maxima.codec.ext."+cdName+"Codec"; 
    			        break;
   				}
   			return encodeOMObject(fOMObject,tClassName,tClassLocation);
			} 
				
			else {
				if (getIndex(cdName, leamCDs)!=-1)
					return encodeOMObject(fOMObject,"com.briledex.maxima.codec.leam."+cdName+"Codec", tClassLocation);
			
    			else if (getIndex(cdName, extCDs)!=-1)
    				return encodeOMObject(fOMObject,"com.briledex.maxima.codec.ext."+cdName+"Codec", tClassLocation);
  
    			else if (getIndex(cdName,mmlCDs)!=-1)
    				return encodeOMObject(fOMObject,"com.briledex.maxima.codec.mathml."+cdName+"Codec", tClassLocation);
				
				else {
				    System.out.println("MaximaCodec.encodeOMApplication did not find cdbase"+cdBase);
				    throw new CodecEncodeException("Unable to encode: "+fOMObject);
				    }
				}
			}
    	}
    
 	
	
	
 /**
	 *  Returns the String representation of an OMBinding object in Maxima syntax. 
	 *
	 * @param fOMObject  Object to encode 
	 * @return String containing the Maxima syntax of fOMObject 
	 */	
	public String encodeOMBinding(OMObject fOMObject) throws CodecEncodeException
	{
		
		if (fOMObject instanceof OMBinding){
			OMBinding tBinding=(OMBinding)fOMObject;
			
			// A binder that is not an OMSymbol ends in the exception at the end.
			OMObject tOMObject=tBinding.getBinder();
			if (tOMObject instanceof OMSymbol){
			OMSymbol tOMSymbol=(OMSymbol)tOMObject;			
			String tClassName="";
			String tClassLocation="";
	
	
			// if it is a cd used by a user-declared CDCodec, use it
			if (mCDs.get(tOMSymbol.getCd())!=null){ 
				String tLocationClass=(String)mCDs.get(tOMSymbol.getCd());
				tClassName=tLocationClass.substring(tLocationClass.lastIndexOf(":")+1);
				tClassLocation=tLocationClass.substring(0,tLocationClass.lastIndexOf(":")); 
			    }
			else  
				tClassName="com.briledex.maxima.codec.mathml."+tOMSymbol.getCd()+"Codec";
			
	    	
			// Without a registered codec, the class is always taken from the mathml package,
			// whatever the cdbase. A ClassNotFoundException is swallowed, and the method then ends
			// in the generic exception.
			try{
                        
                		
        	        if (tClassLocation.equals("")) {
                    			Class tClass=Class.forName(tClassName);
                    			CDCodec tCDCodec=(CDCodec)tClass.newInstance();
                    			tCDCodec.setParent(this);
                    			return tCDCodec.encodeOMObject(tBinding);
                    			}
		    	else{
             			URLClassLoader tClassLoader =  
                      			new URLClassLoader(new URL[]{new URL(tClassLocation)},
                                                       getClass().getClassLoader());
                			Class tClass=tClassLoader.loadClass(tClassName);
                			CDCodec tCDCodec=(CDCodec)tClass.newInstance();
                			tCDCodec.setParent(this);
                			return tCDCodec.encodeOMObject(tBinding);
				} 
            		}
        		catch(MalformedURLException tMalformedURLException)
        			{throw new CodecEncodeException("Unable to parse location URL codec class: "+tClassLocation);}
       		 	catch (InstantiationException tInstantiationException)
            			{throw new CodecEncodeException("Unable to instantiate codec class: "+tClassName);}
        		catch (IllegalAccessException tIllegalAccessException)	
            			{throw new CodecEncodeException("Unable to access codec class: "+tClassName);}
        		catch (ClassNotFoundException tClassNotFoundException){}
		}
     	}
     
     	
     	throw new CodecEncodeException("Unable to encode: "+fOMObject);  

	}	


	/**
	 *  Encodes an OM object with the codec class tClassName, loaded from tClassLocation if that is not empty. 
	 *
	 * @param fOMObject  Object to encode 
	 * @param tClassName class name of the codec
	 * @param tClassLocation URL of the codec, or "" for the default class path
	 * @return String containing the Maxima syntax of fOMObject 
	 */
	public String encodeOMObject(OMObject fOMObject, String tClassName, String tClassLocation) throws CodecEncodeException
	{
		CDCodec tCDCodec=null;
		try{
			Class tClass;
			if (tClassLocation.equals("")) {
				tClass=Class.forName(tClassName);
				}
			else{
				// The new loader delegates to this class's loader first. CDCodec therefore
				// resolves to the same class on both sides, and the cast below works for a codec
				// that implements it.
				URLClassLoader tClassLoader =  
					new URLClassLoader(new URL[]{new URL(tClassLocation)},
                                               getClass().getClassLoader());
				tClass=tClassLoader.loadClass(tClassName);
				}
			// A loaded class that is not a CDCodec throws ClassCastException, which is not caught
			// here.
			tCDCodec=(CDCodec)tClass.newInstance();
			tCDCodec.setParent(this);
			}
		catch(MalformedURLException tMalformedURLException)
			{throw new CodecEncodeException("Unable to parse location URL codec class: "+tClassLocation);}
		catch (InstantiationException tInstantiationException)
			{throw new CodecEncodeException("Unable to instantiate codec class: "+tClassName);}
		catch (IllegalAccessException tIllegalAccessException)	
			{throw new CodecEncodeException("Unable to access codec class: "+tClassName);}
		catch (ClassNotFoundException tClassNotFoundException){}
		
		// A ClassNotFoundException is swallowed and leaves tCDCodec null, so an unknown or empty
		// class name ends here with the generic message.
		if (tCDCodec==null)
			throw new CodecEncodeException("Unable to encode: "+fOMObject);
		return tCDCodec.encodeOMObject(fOMObject);
	}
     		
     
    /**
	 *  Appeals to the to the handler for an object described as an OM Symbol. Returns a String with the Maxima syntax of fOMObject. 
	 *
	 * @param fOMObject  Object to encode 
	 * @return String containing the Maxima syntax of fOMObject 
	 */		
	public String encodeOMSymbol(OMObject fOMObject) throws CodecEncodeException
	{
		if (fOMObject instanceof OMSymbol){
			OMSymbol tSymbol=(OMSymbol)fOMObject;	
			String tClassName="";
			String tClassLocation="";
            String cdName=tSymbol.getCd();
            
			// a cdName in a user-declared CDCodec is encoded by that codec
			if (mCDs.get(cdName)!=null){  
				String tLocationClass=(String)mCDs.get(cdName);
				tClassName=tLocationClass.substring(tLocationClass.lastIndexOf(":")+1);
				tClassLocation=tLocationClass.substring(0,tLocationClass.lastIndexOf(":")); 
				return encodeOMObject(tSymbol,tClassName,tClassLocation);
				} 
				
		
			
			//otherwise, search for a codec that handles either the cdbase or the cd 			
			else{
				if (tSymbol.getCdbase()!=null){
					switch (getCDbaseIndex(tSymbol.getCdbase(),cdName)){
	   	    			case 0: tClassName="com.briledex.maxima.codec.mathml."+cdName+"Codec"; 
	    			        break;
		    			case 2: tClassName="com.briledex.maxima.codec.leam."+cdName+"Codec"; 
	    			        break;
		   				case 1: tClassName="com.briledex.maxima.codec.ext."+cdName+"Codec"; 
	    			        break;
	   				}
	   			    	
		   			return encodeOMObject(tSymbol,tClassName, tClassLocation);
					}
				
			
				
				else {
					// With no cdbase and a CD in none of the lists, the method ends in the
					// exception at the end.
					if (getIndex(cdName, leamCDs)!=-1)
						return encodeOMObject(fOMObject,"com.briledex.maxima.codec.leam."+tSymbol.getCd()+"Codec", tClassLocation);
							
	   				else if (getIndex(cdName, extCDs)!=-1)
	   					return encodeOMObject(fOMObject,"com.briledex.maxima.codec.ext."+tSymbol.getCd()+"Codec", tClassLocation);
  
	   				else if (getIndex(cdName, mmlCDs)!=-1)
	   					return encodeOMObject(fOMObject,"com.briledex.maxima.codec.mathml."+tSymbol.getCd()+"Codec", tClassLocation);
					
					
					}
				}
			}
	throw new CodecEncodeException("Unable to encode: "+fOMObject);
	}

	/**
	 *  Returns a String representation of the XML-OM object 
	 *
	 * @param fMaximaResult  String reresenting Maxima Result to decode 
	 * @return The XML-OM representation of fMaximaResult
	 */	
	public String decode(String fMaximaResult) throws CodecDecodeException
		{
		String tResult=null;
    	try {
    		MaximaOMLexer tLexer=new MaximaOMLexer(new StringReader(fMaximaResult));
    		MaximaOMParser tParser=new MaximaOMParser(tLexer);
    		tParser.sExpr();
    		CommonAST tAST=(CommonAST)tParser.getAST();
    		MaximaOMTreeWalker tWalker=new MaximaOMTreeWalker();
    		tWalker.fillTable();
    		String tXMLenc=tWalker.sExpr(tAST);
    		OMXMLReader tXMLReader=new OMXMLReader(tXMLenc);
    		// The XML is read back only to check that it parses. The object is discarded, and the
    		// text itself is returned prettified.
    		tXMLReader.getObject(); //test for proper XML-OM syntax
    		tResult=tXMLenc;
  	}
  	
  	catch(RecognitionException tRecognitionException){
		throw new CodecDecodeException("Antlr Recognition Exception: "+tRecognitionException);}
	
	catch(TokenStreamException tTokenStreamException){
		throw new CodecDecodeException("Antlr Exception: "+tTokenStreamException);}
  	
  	
  	
    	return prettify(tResult);
	
  	
  }	


	/**
	 *  Returns an OMObject corresponding to the XML representation of the object fMaximaResult. 
	 *
	 * @param fMaximaResult  String reresenting Maxima Result to decode 
	 * @return OMOBject corresponding to the XML representation of fMaximaResult
	 */	
	public OMObject decodeOMObject(String fMaximaResult) throws CodecDecodeException
		{
			String tOperator=null;
		// The text before the first [ is the operator in OPERATOR[ARGS]. Without a table entry for
		// it, the result is an OMApplication headed by a symbol in cd maxima. f[x,2] gives f
		// applied to the variable x and the integer 2. A quoted string is never an application.
		if (fMaximaResult.indexOf('[')!=-1 && !fMaximaResult.trim().startsWith("\"")){
			tOperator=fMaximaResult.substring(0,fMaximaResult.indexOf('['));				// OPERATOR[ARGS]
		
			if (tOperator!=null){
				tOperator=tOperator.trim(); 

			String tCDName=(String)mDecodeHashtable.get(tOperator); 		// find the corresponding cd


			if (tCDName!=null) {

			String tClassName="";
			String tClassLocation="";
			if (mCDs.get(tCDName)!=null){ 			// a user-declared override
				String tLocationClass=(String)mCDs.get(tCDName);
				tClassName=tLocationClass.substring(tLocationClass.lastIndexOf(":")+1);
				tClassLocation=tLocationClass.substring(0,tLocationClass.lastIndexOf(":")); 
			    }
			else 
				tClassName="com.briledex.maxima.codec.mathml."+tCDName+"Codec"; // otherwise it is a content dictionary provided by our distribution

			// Unlike in encoding, a missing codec class is reported here as CodecDecodeException
			// rather than swallowed.
			try{

        	        if (tClassLocation.equals("")) {
                    			Class tClass=Class.forName(tClassName);
                    			CDCodec tCDCodec=(CDCodec)tClass.newInstance();
                    			tCDCodec.setParent(this);
                    			return tCDCodec.decodeOMObject(fMaximaResult);
                    			}
		    	else{
             			URLClassLoader tClassLoader =  
                      		new URLClassLoader(new URL[]{new URL(tClassLocation)},
                                                       getClass().getClassLoader());

                			Class tClass=tClassLoader.loadClass(tClassName);
                			CDCodec tCDCodec=(CDCodec)tClass.newInstance();
                			tCDCodec.setParent(this);
                			return tCDCodec.decodeOMObject(fMaximaResult);
				} 
            		}
        		catch(MalformedURLException tMalformedURLException)
        			{throw new CodecDecodeException("MalformedURLException for codec URL: "+tClassLocation);}
       		 	catch (InstantiationException tInstantiationException)
            			{throw new CodecDecodeException("InstantiationException for codec class: "+tClassName);}
        		catch (IllegalAccessException tIllegalAccessException)	
            			{throw new CodecDecodeException("IllegalAccessException for codec class: "+tClassName);}
        		catch (ClassNotFoundException tClassNotFoundException)
        	 		{throw new CodecDecodeException("ClassNotFoundException for codec class: "+tClassName);}
			
     				}
     		else  {
     			
			
			Vector tVector=parseArguments(fMaximaResult); // first break the expression into its arguments -> Vector (arg1, arg2, ...)
			Enumeration tEnum=tVector.elements();
			
			OMApplication tApplication=new OMApplication();
					
			tApplication.addElement((new OMSymbol("maxima", tOperator))); //prepend the operator
				
			while (tEnum.hasMoreElements()) {
			OMObject tOMObject=decodeOMObject((String)tEnum.nextElement()); //decode the elements recursively
							
			tApplication.addElement(tOMObject);
			}
	
							
		return tApplication;
		
	}
	}
		}

	
		else {
					
			// Reached only without [, since every [ path returns or throws. Any run of digits and
			// minus signs, such as -12, is taken as an integer, and so is an empty or all-blank
			// string.
			String tInteger=fMaximaResult.trim(); 
			int tIndex=0;
			for (tIndex=0;
				tIndex<tInteger.length()&&
				(Character.isDigit(tInteger.charAt(tIndex))||
				tInteger.charAt(tIndex)=='-');
				tIndex++);
				
			if (tIndex==tInteger.length())
			{
			OMInteger tOMInteger=new OMInteger();
			tOMInteger.setInteger(tInteger);
			return tOMInteger;
			}
		  }
		  	// Digits, minus, point and backquote are the float characters, with an exponent's E or e
		  	// after a digit and its + after the E, and pure integers were already taken above. The
		  	// last character is dropped as the backquote, so -0.25` becomes -0.25 and 1.5E+20`
		  	// becomes 1.5E+20, with base dec.
		  	String tFloat=fMaximaResult.trim(); 
			int tIndex=0;
			for (tIndex=0;
				tIndex<tFloat.length()&&
				(Character.isDigit(tFloat.charAt(tIndex))||
				tFloat.charAt(tIndex)=='-'||tFloat.charAt(tIndex)=='.'|| tFloat.charAt(tIndex)=='`'||
				(tIndex>0&&Character.toUpperCase(tFloat.charAt(tIndex))=='E'&&Character.isDigit(tFloat.charAt(tIndex-1)))||
				(tIndex>0&&tFloat.charAt(tIndex)=='+'&&Character.toUpperCase(tFloat.charAt(tIndex-1))=='E'));
				tIndex++);
				
			if (tIndex==tFloat.length()) { //string contains nothing but float characters
			OMFloat tOMFloat=new OMFloat();
			tOMFloat.setFloat(tFloat.substring(0,tFloat.length()-1)); //remove  ` at end
			tOMFloat.setBase("dec");
			return tOMFloat;
			}
			
			String tString=fMaximaResult.trim(); 
			
			// The trimmed string is not empty here, because an empty one already passed the
			// integer test, so charAt(0) is in range. The quotes are removed and the escaped \" and
			// \\ that encodeOMString writes are read back.
			if (tString.charAt(0)=='"'&&tString.charAt(tString.length()-1)=='"'){
			OMString tOMString=new OMString();
			tOMString.setString(tString.substring(1,tString.length()-1).replace("\\\"","\"").replace("\\\\","\\"));
			return tOMString;
			}
			
	
  		
		// A name found in mDecodeHashtable is decoded by its CD codec, in the same way as
		// operators above.
		String tSymbol=fMaximaResult.trim();
     	if (mDecodeHashtable.get(tSymbol)!=null)
     		{
		String tCDName=(String)mDecodeHashtable.get(tSymbol); 			// find the corresponding cd
     			
		String tClassName="";
		String tClassLocation="";
			
		if (mCDs.get(tCDName)!=null){ //a user-declared override?
			String tLocationClass=(String)mCDs.get(tCDName);
			tClassName=tLocationClass.substring(tLocationClass.lastIndexOf(":")+1);
			tClassLocation=tLocationClass.substring(0,tLocationClass.lastIndexOf(":")); 
			}
		else 
		tClassName="com.briledex.maxima.codec.mathml."+tCDName+"Codec";
			
			
     	try{
                   	
           	if (tClassLocation.equals("")) {
                		Class tClass=Class.forName(tClassName);
                		CDCodec tCDCodec=(CDCodec)tClass.newInstance();
                		tCDCodec.setParent(this);
                		return tCDCodec.decodeOMObject(fMaximaResult);
                		}
		    	else{
                	URLClassLoader tClassLoader =  
                			new URLClassLoader(new URL[]{new URL(tClassLocation)},
                                                   getClass().getClassLoader());

            			Class tClass=tClassLoader.loadClass(tClassName);
            			CDCodec tCDCodec=(CDCodec)tClass.newInstance();
            			tCDCodec.setParent(this);
            			return tCDCodec.decodeOMObject(fMaximaResult);
					} 
        		}
    		catch(MalformedURLException tMalformedURLException){
    			throw new CodecDecodeException("MalformedURLException for codec URL: "+tClassLocation);}
   			catch (InstantiationException tInstantiationException)
        			{throw new CodecDecodeException("InstantiationException for codec class: "+tClassName);}
    		catch (IllegalAccessException tIllegalAccessException)	
        			{throw new CodecDecodeException("IllegalAccessException for codec class: "+tClassName);}
    		catch (ClassNotFoundException tClassNotFoundException)
    			{throw new CodecDecodeException("ClassNotFoundException for codec class: "+tClassName);}
			
     	}
     	
     	
      		   	
				

	//no operator and otherwise unidentifiable --- must be an OMVariable
		String tVariable=fMaximaResult.trim();
	
		OMVariable tOMVariable=new OMVariable();
		tOMVariable.setName(tVariable);
		return tOMVariable;
		
		
	}
	




		/**
		 * parseArguments parses the arguments of an expression encoded as OPERATOR[ARG1,ARG2,...]
		 * this method will identify all arguments, by matching brackets and keeping track of level of nesting
	 	 * @param fMaximaString String to be parsed
		 * @return a Vector containing all arguments, (arg1, arg2, arg3, ...)
		 */	
	public Vector parseArguments(String fMaximaString)
  		{
		
  		// Arguments are taken between the first [ and the last ], so text after the last ] is
  		// dropped. A string without ] makes substring throw StringIndexOutOfBoundsException.
  		Vector tArguments=new Vector();
  		
  		// chop off everything up to the first [ and from the last ]
  		String tString=fMaximaString.substring(fMaximaString.indexOf('[')+1,fMaximaString.lastIndexOf(']'));		// ARGS
  		
  		// Without any comma the whole ARGS text is one argument, unless it is blank, so f[] gives
  		// no argument.
  		if (tString.indexOf(',')!=-1) 
  			{
			while (tString.length()>0)
  				{
  				
  				int tBracketLevel=0; //current level of nesting
				int i=0;
  				for (i=0; i<tString.length()&&i>=0;i++)
  					{
  					
		
  					if (tString.charAt(i)=='[') {
						tBracketLevel++;
						};
  					if (tString.charAt(i)==']')
						tBracketLevel--;
						
  					// Only commas at bracket level 0 separate arguments, so f[a,g[b,c],d] yields
  					// a, g[b,c] and d.
  					if (tString.charAt(i)==',' && tBracketLevel==0) 
  						{
  						String tArgument=tString.substring(0,i);
  												
  						tArguments.addElement(tArgument);
  						tString=tString.substring(i+1);
  						// Setting i to -2 makes the loop's i++ leave it at -1. That fails the i>=0
  						// test and ends the for loop, and the outer while then rescans the
  						// shortened tString from its start. The -1 also tells the check below that
  						// no unsplit tail is left.
  						i=-2; //i will be incremented to -1, so that we will see if there was a last argument left
  						}
  					}
  				// i is -1 only right after a split. Any other value means the scan ran to the end
  				// without a top-level comma, so the whole remainder is the last argument. A
  				// trailing comma adds no empty argument: for ARGS of a, only a is added.
  				if (i!=-1) //if there was a last argument left
  				//the whole rest of the string is now in variable tString	
  				{  
  					tArguments.addElement(tString); //last argument is added
  					tString="";
  				}
  			}
  			}
  		else if (tString.trim().length()>0)
  			tArguments.addElement(tString);
  		
  		return tArguments;
  		}


  /**
	 *   Adds a content dictionary codec to the MaximaCodec's list of known codecs
	 *
	 * @param fName Name of content dictionary
	 * @param fLocation URL to the codec. 
	 * @param fClassName Class name of the codec class
	 */	
  @Override
  public void addCD(String fName, String fLocation, String fClassName) throws CodecException
  		{
  		
  		super.addCD(fName, fLocation, fClassName);

  		//instantiate the CD codec to check that it can be loaded
    
		
		try{
				
      	  	// The instance is discarded after the check. Any failure, including a class that is
      	  	// not a CDCodec, becomes a CodecException that keeps only the original message.
      	  	if (fLocation.equals("")) {
	                	Class tClass=Class.forName(fClassName);
	                	CDCodec tCDCodec=(CDCodec)tClass.newInstance();
	                	tCDCodec.setParent(this);
	                	
        			}
    		
    		else{
            	URLClassLoader tClassLoader =   new URLClassLoader(new URL[]{new URL(fLocation)},
                                                   getClass().getClassLoader());

	        	Class tClass=tClassLoader.loadClass(fClassName);
    	    		CDCodec tCDCodec=(CDCodec)tClass.newInstance();
          		tCDCodec.setParent(this);
           		
				}
		}
  		catch(Exception tException)
  			{throw new CodecException(tException.getMessage());} 
  		}	
	
	
	static String prettify(String omXML) {
		StringTokenizer st = new StringTokenizer(omXML, "\n");
		StringBuffer indentation = new StringBuffer();
		StringBuffer prettyXML = new StringBuffer();
	while (st.hasMoreTokens()) { 
		String line = st.nextToken();
		// Closing tags drop a level before the line is written, so they line up with their opening
		// tag. The length check keeps setLength from going negative when closers outnumber
		// openers.
		if ( (line.startsWith("</OMA")|| line.startsWith("</OMBIND")||
                        line.startsWith("</OMBVAR")|| line.startsWith("</OME")|| 
                        line.startsWith("</OMOBJ") ) && indentation.length() >= 2){
			indentation.setLength(indentation.length()-2);
		}
		// Text lines, and the </OMSTR> and </OMB> closers that follow text, are not indented.
		// StringTokenizer skips empty lines, so blank lines are not kept.
		if (line.startsWith("<") && ! line.startsWith("</OMSTR>") && !line.startsWith("</OMB>")){
			prettyXML.append(indentation.toString());

		}
		prettyXML.append(line).append("\n");
		// Prefix tests also match longer tags, so <OMATTR and <OMATP open a level and their
		// closers close one. <OMOBJ>, <OMA> and <OMI>1</OMI> come out at 0, 2 and 4 spaces.
		if (line.startsWith("<OMA") || line.startsWith("<OMBIND")|| line.startsWith("<OMBVAR")||
                    line.startsWith("<OME")||line.startsWith("<OMOBJ")) { 
			indentation.append("  ");
			}
	
		
		} //end while
        return prettyXML.toString();
        }
 
}
