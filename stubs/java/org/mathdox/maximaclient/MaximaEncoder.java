/*
 * Stand-in for org.mathdox.maximaclient.MaximaEncoder, which no package registry serves. Its one
 * called member, encode(xml), is the work MaximaCodec.encode does, so it hands on to MaximaCodec.
 */
package org.mathdox.maximaclient;

import com.briledex.maxima.codec.MaximaCodec;

public class MaximaEncoder extends MaximaCodec {
}
