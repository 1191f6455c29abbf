/*
 * Stand-in for the RIACA OpenMath library, which no package registry serves. It holds only the
 * members this project calls.
 */
package nl.tue.win.riaca.openmath.lang;

/**
 * An OpenMath string.
 */
public class OMString extends OMObject {

	protected String mString;

	public String getString() {
		return mString;
	}

	public void setString(String fString) {
		mString=fString;
	}
}
