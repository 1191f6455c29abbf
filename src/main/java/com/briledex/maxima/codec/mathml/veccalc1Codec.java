package com.briledex.maxima.codec.mathml;

import com.briledex.maxima.codec.MaximaCDCodec;

import nl.tue.win.riaca.openmath.codec.Codec;
import nl.tue.win.riaca.openmath.codec.CodecDecodeException;
import nl.tue.win.riaca.openmath.codec.CodecEncodeException;
import nl.tue.win.riaca.openmath.lang.OMApplication;
import nl.tue.win.riaca.openmath.lang.OMObject;
import nl.tue.win.riaca.openmath.lang.OMSymbol;

/**
 * Encodes veccalc1 operators applied to one operand; bare symbols and decoding are not supported.
 */
public class veccalc1Codec extends MaximaCDCodec
{

  public String[] sNames = 
  {
    "curl","divergence","grad","Laplacian"
  };

  public veccalc1Codec()
  {
    super();
  }

  public veccalc1Codec(Codec fParent)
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
    if (fOMObject instanceof OMApplication)
    {
      OMApplication tApplication = (OMApplication) fOMObject;
      OMObject tOMObject = tApplication.getElementAt(0);
      if (tOMObject instanceof OMSymbol)
      {
        OMSymbol tOMSymbol = (OMSymbol) tOMObject;
        // Case labels are positions in sNames. divergence maps to Maxima's div, and Laplacian maps
        // to laplacian.
        switch (getsNamesIndex(tOMSymbol.getName()))
        {
          case 0 : //curl
          // Each operator is wrapped in express so Maxima expands it into explicit components, so
          // curl(v) gives express(curl(v)).
          return encodeUnary(fOMObject, "express(curl(", "))");
          case 1 : //divergence
          return encodeUnary(fOMObject, "express(div(", "))");
          case 2 : //grad
          return encodeUnary(fOMObject, "express(grad(", "))");
          case 3 : //Laplacian
          return encodeUnary(fOMObject, "express(laplacian(", "))");
        }
      }
    }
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

  public String[] getsNames()
  {
    return sNames;
  }
}
