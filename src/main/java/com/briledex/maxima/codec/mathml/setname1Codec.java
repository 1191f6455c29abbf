package com.briledex.maxima.codec.mathml;

import nl.tue.win.riaca.openmath.codec.CDCodec;
import nl.tue.win.riaca.openmath.codec.Codec;
import nl.tue.win.riaca.openmath.codec.CodecDecodeException;
import nl.tue.win.riaca.openmath.codec.CodecEncodeException;
import nl.tue.win.riaca.openmath.lang.OMObject;
import nl.tue.win.riaca.openmath.lang.OMSymbol;

public class setname1Codec extends CDCodec
{

  public String[] sNames = 
  {
    "C","N","P","Q","R","Z"
  };

  public setname1Codec()
  {
    super();
  }

  public setname1Codec(Codec fParent)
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

    if (fOMObject instanceof OMSymbol)
    {
      OMSymbol tOMSymbol = (OMSymbol) fOMObject;
      // Only C, Q, R and Z have Maxima type names. N and P, and unknown names (index -1), fall
      // through to the exception.
      switch (getIndex(tOMSymbol.getName()))
      {
        case 3 : //Q
        return "rational";
        case 5 : //Z
        return "integer";
        case 4 : //R
        return "real";
        case 0 : //C
        return "complex";
      }
    }

    throw new CodecEncodeException("Unable to encode: "+fOMObject);
  }

  public OMObject decodeOMObject(String fmaximaSyntax) throws CodecDecodeException
  {
    throw new CodecDecodeException("Unable to decode: "+fmaximaSyntax);
  }

  /**
   * Returns the position of fName in sNames, or -1 when it is absent; the case labels in
   * encodeOMObject depend on this order.
   */
  private int getIndex(String fName)
  {
    for (int i = 0; i < sNames.length; i++)
    {
      if (fName.equals(sNames[i]))
      {
        return i;
      }
    }
    return -1;
  }
}
