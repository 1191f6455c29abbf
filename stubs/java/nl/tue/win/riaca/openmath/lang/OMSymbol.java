/*
 * Stand-in for the RIACA OpenMath library, which no package registry serves. It holds only the
 * members this project calls.
 */
package nl.tue.win.riaca.openmath.lang;

/**
 * An OpenMath symbol: a name in a content dictionary.
 */
public class OMSymbol extends OMObject {

	protected String mCd;
	protected String mName;
	protected String mCdbase;

	public OMSymbol(String fCd, String fName) {
		this(fCd, fName, null);
	}

	public OMSymbol(String fCd, String fName, String fCdbase) {
		mCd=fCd;
		mName=fName;
		mCdbase=fCdbase;
	}

	public String getCd() {
		return mCd;
	}

	public String getName() {
		return mName;
	}

	/**
	 * @return the cdbase, null when none was given
	 */
	public String getCdbase() {
		return mCdbase;
	}
}
