package com.briledex.maxima.codec;

import nl.tue.win.riaca.openmath.codec.CDCodec;
import nl.tue.win.riaca.openmath.codec.CodecDecodeException;
import nl.tue.win.riaca.openmath.lang.OMObject;

/**
 * A caller's own CD codec: it writes the kind of object it was handed.
 */
public class OwnCodec extends CDCodec {

	public String encodeOMObject(OMObject fOMObject) {
		return "own("+fOMObject.getClass().getSimpleName()+")";
	}

	public OMObject decodeOMObject(String fText) throws CodecDecodeException {
		throw new CodecDecodeException(fText);
	}
}
