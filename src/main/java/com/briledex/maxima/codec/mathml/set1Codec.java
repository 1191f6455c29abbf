/*
 * Translates OpenMath set1 symbols and applications into Maxima set expressions, and
 * decodeOMObject always throws. encodeOMObject looks up the name of the head symbol and hands off
 * in one of two ways: to an inherited helper given fixed prefix, separator and suffix strings, or
 * to one of the encodeXxx methods here, which build the text themselves. In these methods operands
 * are encoded by encodeElement or by the parent codec mParent, and the resulting Maxima text is
 * spliced in. Input that matches no case ends in a CodecEncodeException.
 */
package com.briledex.maxima.codec.mathml;

import com.briledex.maxima.codec.MaximaCDCodec;

import nl.tue.win.riaca.openmath.codec.Codec;
import nl.tue.win.riaca.openmath.codec.CodecDecodeException;
import nl.tue.win.riaca.openmath.codec.CodecEncodeException;
import nl.tue.win.riaca.openmath.lang.OMApplication;
import nl.tue.win.riaca.openmath.lang.OMObject;
import nl.tue.win.riaca.openmath.lang.OMSymbol;

public class set1Codec extends MaximaCDCodec
{

  /**
   * The case numbers in encodeOMObject line up with positions in this array (0 cartesian_product
   * through 14 union), so inserting or reordering a name remaps every case.
   */
  public String[] sNames = 
  {
    "cartesian_product","emptyset","in","intersect","map","notin","notprsubset","notsubset","prsubset","set","setdiff","size","subset","suchthat","union"
  };

  /**
   * Positions here are the case numbers in encodeIn: 0 Z, 1 R, 2 C, 5 Q; N and P at 3 and 4 have
   * no case there and fall to its exception.
   */
  public String[] sSets =
   { "Z","R","C","P","N","Q"};

  public set1Codec()
  {
    super();
  }

  public set1Codec(Codec fParent)
  {
    mParent = fParent;
  }

  /** Encode a given OMObject using this Codec. If the encoding fails, throws a CodecEncodeException.
    * @param OMObject to be encoded.
    * @return encoding of the given OMObject.
    * @throws CodecEncodeException
  */
  public String encodeOMObject(OMObject fOMObject) throws CodecEncodeException
  {

    // Only emptyset is accepted as a bare symbol. Any other bare set1 name skips the application
    // branch and reaches the exception at the end.
    if (fOMObject instanceof OMSymbol)
    {
      OMSymbol tOMSymbol = (OMSymbol) fOMObject;
      switch (getsNamesIndex(tOMSymbol.getName()))
      {
        case 1 : //emptyset
        return "setify([])";
      }
    }

    if (fOMObject instanceof OMApplication)
    {
      OMApplication tApplication = (OMApplication) fOMObject;
      // Element 0 is the head symbol. emptyset (index 1) has no case in this switch, so as a head
      // it ends in the exception.
      OMObject tOMObject = tApplication.getElementAt(0);
      if (tOMObject instanceof OMSymbol)
      {
        OMSymbol tOMSymbol = (OMSymbol) tOMObject;
        switch (getsNamesIndex(tOMSymbol.getName()))
        {
          case 0 : //cartesian_product
          return encodeNary(fOMObject, "cartesian_product(", ",", ")");
          case 2 : //in
          return encodeIn(fOMObject);
          case 3 : //intersect
          return encodeNary(fOMObject, "intersection(", ",", ")");
          case 4 : //map
          return encodeMap(fOMObject);
          case 5 : //notin
          return encodeBinary(fOMObject, "not(elementp(", ",", "))");
          case 6 : //notprsubset
          return encodeNotprsubset(fOMObject);
          case 7 : //notsubset
          return encodeBinary(fOMObject, "not(subsetp(", ",", "))");
          case 8 : //prsubset
          return encodePrsubset(fOMObject);
          case 9 : //set
          return encodeNary(fOMObject, "setify([", ",", "])");
          case 10 : //setdiff
          return encodeSetdiff(fOMObject);
          case 11 : //size
          return encodeUnary(fOMObject, "cardinality(", ")");
          case 12 : //subset
          return encodeBinary(fOMObject, "subsetp(", ",", ")");
          case 13 : //suchthat
          // Operand 1 is wrapped in setify(listify(...)) and operand 2 follows as the second
          // argument of Maxima's subset.
          return encodeBinary(fOMObject, "subset(setify(listify(", ")),", ")");
          case 14 : //union
          return encodeNary(fOMObject, "union(", ",", ")");
        }
      }
    }

    // Reached for input that is neither a symbol nor an application, for names not in sNames, and
    // for names used in the wrong form.
    throw new CodecEncodeException("Unable to encode: "+fOMObject);
  }

  /** Decode a given system specific encoding of an OMObject using this Codec. If the decoding fails,
  following a call to encodeOMObject(OMObject), throws a CodecDecodeException.
  @param Syntax to be decoded.
  @return OMObject decoded from the given system specific encoding.
  @throws CodecDecodeException
  */
  public OMObject decodeOMObject(String fmaximaSyntax) throws CodecDecodeException
  {
    throw new CodecDecodeException("Unable to decode: "+fmaximaSyntax);
  }

  /**
   * Membership in a setname1 number set becomes a type declaration, and membership in anything
   * else becomes an elementp test. Element 1 is the member and element 2 the domain.
   */
  public String encodeIn(OMObject fOMObject) throws CodecEncodeException
  {
    StringBuffer tResult = new StringBuffer();

    OMApplication tApplication = (OMApplication) fOMObject;
    OMObject tDomain = tApplication.getElementAt(2);
    if (tDomain instanceof OMSymbol && ((OMSymbol) tDomain).getCd().equals("setname1"))
    {
      OMSymbol tSetName = (OMSymbol)tDomain;
      tResult.append("declare(");
      tResult.append(encodeElement(fOMObject, 1));
      tResult.append(",");
      // Example: if x encodes to x, in(x, setname1 Z) gives declare(x,integer). N, P and unknown
      // names (-1) reach the default, which throws, so no partial text is returned.
      switch (getSetType(tSetName.getName()))
      {
        case 0 : //Z
        tResult.append("integer");
        break;
        case 1 : //R
        tResult.append("real");
        break;
        case 2 : //C
        tResult.append("complex");
        break;
       
        case 5 : //Q
        tResult.append("rational");
        break;
        default:
        throw new CodecEncodeException("Unable to encode: "+fOMObject);
      }
      tResult.append(")");
      return tResult.toString();
    }
    return encodeBinary(fOMObject, "elementp(", ",", ")");
  }

  /**
   * Operand 1 is the function and operand 2 the set, so operands f and S give map(f,
   * setify(listify(S))).
   */
  public String encodeMap(OMObject fOMObject) throws CodecEncodeException
  {
    StringBuffer tResult = new StringBuffer();

    OMApplication tApplication = (OMApplication) fOMObject;
    tResult.append("map(");
    // Missing operands leave empty slots rather than failing, so an application holding only the
    // symbol yields map(, setify(listify())).
    if (tApplication.getLength() > 1)
    {
      tResult.append(mParent.encodeOMObject(tApplication.getElementAt(1)));
    }
    tResult.append(", setify(listify(");
    if (tApplication.getLength() > 2)
    {
      tResult.append(mParent.encodeOMObject(tApplication.getElementAt(2)));
    }
    tResult.append(")))");
    return tResult.toString();
  }

  /**
   * Operands are encoded once and reused in both halves, so a and b give not(subsetp(a,b)) or
   * setequalp(a,b).
   */
  public String encodeNotprsubset(OMObject fOMObject) throws CodecEncodeException
  {
    StringBuffer tResult = new StringBuffer();
    String set1 = encodeElement(fOMObject, 1);
    String set2 = encodeElement(fOMObject, 2);

    tResult.append("not(subsetp(");
    tResult.append(set1);
    tResult.append(",");
    tResult.append(set2);
    tResult.append(")) or setequalp(");
    tResult.append(set1);
    tResult.append(",");
    tResult.append(set2);
    tResult.append(")");
    return tResult.toString();
  }

  /**
   * Proper subset means subset but not equal, so operands a and b give subsetp(a,b) and
   * not(setequalp(a,b)).
   */
  public String encodePrsubset(OMObject fOMObject) throws CodecEncodeException
  {
    StringBuffer tResult = new StringBuffer();
    String set1 = encodeElement(fOMObject, 1);
    String set2 = encodeElement(fOMObject, 2);

    tResult.append("subsetp(");
    tResult.append(set1);
    tResult.append(",");
    tResult.append(set2);
    tResult.append(") and not(setequalp(");
    tResult.append(set1);
    tResult.append(",");
    tResult.append(set2);
    tResult.append("))");
    return tResult.toString();
  }

  /**
   * Produces setdifference(A,B). A null operand 1 or operand 2 throws, and operand 2 is examined
   * only when operand 1 is present.
   */
  public String encodeSetdiff(OMObject fOMObject) throws CodecEncodeException
  {
    StringBuffer tResult = new StringBuffer();

    OMApplication tApplication = (OMApplication) fOMObject;
    tResult.append("setdifference(");
    if (tApplication.getElementAt(1) != null)
    {
      tResult.append(mParent.encodeOMObject(tApplication.getElementAt(1)));
      tResult.append(",");
      if (tApplication.getElementAt(2) != null)
      {
        tResult.append(mParent.encodeOMObject(tApplication.getElementAt(2)));
        tResult.append(")");
        return tResult.toString();
      }
      else
      {
        throw new CodecEncodeException("Unable to encode: "+fOMObject);
      }
    }
    else
    {
       throw new CodecEncodeException("Unable to encode: "+fOMObject);
    }
 }

  /**
   * Writes operand 2 before operand 1, so operands a and b give IsSubset(b,a).
   */
  public String encodeSubset(OMObject fOMObject) throws CodecEncodeException
  {
    StringBuffer tResult = new StringBuffer();
    tResult.append("IsSubset(");
    tResult.append(encodeElement(fOMObject, 2));
    tResult.append(",");
    tResult.append(encodeElement(fOMObject, 1));
    tResult.append(")");
    return tResult.toString();
  }

  /**
   * Exact, case-sensitive linear search that returns the position in sSets, or -1 when the name is
   * absent. A null fName throws NullPointerException.
   */
  private int getSetType(String fName)
  {
    for (int i = 0; i < sSets.length; i++)
    {
      if (fName.equals(sSets[i]))
      {
        return i;
      }
    }
    return -1;
  }

  public String[] getsNames()
  {
    return sNames;
  }


}
