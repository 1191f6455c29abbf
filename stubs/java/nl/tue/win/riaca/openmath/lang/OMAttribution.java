/*
 * Stand-in for the RIACA OpenMath library, which no package registry serves. It holds only the
 * members this project calls.
 */
package nl.tue.win.riaca.openmath.lang;

/**
 * An OpenMath attribution. Only the attributed object is kept.
 */
public class OMAttribution extends OMObject {

	protected OMObject mConstructor;

	public OMAttribution(OMObject fConstructor) {
		mConstructor=fConstructor;
	}

	public OMObject getConstructor() {
		return mConstructor;
	}
}
