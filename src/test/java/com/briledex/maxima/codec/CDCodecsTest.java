/*
 * Checks the Maxima text that MaximaCodec writes for symbols of several content dictionaries, one
 * test per CD. apply builds an application of one symbol to its arguments, and encode wraps it in
 * OMOBJ and encodes it. The result is compared as an exact string, so spaces and parentheses in
 * the expected text matter.
 */
package com.briledex.maxima.codec;

import static com.briledex.maxima.codec.MaximaCodecTest.oma;
import static com.briledex.maxima.codec.MaximaCodecTest.omi;
import static com.briledex.maxima.codec.MaximaCodecTest.oms;
import static com.briledex.maxima.codec.MaximaCodecTest.omv;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class CDCodecsTest {

	MaximaCodec mCodec=new MaximaCodec();

	String encode(String fXML) throws Exception {
		return mCodec.encode("<OMOBJ>"+fXML+"</OMOBJ>");
	}

	/**
	 * The arguments are joined with no separator, so each must already be a whole OpenMath
	 * element; with no arguments the application holds only the head.
	 */
	String apply(String fCd, String fName, String... fArguments) throws Exception {
		return encode(oma(oms(fCd,fName),String.join("",fArguments)));
	}

	@Test
	public void multiset1() throws Exception {
		assertEquals("(a join b join c)",apply("multiset1","union",omv("a"),omv("b"),omv("c")));
	}

	@Test
	public void set1() throws Exception {
		assertEquals("subsetp(a,b) and not(setequalp(a,b))",apply("set1","prsubset",omv("a"),omv("b")));
		assertEquals("not(subsetp(a,b)) or setequalp(a,b)",apply("set1","notprsubset",omv("a"),omv("b")));
		// The expected text wraps the encoded set setify([1]) in listify and setify again, with a
		// space after the comma.
		assertEquals("map(f, setify(listify(setify([1]))))",apply("set1","map",omv("f"),oma(oms("set1","set"),omi(1))));
		assertEquals("subset(setify(listify(a)),p)",apply("set1","suchthat",omv("a"),omv("p")));
	}

	@Test
	public void set3() throws Exception {
		assertEquals("powerset(setify([1,2,3]),2)",apply("set3","k_subsets",oma(oms("set1","set"),omi(1),omi(2),omi(3)),omi(2)));
	}

	@Test
	public void linalg1() throws Exception {
		// outerproduct is expected as a block that defines a local product function and passes it
		// to outermap.
		assertEquals("block([tempproduct],tempproduct(x,y) := x*y,outermap(tempproduct,u,v))",apply("linalg1","outerproduct",omv("u"),omv("v")));
	}

	@Test
	public void list1() throws Exception {
		assertEquals("?filter([1],p)",apply("list1","suchthat",oma(oms("list1","list"),omi(1)),omv("p")));
	}

	@Test
	public void logic1() throws Exception {
		// implies is expected as not(a) or (b) with its own parentheses, nested inside the and.
		assertEquals("((not (false) or (false)) and false)",apply("logic1","and",oma(oms("logic1","implies"),oms("logic1","false"),oms("logic1","false")),oms("logic1","false")));
	}

	@Test
	public void complex1() throws Exception {
		assertEquals("(2*(3+4*%i))",apply("arith1","times",omi(2),oma(oms("complex1","complex_cartesian"),omi(3),omi(4))));
	}

	@Test
	public void fns3AndTrs1WriteTheArguments() throws Exception {
		assertEquals("MappingByFunction(a,b,x->0)",apply("fns3","function",omv("a"),omv("b")));
		// fns4 maps_to, given with an explicit cdbase, must give the same text as fns3 function.
		assertEquals("MappingByFunction(a,b,x->0)",encode(oma("<OMS cd=\"fns4\" name=\"maps_to\" cdbase=\"http://www.openmath.org/cd\"/>",omv("a"),omv("b"))));
		assertEquals("MappingByFunction(a,b,c)",apply("trs1","normal_form",omv("a"),omv("b"),omv("c")));
	}

	@Test
	public void rand2() throws Exception {
		// The output is random, so seeds 0 to 49 are tried and only its shape is checked. A
		// polynomial over Q must be an expand of products of linear factors x±d/n, with a
		// single-digit numerator and a nonzero single-digit denominator. A transcendental element
		// must start with a trigonometric or hyperbolic call, an inverse of one, exp or log, with
		// no capital letter before it.
		for (int tSeed=0; tSeed<50; tSeed++) {
			String tQ=apply("rand2","seeded_random_element",oma(oms("exprtypes","polynomial"),oms("setname1","Q"),omv("x")),omi(tSeed));
			assertTrue(tQ,tQ.matches("expand\\(\\(x[+-][0-9]/[1-9]\\)(\\*\\(x[+-][0-9]/[1-9]\\))*\\)"));
			String tTranscendental=apply("rand2","seeded_random_element",oma(oms("exprtypes","transcendental")),omi(tSeed));
			assertTrue(tTranscendental,tTranscendental.matches("[^A-Z]*\\b(a?(sin|cos|tan|sec|csc|cot)h?|exp|log)\\(.*"));
		}
	}
}
