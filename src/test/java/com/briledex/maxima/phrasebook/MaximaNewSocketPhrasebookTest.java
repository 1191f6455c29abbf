/*
 * Runs MaximaNewSocketPhrasebook against the MaximaServer that StandInServer starts once on a
 * local port. perform sends one string argument per method. The results are compared with no
 * newline stripping, unlike MaximaSocketPhrasebookTest.
 */
package com.briledex.maxima.phrasebook;

import static com.briledex.maxima.phrasebook.StandInServer.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import nl.tue.win.riaca.openmath.phrasebook.PhrasebookException;

import org.junit.Before;
import org.junit.Test;

public class MaximaNewSocketPhrasebookTest {

	MaximaNewSocketPhrasebook mPhrasebook;

	@Before
	public void setUp() throws Exception {
		mPhrasebook=new MaximaNewSocketPhrasebook("localhost",port());
	}

	String perform(String fMethod, String fArgument) throws PhrasebookException {
		return mPhrasebook.perform(fMethod,arguments(fArgument));
	}

	@Test
	public void eval() throws Exception {
		assertEquals("<OMOBJ><OMI>3</OMI></OMOBJ>",perform("EVAL",PLUS));
		// EVAL is expected to give x before x^2 here, while MaximaSocketPhrasebookTest expects the
		// power first for the same input.
		assertEquals("<OMOBJ><OMA><OMS cd=\"arith1\" name=\"plus\"/><OMV name=\"x\"/><OMA><OMS cd=\"arith1\" name=\"power\"/><OMV name=\"x\"/><OMI>2</OMI></OMA></OMA></OMOBJ>",perform("EVAL",POWER_PLUS));
	}

	@Test
	public void evalNativeOpenMath() throws Exception {
		assertEquals("<OMOBJ><OMA><OMS cd=\"list1\" name=\"list\"/><OMA><OMS cd=\"nums1\" name=\"rational\"/><OMI>1</OMI><OMI>2</OMI></OMA><OMS cd=\"logic1\" name=\"true\"/></OMA></OMOBJ>",perform("EVAL_NATIVE_OPENMATH","[1/2,is(1<2)]"));
	}

	@Test
	public void evalOpenMathNative() throws Exception {
		assertEquals("x^2+x",perform("EVAL_OPENMATH_NATIVE",POWER_PLUS));
	}

	@Test
	public void evalNativeNative() throws Exception {
		// The open sockets are counted before and after, so a socket left open by either call
		// would change the count.
		int tSockets=openSockets();
		assertEquals("x^2+2*x+1",perform("EVAL_NATIVE_NATIVE","expand((x+1)^2)"));
		assertEquals("1",perform("EVAL_NATIVE_NATIVE","1"));
		assertEquals(tSockets,openSockets());
	}

	@Test
	public void translateOpenMathNative() throws Exception {
		assertEquals("(?exptoverloaded(x,2)+x)",perform("TRANSLATE_OPENMATH_NATIVE",POWER_PLUS));
	}

	/**
	 * This phrasebook must refuse TRANSLATE_NATIVE_OPENMATH with PhrasebookException, though
	 * MaximaSocketPhrasebookTest expects it to work there.
	 */
	@Test
	public void translateNativeOpenMathIsRefused() throws Exception {
		try {
			perform("TRANSLATE_NATIVE_OPENMATH","sin(x)");
			fail("translated native to OpenMath");
		} catch (PhrasebookException tException) {
		}
	}

	@Test
	public void reportsErrors() throws Exception {
		// Maxima errors and unknown CDs come back as OMERROR results, not as exceptions; of these
		// cases, only an unknown method name throws.
		assertTrue(perform("EVAL",ONE_OVER_ZERO).startsWith("<OMOBJ><OMERROR><OMS cd=\"error\" name=\"evaluation_error\" cdbase=\"http://www.leactivemath.org/cd\"/><OMSTR>expt: undefined"));
		assertTrue(perform("EVAL",UNKNOWN_CD).startsWith("<OMOBJ><OMERROR><OMS cd=\"error\" name=\"unhandled_symbol\"/>"));
		try {
			perform("NO_SUCH_METHOD","1");
			fail("performed an unknown method");
		} catch (PhrasebookException tException) {
		}
		// setPort changes the port for the later perform, and a port with no listener turns the
		// failed connection into a communication_error result.
		mPhrasebook.setPort(closedPort());
		assertTrue(perform("EVAL",PLUS).startsWith("<OMOBJ><OMERROR><OMS cd=\"error\" name=\"communication_error\"/>"));
	}
}
