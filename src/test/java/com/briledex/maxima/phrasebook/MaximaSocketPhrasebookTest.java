/*
 * Runs MaximaSocketPhrasebook against the same local MaximaServer as
 * MaximaNewSocketPhrasebookTest, calling the same methods plus addCD and removeCD. Its results are
 * indented XML, so perform strips each newline and the spaces after it before comparing.
 */
package com.briledex.maxima.phrasebook;

import static com.briledex.maxima.phrasebook.StandInServer.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import nl.tue.win.riaca.openmath.phrasebook.PhrasebookException;

import org.junit.Before;
import org.junit.Test;

public class MaximaSocketPhrasebookTest {

	MaximaSocketPhrasebook mPhrasebook;

	@Before
	public void setUp() throws Exception {
		mPhrasebook=new MaximaSocketPhrasebook("localhost",port());
	}

	String perform(String fMethod, String fArgument) throws PhrasebookException {
		return mPhrasebook.perform(fMethod,arguments(fArgument)).replaceAll("\n *","");
	}

	@Test
	public void eval() throws Exception {
		assertEquals("<OMOBJ><OMI>3</OMI></OMOBJ>",perform("EVAL",PLUS));
		assertEquals("<OMOBJ><OMA><OMS cd=\"arith1\" name=\"plus\"/><OMA><OMS cd=\"arith1\" name=\"power\"/><OMV name=\"x\"/><OMI>2</OMI></OMA><OMV name=\"x\"/></OMA></OMOBJ>",perform("EVAL",POWER_PLUS));
	}

	@Test
	public void evalNativeOpenMath() throws Exception {
		assertEquals("<OMOBJ><OMA><OMS cd=\"arith1\" name=\"times\"/><OMI>3</OMI><OMA><OMS cd=\"arith1\" name=\"power\"/><OMV name=\"x\"/><OMI>2</OMI></OMA></OMA></OMOBJ>",perform("EVAL_NATIVE_OPENMATH","diff(x^3,x)"));
	}

	@Test
	public void evalOpenMathNative() throws Exception {
		assertEquals("x^2+x",perform("EVAL_OPENMATH_NATIVE",POWER_PLUS));
	}

	@Test
	public void evalNativeNative() throws Exception {
		int tSockets=openSockets();
		// This test expects the method name to be accepted in lower case as well.
		assertEquals("x^2+2*x+1",perform("eval_native_native","expand((x+1)^2)"));
		assertEquals("1",perform("eval_native_native","1"));
		assertEquals(tSockets,openSockets());
	}

	@Test
	public void translateOpenMathNative() throws Exception {
		assertEquals("(?exptoverloaded(x,2)+x)",perform("TRANSLATE_OPENMATH_NATIVE",POWER_PLUS));
		// addCD on the phrasebook reaches its codec: while OwnCodec is registered for arith1, the
		// translation is OwnCodec's text, and after removeCD the built-in text comes back.
		mPhrasebook.addCD("arith1","","com.briledex.maxima.codec.OwnCodec");
		assertEquals("own(OMApplication)",perform("TRANSLATE_OPENMATH_NATIVE",POWER_PLUS));
		mPhrasebook.removeCD("arith1");
		assertEquals("(?exptoverloaded(x,2)+x)",perform("TRANSLATE_OPENMATH_NATIVE",POWER_PLUS));
	}

	@Test
	public void translateNativeOpenMath() throws Exception {
		assertEquals("<OMOBJ><OMA><OMS cd=\"transc1\" name=\"sin\"/><OMV name=\"x\"/></OMA></OMOBJ>",perform("TRANSLATE_NATIVE_OPENMATH","sin(x)"));
	}

	@Test
	public void reportsErrorsAsOMERROR() throws Exception {
		assertTrue(perform("EVAL",ONE_OVER_ZERO).startsWith("<OMOBJ><OMERROR><OMS cd=\"error\" name=\"evaluation_error\" cdbase=\"http://www.leactivemath.org/cd\"/><OMSTR>expt: undefined"));
		assertTrue(perform("EVAL",UNKNOWN_CD).startsWith("<OMOBJ><OMERROR><OMS cd=\"error\" name=\"unhandled_symbol\"/>"));
		// TRANSLATE_OPENMATH_NATIVE also reports an unknown CD as an OMERROR result, not as an
		// exception.
		assertTrue(perform("TRANSLATE_OPENMATH_NATIVE",UNKNOWN_CD).startsWith("<OMOBJ><OMERROR><OMS cd=\"error\" name=\"unhandled_symbol\"/>"));
		mPhrasebook.setPort(closedPort());
		assertTrue(perform("EVAL_NATIVE_NATIVE","1").startsWith("<OMOBJ><OMERROR><OMS cd=\"error\" name=\"communication_error\"/>"));
	}

	@Test
	public void refusesWhatItCannotDo() throws Exception {
		// Each call must throw PhrasebookException: an unknown method, native text that does not
		// parse, and an unterminated string.
		String[][] tCalls={{"NO_SUCH_METHOD","1"},{"TRANSLATE_NATIVE_OPENMATH","x+"},{"EVAL_NATIVE_OPENMATH","\"unterminated"}};
		for (int i=0; i<tCalls.length; i++) {
			try {
				perform(tCalls[i][0],tCalls[i][1]);
				fail(tCalls[i][0]+" of "+tCalls[i][1]);
			} catch (PhrasebookException tException) {
			}
		}
		try {
			// The phrasebook reports a class that cannot be loaded as PhrasebookException, while
			// the codec alone throws CodecException.
			mPhrasebook.addCD("arith1","","com.briledex.maxima.codec.NoSuchCodec");
			fail("registered a missing class");
		} catch (PhrasebookException tException) {
		}
	}
}
