/*
 * Stand-in for the RIACA OpenMath library, which no package registry serves. It holds only the
 * members this project calls.
 */
package nl.tue.win.riaca.openmath.codec;

public class CodecDecodeException extends CodecException {

	public CodecDecodeException(String fMessage) {
		super(fMessage);
	}
}
