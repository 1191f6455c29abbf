/*
 * Translates OpenMath transc1 functions into Maxima text, and decoding always throws. An
 * application whose head names a listed function becomes a one-argument Maxima call built by the
 * inherited encodeUnary. Arc names take Maxima's a- prefix (arcsin becomes asin) and ln is written
 * as log. A bare symbol becomes just the Maxima function name, for places where the function
 * itself is passed. log with an explicit base goes to encodeLog, which divides two natural
 * logarithms.
 */
package com.briledex.maxima.codec.mathml;

import com.briledex.maxima.codec.MaximaCDCodec;

import nl.tue.win.riaca.openmath.codec.Codec;
import nl.tue.win.riaca.openmath.codec.CodecDecodeException;
import nl.tue.win.riaca.openmath.codec.CodecEncodeException;
import nl.tue.win.riaca.openmath.lang.OMApplication;
import nl.tue.win.riaca.openmath.lang.OMObject;
import nl.tue.win.riaca.openmath.lang.OMSymbol;

public class transc1Codec extends MaximaCDCodec
{

  /**
   * Kept in alphabetical order. Each position is the case number in both switches of
   * encodeOMObject, so adding a name means renumbering every case after it.
   */
  public String[] sNames =
  {
    "arccos",
    "arccosh",
    "arccot",
    "arccoth",
    "arccsc",
    "arccsch",
    "arcsec",
    "arcsech",
    "arcsin",
    "arcsinh",
    "arctan",
    "arctanh",
    "cos",
    "cosh",
    "cot",
    "coth",
    "csc",
    "csch",
    "exp",
    "ln",
    "log",
    "sec",
    "sech",
    "sin",
    "sinh",
    "tan",
    "tanh"
  };

  public transc1Codec()
  {
    super();
  }

  public transc1Codec(Codec fParent)
  {
    // Stores the codec that encodeLog hands operands to.
    mParent = fParent;
  }

  public String encodeOMObject(OMObject fOMObject) throws CodecEncodeException
  {
    if (fOMObject instanceof OMApplication)
    {
      OMApplication tApplication = (OMApplication) fOMObject;
      OMObject tOMObject = tApplication.getElementAt(0);
      if (tOMObject instanceof OMSymbol)
      {
        OMSymbol tOMSymbol = (OMSymbol) tOMObject;
        // The case numbers index sNames. A name that is not listed leaves the switch and reaches
        // the exception at the end.
        switch (getsNamesIndex(tOMSymbol.getName()))
        {
          case 0 : //arccos
          return encodeUnary(fOMObject, "acos(", ")");
          case 1 : //arccosh
          return encodeUnary(fOMObject, "acosh(", ")");
          case 2 : //arccot
          return encodeUnary(fOMObject, "acot(", ")");
          case 3 : //arccoth
          return encodeUnary(fOMObject, "acoth(", ")");
          case 4 : //arccsc
          return encodeUnary(fOMObject, "acsc(", ")");
          case 5 : //arccsch
          return encodeUnary(fOMObject, "acsch(", ")");
          case 6 : //arcsec
          return encodeUnary(fOMObject, "asec(", ")");
          case 7 : //arcsech
          return encodeUnary(fOMObject, "asech(", ")");
          case 8 : //arcsin
          return encodeUnary(fOMObject, "asin(", ")");
          case 9 : //arcsinh
          return encodeUnary(fOMObject, "asinh(", ")");
          case 10 : //arctan
          return encodeUnary(fOMObject, "atan(", ")");
          case 11 : //arctanh
          return encodeUnary(fOMObject, "atanh(", ")");

          case 12 : //cos
          return encodeUnary(fOMObject, "cos(", ")");
          case 13 : //cosh
          return encodeUnary(fOMObject, "cosh(", ")");
          case 14 : //cot
          return encodeUnary(fOMObject, "cot(", ")");
          case 15 : //coth
          return encodeUnary(fOMObject, "coth(", ")");
          case 16 : //csc
          return encodeUnary(fOMObject, "csc(", ")");
          case 17 : //csch
          return encodeUnary(fOMObject, "csch(", ")");
          case 18 : //exp
          return encodeUnary(fOMObject, "exp(", ")");
          case 19 : //ln
          // OpenMath ln is the natural logarithm, which Maxima calls log.
          return encodeUnary(fOMObject, "log(", ")");
          case 20 : //log
          // log carries a base operand as well as the argument, so it needs its own builder rather
          // than encodeUnary.
          return encodeLog(fOMObject);
          case 21 : //sec
          return encodeUnary(fOMObject, "sec(", ")");
          case 22 : //sech
          return encodeUnary(fOMObject, "sech(", ")");
          case 23 : //sin
          return encodeUnary(fOMObject, "sin(", ")");
          case 24 : //sinh
          return encodeUnary(fOMObject, "sinh(", ")");
          case 25 : //tan
          return encodeUnary(fOMObject, "tan(", ")");
          case 26 : //tanh
          return encodeUnary(fOMObject, "tanh(", ")");
        }
      }
    }
    else if (fOMObject instanceof OMSymbol)
    {
      OMSymbol tOMSym = (OMSymbol) fOMObject;
      // Bare symbols map to the same Maxima names as the applications above. log (20) has no entry
      // here, so a bare log symbol reaches the exception.
      switch (getsNamesIndex(tOMSym.getName()))
      {
        case 0 : //arccos
        return "acos";
        case 1 : //arccosh
        return "acosh";
        case 2 : //arccot
        return "acot";
        case 3 : //arccoth
        return "acoth";
        case 4 : //arccsc
        return "acsc";
        case 5 : //arccsch
        return "acsch";
        case 6 : //arcsec
        return "asec";
        case 7 : //arcsech
        return "asech";
        case 8 : //arcsin
        return "asin";
        case 9 : //arcsinh
        return "asinh";
        case 10 : //arctan
        return "atan";
        case 11 : //arctanh
        return "atanh";

        case 12 : //cos
        return "cos";
        case 13 : //cosh
        return "cosh";
        case 14 : //cot
        return "cot";
        case 15 : //coth
        return "coth";
        case 16 : //csc
        return "csc";
        case 17 : //csch
        return "csch";
        case 18 : //exp
        return "exp";
        case 19 : //ln
        return "log";
        case 21 : //sec
        return "sec";
        case 22 : //sech
        return "sech";
        case 23 : //sin
        return "sin";
        case 24 : //sinh
        return "sinh";
        case 25 : //tan
        return "tan";
        case 26 : //tanh
        return "tanh";
      }
    }
    // Also reached for objects that are neither applications nor symbols. A null argument fails
    // both instanceof tests and then throws NullPointerException at toString().
    throw new CodecEncodeException("Unable to encode: "+fOMObject.toString());
  }

  /** Decode a given system specific encoding of an OMObject using this Codec. If the decoding fails,
  following a call to encodeOMObject(OMObject), throws a CodecDecodeException.
  @param Syntax to be decoded.
  @return OMObject decoded from the given system specific encoding.
  @throws CodecDecodeException
  */
  public OMObject decodeOMObject(String fMaximaSyntax) throws CodecDecodeException
  {
    throw new CodecDecodeException("Unable to decode:"+fMaximaSyntax);
  }

  /**
   * Applies the change-of-base rule, with operand 1 as the base and operand 2 as the argument.
   * Example: log applied to 2 and 8 encodes to log(8)/log(2). The length test requires the head
   * plus both operands; with fewer it throws, and any operands beyond the second are ignored.
   */
  public String encodeLog(OMObject fOMObject) throws CodecEncodeException
  {
    StringBuffer tResult = new StringBuffer();

    OMApplication tApplication = (OMApplication) fOMObject;
    tResult.append("log(");
    if (tApplication.getLength()>2)
    {
      // The argument is written first because it is the numerator. Each operand goes through the
      // parent codec, since it may be any expression and not only a transc1 function.
      tResult.append(mParent.encodeOMObject(tApplication.getElementAt(2)));
      tResult.append(")/log(");
      tResult.append(mParent.encodeOMObject(tApplication.getElementAt(1)));
      tResult.append(")");
    }
    else
    {
      throw new CodecEncodeException("Unable to encode: "+fOMObject.toString());
    }

    return tResult.toString();
  }

  public String[] getsNames()
  {
    return sNames;
  }
}
