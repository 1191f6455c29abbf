/*
 * Checks that MaximaCodec hands objects to a codec class registered with addCD for their CD, and
 * goes back to its built-in text after removeCD. encodeAll wraps each shared input in OMOBJ and
 * encodes it before, during and after OwnCodec is registered. OwnCodec writes "own(" plus the
 * class name of the object it receives.
 */
package com.briledex.maxima.codec;

import static com.briledex.maxima.codec.MaximaCodecTest.lambda;
import static com.briledex.maxima.codec.MaximaCodecTest.oma;
import static com.briledex.maxima.codec.MaximaCodecTest.omi;
import static com.briledex.maxima.codec.MaximaCodecTest.oms;
import static com.briledex.maxima.codec.MaximaCodecTest.omv;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import nl.tue.win.riaca.openmath.codec.CodecException;

import org.junit.Test;

public class AddCDTest {

	MaximaCodec mCodec=new MaximaCodec();

	/**
	 * Each input uses arith1, nums1 or fns1, the three CDs the first test registers.
	 */
	String[] mInputs={
		oma(oms("arith1","plus"),omi(1),omi(2)),	// an application
		oms("nums1","pi"),	// a bare symbol
		lambda("x",omv("x")),	// a binding
		oma(lambda("x",omv("x")),lambda("y",omv("y")))};	// an application headed by a binding

	String[] encodeAll() throws Exception {
		String[] tResults=new String[mInputs.length];
		for (int i=0; i<mInputs.length; i++)
			tResults[i]=mCodec.encode("<OMOBJ>"+mInputs[i]+"</OMOBJ>");
		return tResults;
	}

	@Test
	public void encodesThroughARegisteredCodecUntilItIsRemoved() throws Exception {
		String[] tBuiltIn=encodeAll();
		String[] tCDs={"arith1","nums1","fns1"};
		for (int i=0; i<tCDs.length; i++)
			mCodec.addCD(tCDs[i],"","com.briledex.maxima.codec.OwnCodec");
		String[] tOwn=encodeAll();
		assertEquals("own(OMApplication)",tOwn[0]);
		assertEquals("own(OMSymbol)",tOwn[1]);
		assertEquals("own(OMBinding)",tOwn[2]);
		assertEquals("own(OMApplication)",tOwn[3]);
		for (int i=0; i<tCDs.length; i++)
			mCodec.removeCD(tCDs[i]);
		String[] tAgain=encodeAll();
		assertEquals("(1+2)",tAgain[0]);
		assertEquals("%pi",tAgain[1]);
		// After removal, every input must give exactly the text it gave before registration, not
		// only the two checked above.
		for (int i=0; i<mInputs.length; i++)
			assertEquals(tBuiltIn[i],tAgain[i]);
	}

	@Test
	public void refusesAClassThatCannotBeLoaded() {
		try {
			// A class that cannot be loaded must make addCD itself throw CodecException, before
			// anything is encoded.
			mCodec.addCD("arith1","","com.briledex.maxima.codec.NoSuchCodec");
			fail("registered a missing class");
		} catch (CodecException tException) {
		}
	}
}
