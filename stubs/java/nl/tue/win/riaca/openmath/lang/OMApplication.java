/*
 * Stand-in for the RIACA OpenMath library, which no package registry serves. It holds only the
 * members this project calls.
 */
package nl.tue.win.riaca.openmath.lang;

import java.util.Vector;

/**
 * An OpenMath application: the head followed by its arguments.
 */
public class OMApplication extends OMObject {

	protected Vector mElements=new Vector();

	/**
	 * Appends an element.
	 * @param fElement the element
	 */
	public void addElement(OMObject fElement) {
		mElements.addElement(fElement);
	}

	/**
	 * Returns the element at fIndex; past the end ArrayIndexOutOfBoundsException is thrown.
	 * @param fIndex the index, 0 for the head
	 * @return the element
	 */
	public OMObject getElementAt(int fIndex) {
		return (OMObject)mElements.elementAt(fIndex);
	}

	/**
	 * @return the number of elements, the head included
	 */
	public int getLength() {
		return mElements.size();
	}

	/**
	 * @return the head
	 */
	public OMObject firstElement() {
		return getElementAt(0);
	}

	/**
	 * @return the elements, the head first
	 */
	public Vector getElements() {
		return mElements;
	}
}
