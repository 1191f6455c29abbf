/*
 * Encodes an OMAttribution by dropping its attributes and handing the attributed constructor
 * object to the parent codec, so the output is whatever the parent produces for that inner object;
 * any other object type is rejected with a CodecEncodeException.
 */
package com.briledex.maxima.codec.mathml;

import nl.tue.win.riaca.openmath.codec.CDCodec;
import nl.tue.win.riaca.openmath.codec.Codec;
import nl.tue.win.riaca.openmath.codec.CodecDecodeException;
import nl.tue.win.riaca.openmath.codec.CodecEncodeException;
import nl.tue.win.riaca.openmath.lang.OMAttribution;
import nl.tue.win.riaca.openmath.lang.OMObject;

public class altencCodec extends CDCodec {

	public altencCodec() {
		super();
	}

	public altencCodec(Codec parent) {
		super();
		mParent = parent;
	}

	public String encodeOMObject(OMObject fOMObject) throws CodecEncodeException {
		if (fOMObject instanceof OMAttribution) {
			OMAttribution tAttr = (OMAttribution) fOMObject;
			return mParent.encodeOMObject(tAttr.getConstructor());
		}
		throw new CodecEncodeException("Unable to encode: " + fOMObject);
	}

	public OMObject decodeOMObject(String fmaximaSyntax) throws CodecDecodeException {
		throw new CodecDecodeException("Unable to decode: " + fmaximaSyntax);
	}

}
