/*
 * Checks MaximaCodec in both directions. encode turns an OMOBJ string into Maxima text, decode
 * turns one Maxima statement ending in ; into indented OpenMath XML, and decodeOMObject reads
 * Maxima's bracketed operator form into OM objects. The static builders oms, oma, omv, omi and
 * lambda write OpenMath XML and are also used by AddCDTest and CDCodecsTest through static
 * imports. Each refuse test runs a list of inputs and expects every one of them to throw the
 * codec's exception.
 */
package com.briledex.maxima.codec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import nl.tue.win.riaca.openmath.codec.CodecDecodeException;
import nl.tue.win.riaca.openmath.codec.CodecEncodeException;
import nl.tue.win.riaca.openmath.lang.OMApplication;
import nl.tue.win.riaca.openmath.lang.OMFloat;
import nl.tue.win.riaca.openmath.lang.OMInteger;
import nl.tue.win.riaca.openmath.lang.OMString;
import nl.tue.win.riaca.openmath.lang.OMSymbol;
import nl.tue.win.riaca.openmath.lang.OMVariable;

import org.junit.Test;

public class MaximaCodecTest {

	MaximaCodec mCodec=new MaximaCodec();

	/**
	 * cd and name are inserted without XML escaping, so they must not contain quotes, and no
	 * cdbase attribute is written.
	 */
	static String oms(String fCd, String fName) {
		return "<OMS cd=\""+fCd+"\" name=\""+fName+"\"/>";
	}

	static String oma(String... fElements) {
		return "<OMA>"+String.join("",fElements)+"</OMA>";
	}

	static String omv(String fName) {
		return "<OMV name=\""+fName+"\"/>";
	}

	static String omi(int fValue) {
		return "<OMI>"+fValue+"</OMI>";
	}

	/**
	 * Builds an fns1 lambda that binds one variable; fBody must be one whole element.
	 */
	static String lambda(String fVariable, String fBody) {
		return "<OMBIND>"+oms("fns1","lambda")+"<OMBVAR>"+omv(fVariable)+"</OMBVAR>"+fBody+"</OMBIND>";
	}

	String encode(String fXML) throws CodecEncodeException {
		return mCodec.encode("<OMOBJ>"+fXML+"</OMOBJ>");
	}

	/** One line a tag, as decode's prettify leaves it, without the indentation. */
	String decode(String fMaxima) throws CodecDecodeException {
		// Removing each newline together with the spaces after it turns the indented output into
		// one line, which can then be compared with the builders; a newline inside text content
		// would be removed as well.
		return mCodec.decode(fMaxima).replaceAll("\n *","");
	}

	/**
	 * The cases cover the mathml, ext and leam packages, so a change in any package's output fails
	 * here. For example, arith1 power is expected as a ?exptoverloaded call, not as ^.
	 */
	@Test
	public void encodesEachCDPackage() throws Exception {
		// mathml
		assertEquals("(1+?exptoverloaded(x,2))",encode(oma(oms("arith1","plus"),omi(1),oma(oms("arith1","power"),omv("x"),omi(2)))));
		assertEquals("sin(x)",encode(oma(oms("transc1","sin"),omv("x"))));
		// calculus1 diff is expected to keep the lambda, with two spaces around its body, and to
		// add a trailing 1.
		assertEquals("?mathdoxdiff(lambda([x],  cos(x) ),1)",encode(oma(oms("calculus1","diff"),lambda("x",oma(oms("transc1","cos"),omv("x"))))));
		assertEquals("is(equal(x,2))",encode(oma(oms("relation1","eq"),omv("x"),omi(2))));
		assertEquals("(true and x)",encode(oma(oms("logic1","and"),oms("logic1","true"),omv("x"))));
		assertEquals("[1,2]",encode(oma(oms("list1","list"),omi(1),omi(2))));
		assertEquals("setify([1,2])",encode(oma(oms("set1","set"),omi(1),omi(2))));
		assertEquals("matrix([1,2],[3,4])",encode(oma(oms("linalg2","matrix"),oma(oms("linalg2","matrixrow"),omi(1),omi(2)),oma(oms("linalg2","matrixrow"),omi(3),omi(4)))));
		// ext
		assertEquals("block(1,x)",encode(oma(oms("prog1","block"),omi(1),omv("x"))));
		assertEquals("length([1])",encode(oma(oms("list3","length"),oma(oms("list1","list"),omi(1)))));
		// leam
		assertEquals("random(1000000)",encode(oma(oms("rand1","random_int"))));
		// The second argument, 20, becomes the fpprec setting in a block around bfloat.
		assertEquals("block([fpprec:20], bfloat(%pi))",encode(oma(oms("numerical1","numerical_approximation"),oms("nums1","pi"),omi(20))));
		// an attributed object is encoded without its attribution
		assertEquals("x",encode("<OMATTR><OMATP>"+oms("altenc","MathML_Presentation")+"<OMSTR>x</OMSTR></OMATP>"+omv("x")+"</OMATTR>"));
		// strings are escaped for Maxima, and an application headed by a variable is a call
		assertEquals("f(\"a\\\"b\",1.5)",encode(oma(omv("f"),"<OMSTR>a\"b</OMSTR>","<OMF dec=\"1.5\"/>")));
	}

	@Test
	public void routesByCdbaseBeforeTheCDLists() throws Exception {
		// a cdbase picks the package whatever the CD lists say: trs1 is in the leam package only
		String tLeam="<OMS cd=\"trs1\" name=\"simplified_form\" cdbase=\"http://www.leactivemath.org/cd\"/>";
		// The cdbase chooses the package before the CD name does. The same trs1 symbol encodes
		// under the cdbase of tLeam and must fail under the standard cdbase.
		assertEquals("(x->Image(y,x))",encode(oma(tLeam,omv("y"))));
		try {
			encode(oma("<OMS cd=\"trs1\" name=\"simplified_form\" cdbase=\"http://www.openmath.org/cd\"/>",omv("y")));
			fail("trs1 has no codec in the mathml package");
		} catch (CodecEncodeException tException) {
		}
		// the ext package shares the standard cdbase with mathml
		assertEquals("block(1,x)",encode(oma("<OMS cd=\"prog1\" name=\"block\" cdbase=\"http://www.openmath.org/cd\"/>",omi(1),omv("x"))));
	}

	@Test
	public void refusesWhatItCannotEncode() {
		// Each input fails at a different stage: an unknown CD, an unknown name in a known CD, too
		// few operands, a symbol with no Maxima text, malformed XML, and an OMFOREIGN object.
		String[] tInputs={
			oma(oms("nosuchcd1","f"),omv("x")),	// CD in no list
			oma(oms("arith1","nosuchname"),omv("x")),	// name not in the CD codec
			oma(oms("arith1","minus"),omv("x")),	// missing operand
			oma(oms("prog1","block"),oma(oms("prog1","global_var"),omv("g"))),	// no Maxima text
			"<OMOBJ><OMA>",	// not XML
			"<OMFOREIGN>x</OMFOREIGN>"};
		for (int i=0; i<tInputs.length; i++) {
			try {
				// The malformed input already starts with OMOBJ, so it is passed as it is and
				// stays unclosed; all the other inputs are wrapped.
				mCodec.encode(tInputs[i].startsWith("<OMOBJ>") ? tInputs[i] : "<OMOBJ>"+tInputs[i]+"</OMOBJ>");
				fail("encoded "+tInputs[i]);
			} catch (CodecEncodeException tException) {
			}
		}
	}

	@Test
	public void decodesMaximaText() throws Exception {
		// The power keeps its place ahead of the 1. A minus directly before an integer gives a
		// negative OMI, not unary_minus.
		assertEquals("<OMOBJ><OMA>"+oms("arith1","plus")+"<OMA>"+oms("arith1","power")+omv("x")+omi(2)+"</OMA>"+omi(1)+"</OMA></OMOBJ>",decode("x^2+1;"));
		assertEquals("<OMOBJ>"+omi(-3)+"</OMOBJ>",decode("-3;"));
		assertEquals("<OMOBJ><OMA>"+oms("list1","list")+omi(1)+"<OMF dec=\"2.5\"/><OMSTR>s</OMSTR></OMA></OMOBJ>",decode("[1,2.5,\"s\"];"));
		assertEquals("<OMOBJ><OMA>"+oms("transc1","sin")+"<OMA>"+oms("arith1","divide")+oms("nums1","pi")+omi(3)+"</OMA></OMA></OMOBJ>",decode("sin(%pi/3);"));
		assertEquals("<OMOBJ><OMBIND>"+oms("fns1","lambda")+"<OMBVAR>"+omv("x")+"</OMBVAR><OMA>"+oms("arith1","times")+omi(2)+omv("x")+"</OMA></OMBIND></OMOBJ>",decode("lambda([x],2*x);"));
		// prettify indents one level an element
		assertEquals("<OMOBJ>\n  <OMA>\n    <OMS cd=\"arith1\" name=\"minus\"/>\n    <OMV name=\"a\"/>\n    <OMI>1</OMI>\n  </OMA>\n</OMOBJ>\n",mCodec.decode("a-1;"));
	}

	@Test
	public void decodesOperatorsByPrecedence() throws Exception {
		// a run of + is one application, - is binary, * binds tighter
		assertEquals("<OMOBJ><OMA>"+oms("arith1","plus")+"<OMA>"+oms("arith1","minus")+"<OMA>"+oms("arith1","plus")+omv("a")+omv("b")+"</OMA>"+omv("c")+"</OMA><OMA>"+oms("arith1","times")+omv("d")+omv("e")+omv("f")+"</OMA></OMA></OMOBJ>",decode("a+b-c+d*e*f;"));
		// prefix minus of a power is not a negative number; ^ is right-associative
		assertEquals("<OMOBJ><OMA>"+oms("arith1","unary_minus")+"<OMA>"+oms("arith1","power")+omi(3)+"<OMA>"+oms("arith1","power")+omv("x")+"<OMF dec=\"-1.0E-5\"/></OMA></OMA></OMA></OMOBJ>",decode("-3^x**-1.0E-5;"));
		// not binds looser than <= and tighter than or, and a run of and becomes one application
		// with three arguments.
		assertEquals("<OMOBJ><OMA>"+oms("logic1","or")+"<OMA>"+oms("logic1","not")+"<OMA>"+oms("relation1","leq")+omv("a")+omi(1)+"</OMA></OMA><OMA>"+oms("logic1","and")+omv("b")+omv("c")+omv("d")+"</OMA></OMA></OMOBJ>",decode("not a<=1 or b and c and d;"));
		// Parentheses only group: (n+1)! gives factorial applied to the plus, with no trace of the
		// brackets.
		assertEquals("<OMOBJ><OMA>"+oms("integer1","factorial")+"<OMA>"+oms("arith1","plus")+omv("n")+omi(1)+"</OMA></OMA></OMOBJ>",decode("(n+1)!;"));
	}

	@Test
	public void decodesNamesAndCallsByTheTable() throws Exception {
		// Names are mapped through the codec's table. inf and minf give infinity and its
		// unary_minus, 2.5b0 keeps its mantissa with an e exponent, and 'y gives a plain variable.
		assertEquals("<OMOBJ><OMA>"+oms("list1","list")+oms("nums1","infinity")+"<OMA>"+oms("arith1","unary_minus")+oms("nums1","infinity")+"</OMA>"+oms("logic1","true")+"<OMF dec=\"2.5e0\"/>"+omv("y")+"</OMA></OMOBJ>",decode("[inf,minf,true,2.5b0,'y];"));
		// sqrt takes one argument but is expected as root with an explicit index of 2.
		assertEquals("<OMOBJ><OMA>"+oms("arith1","root")+omv("x")+omi(2)+"</OMA></OMOBJ>",decode("sqrt(x);"));
		// max of two arguments is expected as minmax1 max applied to a set1 set of them.
		assertEquals("<OMOBJ><OMA>"+oms("minmax1","max")+"<OMA>"+oms("set1","set")+omi(1)+omv("x")+"</OMA></OMA></OMOBJ>",decode("max(1,x);"));
		assertEquals("<OMOBJ><OMA>"+oms("transc1","arccoth")+omv("x")+"</OMA></OMOBJ>",decode("acoth(x);"));
		// A function name with no table entry gives an application headed by a variable. The \"
		// escape in the Maxima string is undone, and < and & are escaped for XML.
		assertEquals("<OMOBJ><OMA>"+omv("f")+omv("x")+"<OMSTR>a&lt;&amp;\"</OMSTR></OMA></OMOBJ>",decode("f(x,\"a<&\\\"\");"));
		assertEquals("<OMOBJ><OMA>"+oms("linalg2","matrix")+"<OMA>"+oms("linalg2","matrixrow")+omi(1)+"</OMA><OMA>"+oms("linalg2","matrixrow")+omi(2)+"</OMA></OMA></OMOBJ>",decode("matrix([1],[2]);"));
		// The empty set gives an application that holds only the set symbol.
		assertEquals("<OMOBJ><OMA>"+oms("set1","set")+"</OMA></OMOBJ>",decode("{};"));
	}

	@Test
	public void refusesTextItCannotRead() {
		// Each input is refused: a dangling operator, two terms with no operator between them, two
		// statements, no closing ;, a number as a lambda parameter, and an unknown operator.
		String[] tInputs={"x+;","x y;","1;2;","x","lambda([1],x);","a @ b;"};
		for (int i=0; i<tInputs.length; i++) {
			try {
				mCodec.decode(tInputs[i]);
				fail("decoded "+tInputs[i]);
			} catch (CodecDecodeException tException) {
			}
		}
	}

	@Test
	public void decodesOperatorText() throws Exception {
		// In the bracketed form, f[...] gives an application headed by a symbol of CD maxima, and
		// a bare x gives a variable. A trailing backquote marks a float, and its text is kept as
		// written, as -1.5 and 1.5E+20 show.
		OMApplication tApplication=(OMApplication)mCodec.decodeOMObject("f[x,g[2,-1.5`]]");
		OMSymbol tHead=(OMSymbol)tApplication.getElementAt(0);
		assertEquals("maxima",tHead.getCd());
		assertEquals("f",tHead.getName());
		assertEquals("x",((OMVariable)tApplication.getElementAt(1)).getName());
		OMApplication tInner=(OMApplication)tApplication.getElementAt(2);
		assertEquals("g",((OMSymbol)tInner.getElementAt(0)).getName());
		assertEquals("2",((OMInteger)tInner.getElementAt(1)).getInteger());
		assertEquals("-1.5",((OMFloat)tInner.getElementAt(2)).getFloat());
		assertEquals(3,tInner.getLength());
		assertEquals("1.5E+20",((OMFloat)mCodec.decodeOMObject("1.5E+20`")).getFloat());
		// f[] gives an application of length 1, which is the head alone.
		assertEquals(1,((OMApplication)mCodec.decodeOMObject("f[]")).getLength());
		assertTrue(mCodec.decodeOMObject("\"s\"") instanceof OMString);
	}
}
