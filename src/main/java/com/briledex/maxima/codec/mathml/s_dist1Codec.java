package com.briledex.maxima.codec.mathml;

import nl.tue.win.riaca.openmath.codec.CDCodec;
import nl.tue.win.riaca.openmath.codec.Codec;
import nl.tue.win.riaca.openmath.codec.CodecDecodeException;
import nl.tue.win.riaca.openmath.codec.CodecEncodeException;
import nl.tue.win.riaca.openmath.lang.OMObject;

/**
 * Recognises the s_dist1 names but has no Maxima form for any of them, so every encode and decode
 * call throws.
 */
public class s_dist1Codec extends CDCodec
{

  public String[] sNames = 
  {
    "mean","moment","sdev","variance"
  };

  public s_dist1Codec()
  {
    super();
  }

  public s_dist1Codec(Codec fParent)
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
    // No symbol of this dictionary is mapped, so encoding fails whatever the input.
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
}
