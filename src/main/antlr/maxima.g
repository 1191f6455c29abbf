header {
package com.briledex.maxima.parser;

import java.util.Hashtable;
}

/**
 * Reads one expression of Maxima's linear output (display2d:false), ended by ;, into an AST.
 */
class MaximaOMParser extends Parser;
options {
	buildAST=true;
	k=2;
	defaultErrorHandler=false;
}
tokens {
	NEG; LIST; SET; ROW; BVARS; CALL;
}

sExpr : orExpr SEMI! EOF! ;

orExpr : andExpr ("or"^ andExpr)* ;

andExpr : notExpr ("and"^ notExpr)* ;

notExpr : "not"^ notExpr | relExpr ;

relExpr : addExpr ((EQ^|HASH^|LT^|GT^|LE^|GE^) addExpr)? ;

addExpr : mulExpr ((PLUS^|MINUS^) mulExpr)* ;

mulExpr : unaryExpr ((STAR^|SLASH^) unaryExpr)* ;

unaryExpr : m:MINUS^ {#m.setType(NEG);} unaryExpr | powExpr ;

powExpr : postfixExpr (CARET^ powOperand)? ;

powOperand : m:MINUS^ {#m.setType(NEG);} powOperand | powExpr ;

postfixExpr : atom (BANG^)* ;

atom
	: INT | FLOAT | STRING
	| LPAREN! orExpr RPAREN!
	| l:LBRACK^ {#l.setType(LIST);} (orExpr (COMMA! orExpr)*)? RBRACK!
	| s:LBRACE^ {#s.setType(SET);} (orExpr (COMMA! orExpr)*)? RBRACE!
	| "matrix"^ LPAREN! row (COMMA! row)* RPAREN!
	| "lambda"^ LPAREN! bvars COMMA! orExpr RPAREN!
	| (QUOTE!)? name
	;

row : r:LBRACK^ {#r.setType(ROW);} (orExpr (COMMA! orExpr)*)? RBRACK! ;

bvars : b:LBRACK^ {#b.setType(BVARS);} ID (COMMA! ID)* RBRACK! ;

name : ID (p:LPAREN^ {#p.setType(CALL);} (orExpr (COMMA! orExpr)*)? RPAREN!)? ;

class MaximaOMLexer extends Lexer;
options {
	k=2;
	testLiterals=false;
	charVocabulary='\u0000'..'\uFFFE';
}

WS : (' '|'\t'|'\r'|'\n' {newline();})+ {$setType(Token.SKIP);} ;

INT : ('0'..'9')+ ('.' ('0'..'9')* {$setType(FLOAT);})? (('e'|'E'|'b'|'B') ('+'|'-')? ('0'..'9')+ {$setType(FLOAT);})? ;

STRING : '"'! ('\\'! . | ~('"'|'\\'))* '"'! ;

ID options {testLiterals=true;} : ('a'..'z'|'A'..'Z'|'%'|'_'|'?') ('a'..'z'|'A'..'Z'|'%'|'_'|'0'..'9')* ;

PLUS : '+' ;
MINUS : '-' ;
STAR : '*' ('*' {$setType(CARET);})? ;
SLASH : '/' ;
CARET : '^' ;
BANG : '!' ;
EQ : '=' ;
HASH : '#' ;
LT : '<' ('=' {$setType(LE);})? ;
GT : '>' ('=' {$setType(GE);})? ;
LPAREN : '(' ;
RPAREN : ')' ;
LBRACK : '[' ;
RBRACK : ']' ;
LBRACE : '{' ;
RBRACE : '}' ;
COMMA : ',' ;
SEMI : ';' ;
QUOTE : '\'' ;

/**
 * Writes the AST of MaximaOMParser as OpenMath XML, one tag a line.
 */
class MaximaOMTreeWalker extends TreeParser;
options {
	defaultErrorHandler=false;
}
{
	/**
	 * The Maxima names that stand for an OpenMath symbol or object, with the XML of it.
	 */
	protected Hashtable mTable=new Hashtable();

	/**
	 * Fills the table of Maxima names.
	 */
	public void fillTable() {
		String[] tTransc={"sin","cos","tan","sec","csc","cot","sinh","cosh","tanh","sech","csch","coth"};
		for (int i=0; i<tTransc.length; i++) {
			put(tTransc[i],"transc1",tTransc[i]);
			put("a"+tTransc[i],"transc1","arc"+tTransc[i]);
		}
		put("log","transc1","ln");
		put("exp","transc1","exp");
		put("%pi","nums1","pi");
		put("%e","nums1","e");
		put("%i","nums1","i");
		put("%gamma","nums1","gamma");
		put("inf","nums1","infinity");
		mTable.put("minf",apply(oms("arith1","unary_minus"),oms("nums1","infinity")));
		put("true","logic1","true");
		put("false","logic1","false");
		put("sqrt","arith1","root");
		put("abs","arith1","abs");
		put("gcd","arith1","gcd");
		put("lcm","arith1","lcm");
		put("floor","rounding1","floor");
		put("ceiling","rounding1","ceiling");
		put("round","rounding1","round");
		put("truncate","rounding1","trunc");
		put("realpart","complex1","real");
		put("imagpart","complex1","imaginary");
		put("conjugate","complex1","conjugate");
		put("carg","complex1","argument");
		put("factorial","integer1","factorial");
		put("quotient","integer1","quotient");
		put("remainder","integer1","remainder");
		put("determinant","linalg1","determinant");
		put("transpose","linalg1","transpose");
		put("max","minmax1","max");
		put("min","minmax1","min");
		put("union","set1","union");
		put("intersection","set1","intersect");
		put("setdifference","set1","setdiff");
		put("cardinality","set1","size");
	}

	private void put(String fName, String fCd, String fSymbol) {
		mTable.put(fName,oms(fCd,fSymbol));
	}

	private static String oms(String fCd, String fName) {
		return "<OMS cd=\""+fCd+"\" name=\""+fName+"\"/>\n";
	}

	private static String omv(String fName) {
		return "<OMV name=\""+escape(fName)+"\"/>\n";
	}

	private static String apply(String fHead, String fArguments) {
		return "<OMA>\n"+fHead+fArguments+"</OMA>\n";
	}

	private static String escape(String fText) {
		return fText.replace("&","&amp;").replace("<","&lt;").replace(">","&gt;");
	}

	/**
	 * Returns the operands of the n-ary operator at fAST, taking a run of the same operator as one
	 * application.
	 */
	private String operands(AST fAST) throws RecognitionException {
		StringBuffer tResult=new StringBuffer();
		for (AST tChild=fAST.getFirstChild(); tChild!=null; tChild=tChild.getNextSibling())
			tResult.append(tChild.getType()==fAST.getType() ? operands(tChild) : expr(tChild));
		return tResult.toString();
	}

	/**
	 * Returns the application of the Maxima function fName to fArguments.
	 */
	private String call(String fName, String fArguments) {
		String tHead=(String)mTable.get(fName);
		if (tHead==null || !tHead.startsWith("<OMS"))
			return apply(omv(fName),fArguments);
		if (fName.equals("sqrt"))
			return apply(tHead,fArguments+"<OMI>2</OMI>\n");
		if (fName.equals("max") || fName.equals("min"))
			return apply(tHead,apply(oms("set1","set"),fArguments));
		return apply(tHead,fArguments);
	}
}

sExpr returns [String r] {r=null;} : r=expr {r="<OMOBJ>\n"+r+"</OMOBJ>\n";} ;

expr returns [String r]
{
	r=null;
	String a, b;
	StringBuffer tArguments=new StringBuffer();
	StringBuffer tRow=null;
}
	: #(p:PLUS . .) {r=apply(oms("arith1","plus"),operands(#p));}
	| #(t:STAR . .) {r=apply(oms("arith1","times"),operands(#t));}
	| #(o:"or" . .) {r=apply(oms("logic1","or"),operands(#o));}
	| #(n:"and" . .) {r=apply(oms("logic1","and"),operands(#n));}
	| #(MINUS a=expr b=expr) {r=apply(oms("arith1","minus"),a+b);}
	| #(SLASH a=expr b=expr) {r=apply(oms("arith1","divide"),a+b);}
	| #(CARET a=expr b=expr) {r=apply(oms("arith1","power"),a+b);}
	| #(EQ a=expr b=expr) {r=apply(oms("relation1","eq"),a+b);}
	| #(HASH a=expr b=expr) {r=apply(oms("relation1","neq"),a+b);}
	| #(LT a=expr b=expr) {r=apply(oms("relation1","lt"),a+b);}
	| #(GT a=expr b=expr) {r=apply(oms("relation1","gt"),a+b);}
	| #(LE a=expr b=expr) {r=apply(oms("relation1","leq"),a+b);}
	| #(GE a=expr b=expr) {r=apply(oms("relation1","geq"),a+b);}
	| #("not" a=expr) {r=apply(oms("logic1","not"),a);}
	| #(BANG a=expr) {r=apply(oms("integer1","factorial"),a);}
	| #(NEG a=expr)
		{
			// a minus sign before a number literal gives the negative number
			if (a.startsWith("<OMI>") && a.indexOf('\n')==a.length()-1)
				r="<OMI>-"+a.substring(5);
			else if (a.startsWith("<OMF dec=\"") && a.indexOf('\n')==a.length()-1)
				r="<OMF dec=\"-"+a.substring(10);
			else
				r=apply(oms("arith1","unary_minus"),a);
		}
	| i:INT {r="<OMI>"+i.getText()+"</OMI>\n";}
	| f:FLOAT {r="<OMF dec=\""+f.getText().replace('b','e').replace('B','e')+"\"/>\n";}
	| s:STRING {r="<OMSTR>"+escape(s.getText())+"</OMSTR>\n";}
	| #(LIST (a=expr {tArguments.append(a);})*) {r=apply(oms("list1","list"),tArguments.toString());}
	| #(SET (a=expr {tArguments.append(a);})*) {r=apply(oms("set1","set"),tArguments.toString());}
	| #("matrix"
		(#(ROW {tRow=new StringBuffer();} (a=expr {tRow.append(a);})*)
			{tArguments.append(apply(oms("linalg2","matrixrow"),tRow.toString()));})+)
		{r=apply(oms("linalg2","matrix"),tArguments.toString());}
	| #("lambda" #(BVARS (v:ID {tArguments.append(omv(v.getText()));})+) a=expr)
		{r="<OMBIND>\n"+oms("fns1","lambda")+"<OMBVAR>\n"+tArguments+"</OMBVAR>\n"+a+"</OMBIND>\n";}
	| #(CALL c:ID (a=expr {tArguments.append(a);})*) {r=call(c.getText(),tArguments.toString());}
	| x:ID
		{
			r=(String)mTable.get(x.getText());
			if (r==null)
				r=omv(x.getText());
		}
	;
