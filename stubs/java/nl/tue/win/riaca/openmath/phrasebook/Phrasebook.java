/*
 * Stand-in for the RIACA OpenMath library, which no package registry serves. It holds only the
 * members this project calls.
 */
package nl.tue.win.riaca.openmath.phrasebook;

import java.util.Vector;

/**
 * A plug-in that a phrasebook host loads and calls to have a system do a method on its arguments.
 */
public abstract class Phrasebook {

	/**
	 * Performs fMethod on fArguments.
	 * @param fMethod name of the method
	 * @param fArguments the arguments, as strings
	 * @return the result
	 */
	public abstract String perform(String fMethod, Vector fArguments) throws PhrasebookException;

	/**
	 * Registers a codec class for a content dictionary.
	 * @param fName name of the content dictionary
	 * @param fLocation URL of the codec, or "" for the class path
	 * @param fClassName class name of the codec
	 */
	public abstract void addCD(String fName, String fLocation, String fClassName) throws PhrasebookException;

	/**
	 * Removes the codec class registered for a content dictionary.
	 * @param fName name of the content dictionary
	 */
	public abstract void removeCD(String fName) throws PhrasebookException;
}
