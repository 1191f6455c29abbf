/*
 * Stand-in for the RIACA OpenMath library, which no package registry serves. It holds only the
 * members this project calls.
 */
package nl.tue.win.riaca.openmath.lang;

/**
 * An OpenMath float, kept as its text and the base that text is written in.
 */
public class OMFloat extends OMObject {

	protected String mFloat;
	protected String mBase;

	public String getFloat() {
		return mFloat;
	}

	public void setFloat(String fFloat) {
		mFloat=fFloat;
	}

	public void setBase(String fBase) {
		mBase=fBase;
	}
}
