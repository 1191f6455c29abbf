/*
 * Bridges OpenMath and Maxima through a MaximaCodec that both encodes OpenMath into native
 * commands and decodes native replies back into OpenMath. perform dispatches by method name to
 * helpers. These combine codec calls with performCall, which sends one command over a fresh socket
 * per request to the current host and port. In performEval and performEvalNativeOpenMath, a reply
 * starting with the OMERROR prefix is passed through before any decoding. Every decode is given a
 * string ending in ";". addCD and removeCD forward to the same codec, so the content dictionaries
 * they change affect all later encode and decode calls.
 */
package com.briledex.maxima.phrasebook;

import com.briledex.maxima.codec.MaximaCodec;

import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.Socket;
import java.util.Vector;

import nl.tue.win.riaca.openmath.codec.CodecDecodeException;
import nl.tue.win.riaca.openmath.codec.CodecEncodeException;
import nl.tue.win.riaca.openmath.codec.CodecException;
import nl.tue.win.riaca.openmath.phrasebook.Phrasebook;
import nl.tue.win.riaca.openmath.phrasebook.PhrasebookException;

import org.apache.log4j.Logger;

public class MaximaSocketPhrasebook extends Phrasebook {
	
	/**
	 * Created once in the constructor and shared by every encode, decode and content-dictionary
	 * call.
	 */
	protected MaximaCodec mCodec = null;	
	protected String mHost;
	protected int mPort;
	
	static final Logger logger = Logger.getLogger(MaximaSocketPhrasebook.class);
	
	public MaximaSocketPhrasebook() throws PhrasebookException {
		// Defaults to localhost, port 1239.
		this("localhost",1239);
	}
	
	public MaximaSocketPhrasebook(final String fHost, final int fPort) 
		throws PhrasebookException {
		long tStart = System.nanoTime();
		// Only codec construction is timed and logged, in nanoseconds.
		mCodec = new MaximaCodec();
		long tEnd = System.nanoTime();
		logger.info("time spent getting codec: "+(tEnd-tStart)+"ns.");		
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

	public String perform(final String fMethod, final Vector fArguments)
		throws PhrasebookException {
		// Matching ignores case. Unknown names throw a PhrasebookException.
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
			// Only CodecEncodeException becomes an unhandled_symbol error here. A non-String
			// argument's ClassCastException, or an empty vector, propagates to the caller.
			tCommand = mCodec.encode((String) tElement0);
		} catch (CodecEncodeException tCodecEncodeException) {
			return("<OMOBJ><OMERROR>"+
					"<OMS cd=\"error\" name=\"unhandled_symbol\"/>"+
					"<OMSTR>"+tCodecEncodeException.getMessage()+"</OMSTR>"+
				"</OMERROR></OMOBJ>");
		}
		String tReturnString = performCall(tCommand);
		// performCall's communication error is handed on, not decoded
		if(tReturnString.startsWith("<OMOBJ><OMERROR>")) {
			return(tReturnString);
		}
		// maxima marks evaluation errors with "-- an error"
		if(tReturnString.indexOf("-- an error")!=-1) {
			// The text before the marker is escaped for &, < and >. For example, "x>0 -- an error"
			// yields the OMSTR "x&gt;0 ".
			return("<OMOBJ><OMERROR>"+
				   "<OMS cd=\"error\" name=\"evaluation_error\" cdbase=\"http://www.leactivemath.org/cd\"/>"+
				   "<OMSTR>"+tReturnString.substring(0,tReturnString.indexOf("-- an error")).replace("&","&amp;").replace("<","&lt;").replace(">","&gt;")+"</OMSTR>"+
				 "</OMERROR></OMOBJ>");			
		}
		try {
			// if not ends with ";" then add ";"
			if(!tReturnString.endsWith(";")) {
				// A reply "x+1" becomes "x+1;". A reply already ending in ";" is left unchanged.
				tReturnString = tReturnString + ";";
			}
			return(mCodec.decode(tReturnString));
		} catch(CodecDecodeException tDecodeException) {
			// In this method a decode failure is returned as a temp_error XML object rather than
			// thrown.
			return("<OMOBJ><OMERROR>"+
				   "<OMS cd=\"temp_error\" name=\"fail_decode_symbol\"/>"+
				   "<OMSTR>"+tDecodeException.getMessage()+"</OMSTR>"+
				 "</OMERROR></OMOBJ>");	
		}
	}

	protected String performEvalNativeOpenMath(final Vector fArguments)
		throws PhrasebookException {
		// evaluate in native
		// return translation from native to openmath
		String tCommand = (String) fArguments.elementAt(0);
		// The native argument is sent without encoding, and the raw reply is then decoded locally.
		String tReturnString = performCall(tCommand);
		// performCall's communication error is handed on, not decoded
		if(tReturnString.startsWith("<OMOBJ><OMERROR>")) {
			return(tReturnString);
		}
		// if not ends with ";" then add ";"
		if(!tReturnString.endsWith(";")) {
			tReturnString = tReturnString + ";";
		}
		try {
			return(mCodec.decode(tReturnString));
		} catch(CodecDecodeException tDecodeException) {
			// Unlike performEval, a decode failure here is thrown as a PhrasebookException
			// carrying the exception class and message.
			throw(new PhrasebookException(tDecodeException.getClass()+":"+tDecodeException.getMessage()));
		}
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
			// The encoded command is sent without an added ";". Only println's line break follows
			// it.
			tCommand = mCodec.encode((String) tElement0);
		} catch (CodecEncodeException tCodecEncodeException) {
			return("<OMOBJ><OMERROR>"+
					"<OMS cd=\"error\" name=\"unhandled_symbol\"/>"+
					"<OMSTR>"+tCodecEncodeException.getMessage()+"</OMSTR>"+
				"</OMERROR></OMOBJ>");
		}
		return(performCall(tCommand));
	}

	protected String performEvalNativeNative(final Vector fArguments)
		throws PhrasebookException {
		// give arguments to cas
		// give back result from cas
		String tCommand = (String) fArguments.elementAt(0);
		// The argument is passed through unchanged, and the raw reply is returned without
		// decoding.
		return(performCall(tCommand));
	}

	protected String performTranslateNativeOpenMath(final Vector fArguments)
		throws PhrasebookException {
		// decode native to openmath
		String tReturnString = (String) fArguments.elementAt(0);
		// if not ends with ";" then add ";"
		if(!tReturnString.endsWith(";")) {
			// This applies the same trailing-";" rule as the evaluation paths, but no connection
			// is made.
			tReturnString = tReturnString + ";";
		}
		try {
		    return(mCodec.decode(tReturnString));
		} catch(CodecDecodeException tDecodeException) {
			throw(new PhrasebookException(tDecodeException.getClass()+":"+tDecodeException.getMessage()));
		}
	}

	protected String performTranslateOpenMathNative(final Vector fArguments)
		throws PhrasebookException {
		// encode openmath to native
		Object tElement0 = fArguments.elementAt(0);
		try {
			// This is a purely local encode. An encode failure is returned as unhandled_symbol
			// XML.
			return(mCodec.encode((String) tElement0));
		} catch(CodecEncodeException tCodecEncodeException) {
			return("<OMOBJ><OMERROR>"+
					"<OMS cd=\"error\" name=\"unhandled_symbol\"/>"+
					"<OMSTR>"+tCodecEncodeException.getMessage()+"</OMSTR>"+
				"</OMERROR></OMOBJ>");
		}
	}
	
	/**
	 * Writes the command plus a line break, then collects characters until end of stream, which
	 * means until the server closes the connection. If connecting or obtaining the streams fails,
	 * communication_error XML is returned. If reading fails, a PhrasebookException is thrown.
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
				// Characters are read one at a time through a default-charset InputStreamReader.
				tResult.append((char) c);
			}
		}  catch ( Exception tException) {
			throw(new PhrasebookException(tException.getClass()+": "+tException.getMessage()));		
		} finally {
			try {
				// Reached only after a successful connect, so tSocket is non-null here. Close
				// errors are ignored.
				tSocket.close();
			} catch (Exception tCloseException) {
			}
		}		
		long tEnd = System.nanoTime();
		// The logged time covers connection, send and the whole read.
		logger.info("time spent waiting for maxima: "+(tEnd-tStart)+"ns.");	
		return(tResult.toString()); 
	}
	
	public void addCD(final String fName, final String fLocation, final String fClassName)
		throws PhrasebookException {
		try {
			// Codec errors are rethrown as PhrasebookException with only the message kept.
			mCodec.addCD(fName,fLocation,fClassName);
		} catch(CodecException tCodecException) {
			throw(new PhrasebookException(tCodecException.getMessage()));
		}
	}
	
	public void removeCD(final String fName)
		throws PhrasebookException {
		try {
			// This removes the dictionary from the shared codec, so later encodes and decodes no
			// longer use it.
			mCodec.removeCD(fName);
		} catch(CodecException tCodecException) {
			throw(new PhrasebookException(tCodecException.getMessage()));
		}		
	}
}
