/*
 * Stand-in for the RIACA OpenMath library, which no package registry serves. It holds only the
 * members this project calls.
 */
package nl.tue.win.riaca.openmath.lang;

/**
 * An OpenMath foreign object. Its content is not kept.
 */
public class OMForeign extends OMObject {
}
