/*
 * Stand-in for the RIACA OpenMath library, which no package registry serves. It holds only the
 * members this project calls.
 */
package nl.tue.win.riaca.openmath.lang;

/**
 * An OpenMath variable.
 */
public class OMVariable extends OMObject {

	protected String mName;

	public String getName() {
		return mName;
	}

	public void setName(String fName) {
		mName=fName;
	}
}
