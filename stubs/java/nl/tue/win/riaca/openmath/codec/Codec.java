/*
 * Stand-in for the RIACA OpenMath library, which no package registry serves. It holds only the
 * members this project calls.
 */
package nl.tue.win.riaca.openmath.codec;

import java.util.Hashtable;

import nl.tue.win.riaca.openmath.lang.OMObject;

/**
 * Translates OpenMath objects to a system's syntax and back.
 */
public abstract class Codec {

	/**
	 * The registered content dictionary codecs: CD name to location + ":" + class name.
	 */
	protected Hashtable mCDs=new Hashtable();

	/**
	 * Registers a codec class for a content dictionary.
	 * @param fName name of the content dictionary
	 * @param fLocation URL of the codec, or "" for the class path
	 * @param fClassName class name of the codec
	 */
	public void addCD(String fName, String fLocation, String fClassName) throws CodecException {
		mCDs.put(fName, fLocation+":"+fClassName);
	}

	/**
	 * Removes the codec class registered for a content dictionary.
	 * @param fName name of the content dictionary
	 */
	public void removeCD(String fName) throws CodecException {
		mCDs.remove(fName);
	}

	public abstract String encodeOMObject(OMObject fOMObject) throws CodecEncodeException;

	public abstract OMObject decodeOMObject(String fString) throws CodecDecodeException;
}
