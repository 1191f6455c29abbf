/*
 * Stand-in for the RIACA OpenMath library, which no package registry serves. It holds only the
 * members this project calls.
 */
package nl.tue.win.riaca.openmath.codec;

/**
 * A codec for one content dictionary. It hands the objects it does not handle itself to its
 * parent codec.
 */
public abstract class CDCodec extends Codec {

	protected Codec mParent;

	public void setParent(Codec fParent) {
		mParent=fParent;
	}
}
