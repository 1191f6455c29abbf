/*
 * Stand-in for the RIACA OpenMath library, which no package registry serves. It holds only the
 * members this project calls.
 */
package nl.tue.win.riaca.openmath.lang;

/**
 * An OpenMath integer, kept as its decimal text.
 */
public class OMInteger extends OMObject {

	protected String mInteger;

	public String getInteger() {
		return mInteger;
	}

	public void setInteger(String fInteger) {
		mInteger=fInteger;
	}

	public int intValue() {
		return Integer.parseInt(mInteger.trim());
	}
}
