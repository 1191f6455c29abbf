/*
 * Sends OpenMath and native Maxima requests to a Maxima server over a socket and returns each
 * reply as a string. perform picks a helper from the method name. Helpers that take OpenMath first
 * turn it into a native command with the one shared MaximaEncoder, then hand it to performCall.
 * performCall opens a new connection to the current host and port for each request, so setHost and
 * setPort take effect on the next call. Most failures come back as OMERROR XML strings rather than
 * exceptions. Content-dictionary registration does nothing here.
 */
package com.briledex.maxima.phrasebook;

import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.Socket;
import java.util.Vector;

import nl.tue.win.riaca.openmath.phrasebook.Phrasebook;
import nl.tue.win.riaca.openmath.phrasebook.PhrasebookException;

import org.apache.log4j.Logger;
import org.mathdox.maximaclient.MaximaEncoder;

public class MaximaNewSocketPhrasebook extends Phrasebook {
	
	/**
	 * Used only for info-level timing messages, in nanoseconds.
	 */
	static final Logger logger = Logger.getLogger(MaximaNewSocketPhrasebook.class);
	
	/**
	 * Built once in the constructor and reused by every encode call.
	 */
	protected MaximaEncoder mEncoder = null;	
	protected String mHost;
	protected int mPort;
	
	public MaximaNewSocketPhrasebook() throws PhrasebookException {
		// Defaults to localhost, port 1239.
		this("localhost",1239);
	}
	
	public MaximaNewSocketPhrasebook(final String fHost, final int fPort) 
		throws PhrasebookException {
		// Times only the encoder construction, not any network work.
		long tStart = System.nanoTime();
		mEncoder = new MaximaEncoder();
		long tEnd = System.nanoTime();
		logger.info("time spent getting encoder: "+(tEnd-tStart)+"ns.");
		mHost = fHost;
		mPort = fPort;
	}
	
	public void setPort(final int fPort) {
		mPort = fPort;
	}

	public int getPort() {
		return(mPort);
	}
	
	public void setHost(final String fHost) {
		mHost = fHost;
	}
	
	public String getHost() {
		return(mHost);
	}

	/**
	 * Method names are matched case-insensitively, so "eval" selects the same branch as "EVAL".
	 * Any other name throws a PhrasebookException.
	 */
	public String perform(final String fMethod, final Vector fArguments)
		throws PhrasebookException {
		// conversions between OpenMath (OM) and CAS native strings
	    if(fMethod.equalsIgnoreCase("EVAL")) {
	    	return(performEval(fArguments));
	    } else if(fMethod.equalsIgnoreCase("EVAL_NATIVE_OPENMATH")) {
	    	return(performEvalNativeOpenMath(fArguments));	    	
	    } else if(fMethod.equalsIgnoreCase("EVAL_OPENMATH_NATIVE")) {
	    	return(performEvalOpenMathNative(fArguments));	    	
	    } else if(fMethod.equalsIgnoreCase("EVAL_NATIVE_NATIVE")) {
	    	return(performEvalNativeNative(fArguments));	    	
	    } else if(fMethod.equalsIgnoreCase("TRANSLATE_OPENMATH_NATIVE")) {
	    	return(performTranslateOpenMathNative(fArguments));	    	
	    } else if(fMethod.equalsIgnoreCase("TRANSLATE_NATIVE_OPENMATH")) {
	    	return(performTranslateNativeOpenMath(fArguments));	    	
	    } else {
	    	throw(new PhrasebookException("Unknown method"));
	    }
	}

	protected String performEval(final Vector fArguments)
		throws PhrasebookException {
		// convert openmath to native
		// evaluate in native
		// convert native to openmath
		// return OpenMath
		Object tElement0 = fArguments.elementAt(0);
		// convert arguments to native
		String tCommand = "";
		try {
			// An empty vector throws from elementAt before this try. A non-String argument or an
			// encoder failure is caught here and returned as an unhandled_symbol error. For
			// example, an argument that encodes to x+1 is sent as "?to_openmath(x+1);". The reply
			// is returned without any local decoding.
			tCommand = "?to_openmath("+mEncoder.encode((String) tElement0)+");";
		} catch(Exception tException) {
			return("<OMOBJ><OMERROR>"+
					"<OMS cd=\"error\" name=\"unhandled_symbol\"/>"+
					"<OMSTR>"+tException.getMessage()+"</OMSTR>"+
				"</OMERROR></OMOBJ>");
		}
		String tReturnString = performCall(tCommand);
		// maxima marks evaluation errors with "-- an error"
		if(tReturnString.indexOf("-- an error")!=-1) {
			// Only the text before the marker is kept, and &, < and > are escaped so it stays
			// valid XML. For example, "a<b -- an error ..." becomes "a&lt;b ".
			return("<OMOBJ><OMERROR>"+
				   "<OMS cd=\"error\" name=\"evaluation_error\" cdbase=\"http://www.leactivemath.org/cd\"/>"+
				   "<OMSTR>"+tReturnString.substring(0,tReturnString.indexOf("-- an error")).replace("&","&amp;").replace("<","&lt;").replace(">","&gt;")+"</OMSTR>"+
				 "</OMERROR></OMOBJ>");			
		}
		return(tReturnString);
	}

	protected String performEvalNativeOpenMath(final Vector fArguments)
		throws PhrasebookException {
		// evaluate in native
		// return translation from native to openmath
		String tCommand = (String) fArguments.elementAt(0);
		// The native argument is sent without encoding, just wrapped in ?to_openmath( ... );.
		return(performCall("?to_openmath("+tCommand+");"));
	}

	protected String performEvalOpenMathNative(final Vector fArguments)
		throws PhrasebookException {
		// translate arguments from openmath to native
		// evaluate in native
		// return native string output		
		Object tElement0 = fArguments.elementAt(0);
		// convert arguments to native
		String tCommand = "";
		try {
			// ";\n" ends the command, and performCall's println adds one more line break.
			tCommand = mEncoder.encode((String) tElement0)+";\n";
		} catch(Exception tException) {
			return("<OMOBJ><OMERROR>"+
					"<OMS cd=\"error\" name=\"unhandled_symbol\"/>"+
					"<OMSTR>"+tException.getMessage()+"</OMSTR>"+
				"</OMERROR></OMOBJ>");
		}
		return(performCall(tCommand));
	}

	protected String performEvalNativeNative(final Vector fArguments)
		throws PhrasebookException {
		// give arguments to cas
		// give back result from cas
		String tCommand = (String) fArguments.elementAt(0);
		// The argument is sent exactly as given, plus the line break from println.
		return(performCall(tCommand));
	}

	protected String performTranslateNativeOpenMath(final Vector fArguments)
		throws PhrasebookException {
		// decode native to openmath
		throw(new PhrasebookException("Decoding native to openmath can only be done through maxima."));
	}

	protected String performTranslateOpenMathNative(final Vector fArguments)
		throws PhrasebookException {
		// encode openmath to native
		Object tElement0 = fArguments.elementAt(0);
		try {
			// This is a local translation only and never opens a connection.
			return(mEncoder.encode((String) tElement0));
		} catch(Exception tException) {
			return("<OMOBJ><OMERROR>"+
					"<OMS cd=\"error\" name=\"unhandled_symbol\"/>"+
					"<OMSTR>"+tException.getMessage()+"</OMSTR>"+
				"</OMERROR></OMOBJ>");
		}
	}
	
	/**
	 * No-op: the encoder is not told about content dictionaries.
	 */
	public void addCD(final String fName, final String fLocation, final String fClassName)
		throws PhrasebookException {
	}
	
	public void removeCD(final String fName)
		throws PhrasebookException {
	}
	
	/**
	 * Sends the command as one line and reads the reply until the server closes its side. The call
	 * blocks until that happens. If opening the connection fails, a communication_error XML string
	 * is returned. If reading fails, a PhrasebookException is thrown.
	 */
	public String performCall(final String fCommand) throws PhrasebookException {
		long tStart = System.nanoTime();
		final StringBuffer tResult = new StringBuffer();
	    Socket tSocket = null;
	    PrintStream tOutput = null;
	    InputStreamReader tInput = null;
		
	    // open connection to maxima
		try {
			tSocket = new Socket(this.mHost,this.mPort);
		    tOutput = new PrintStream(tSocket.getOutputStream());
			tInput = new InputStreamReader(tSocket.getInputStream());
		} catch (Exception tException) {
			// a socket whose streams could not be opened is closed here, one that was read below
			try {
				if(tSocket != null) tSocket.close();
			} catch (Exception tCloseException) {
			}
			return("<OMOBJ><OMERROR>"+
					"<OMS cd=\"error\" name=\"communication_error\"/>"+
					"<OMSTR>"+tException.getMessage()+"</OMSTR>"+
			    "</OMERROR></OMOBJ>");
		}
				
		// send command to maxima
		tOutput.println(fCommand);
		tOutput.flush();
		
	    // read response from maxima
		try {
			int c;
			while( (c=tInput.read()) != -1 ) {
				// Each char comes from an InputStreamReader built with the platform default
				// charset.
				tResult.append((char) c);
			}
		}  catch ( Exception tException) {
			throw(new PhrasebookException(tException.getClass()+": "+tException.getMessage()));		
		} finally {
			try {
				// Runs whether or not the read succeeded, so the socket is released on both paths.
				tSocket.close();
			} catch (Exception tCloseException) {
			}
		}
		long tEnd = System.nanoTime();
		// The time covers connect, send and the full read.
		logger.info("time spent waiting for maxima: "+(tEnd-tStart)+"ns.");
		return(tResult.toString()); 
	}

}
