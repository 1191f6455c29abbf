/*
 * Stand-in for the RIACA OpenMath library, which no package registry serves. It holds only the
 * members this project calls.
 */
package nl.tue.win.riaca.openmath.phrasebook;

public class PhrasebookException extends Exception {

	public PhrasebookException(String fMessage) {
		super(fMessage);
	}
}
