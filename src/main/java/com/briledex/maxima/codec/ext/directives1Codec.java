/*
 * Encodes an OpenMath directive application into Maxima syntax by finding its head symbol's
 * position in sNames. Only "decide" is encoded, as is(argument), with the argument encoded by the
 * parent codec. Any other name, a head that is not a symbol, or any decode request ends in an
 * exception.
 */
package com.briledex.maxima.codec.ext;

import com.briledex.maxima.codec.MaximaCDCodec;

import nl.tue.win.riaca.openmath.codec.CodecDecodeException;
import nl.tue.win.riaca.openmath.codec.CodecEncodeException;
import nl.tue.win.riaca.openmath.lang.OMApplication;
import nl.tue.win.riaca.openmath.lang.OMObject;
import nl.tue.win.riaca.openmath.lang.OMSymbol;

public class directives1Codec extends MaximaCDCodec {

	/**
	 * A name's position in this array is its case number in encodeOMObject's switch, so reordering
	 * the names changes which branch a symbol takes.
	 */
	public String[] sNames = { "decide", "disprove", "evaluate_to", "explore",
			"find", "prove", "prove_in_theory", "response",
			"evaluate", "look_up" };

	private final int version = 1;

	private final int revision = 3;

	/*
	 * (non-Javadoc)
	 *
	 * @see nl.tue.win.riaca.openmath.codec.Codec#encodeOMObject(nl.tue.win.riaca.openmath.lang.OMObject)
	 */
	public String encodeOMObject(OMObject fOMObject)
			throws CodecEncodeException {

		OMApplication tApplication = (OMApplication) fOMObject;
		OMObject tOMObject = tApplication.getElementAt(0);
		if (tOMObject instanceof OMSymbol) {
			OMSymbol tOMSymbol = (OMSymbol) tOMObject;
			// A name not in sNames gives -1, which matches no case, so control falls through to
			// the exception below.
			switch (getsNamesIndex(tOMSymbol.getName())) {
				case 0: // decide
					// encodeUnary throws when the application has no argument after the symbol.
					return encodeUnary(fOMObject, "is(", ")");
				// TODO disprove
				// TODO evaluate_to
				// TODO explore
				// TODO find
				// TODO prove
				// TODO prove_in_theory
				// TODO response
				// TODO evaluate
				// TODO look_up
			}
		}
		
		throw new CodecEncodeException("Unable to encode: "
				+ fOMObject.toString());
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see nl.tue.win.riaca.openmath.codec.Codec#decodeOMObject(java.lang.String)
	 */
	public OMObject decodeOMObject(String fMaximaSyntax)
			throws CodecDecodeException {

		// No string is ever decoded; every input ends in this exception.
		throw new CodecDecodeException("Unable to decode: " + fMaximaSyntax);
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see com.briledex.maxima.codec.MaximaCDCodec#getsNames()
	 */
	@Override
	public String[] getsNames() {

		return sNames;
	}

	public int getVersion() {

		return version;
	}

	public int getRevision() {

		return revision;
	}

}
