/*
 * Stand-in for the RIACA OpenMath library, which no package registry serves. It holds only the
 * members this project calls.
 */
package nl.tue.win.riaca.openmath.lang;

import java.util.Vector;

/**
 * An OpenMath binding: a binder, its bound variables and a body.
 */
public class OMBinding extends OMObject {

	protected OMObject mBinder;
	protected Vector mVariables;
	protected OMObject mBody;

	public OMBinding(OMObject fBinder, Vector fVariables, OMObject fBody) {
		mBinder=fBinder;
		mVariables=fVariables;
		mBody=fBody;
	}

	public OMObject getBinder() {
		return mBinder;
	}

	public Vector getVariables() {
		return mVariables;
	}

	public OMVariable getVariableAt(int fIndex) {
		return (OMVariable)mVariables.elementAt(fIndex);
	}

	public OMVariable firstVariable() {
		return getVariableAt(0);
	}

	public OMObject getBody() {
		return mBody;
	}

	/**
	 * Returns the body with every free occurrence of fVariable replaced by fObject.
	 * @param fVariable the variable to replace
	 * @param fObject what replaces it
	 * @return the reduced body
	 */
	public OMObject betaReduce(OMVariable fVariable, OMObject fObject) {
		return replace(mBody, fVariable.getName(), fObject);
	}

	private static OMObject replace(OMObject fIn, String fName, OMObject fObject) {
		if (fIn instanceof OMVariable)
			return fName.equals(((OMVariable)fIn).getName()) ? fObject : fIn;
		if (fIn instanceof OMApplication) {
			OMApplication tResult=new OMApplication();
			for (int i=0; i<((OMApplication)fIn).getLength(); i++)
				tResult.addElement(replace(((OMApplication)fIn).getElementAt(i), fName, fObject));
			return tResult;
		}
		if (fIn instanceof OMBinding) {
			OMBinding tBinding=(OMBinding)fIn;
			for (int i=0; i<tBinding.mVariables.size(); i++)
				if (fName.equals(tBinding.getVariableAt(i).getName()))
					return fIn;
			return new OMBinding(tBinding.mBinder, tBinding.mVariables, replace(tBinding.mBody, fName, fObject));
		}
		if (fIn instanceof OMAttribution)
			return new OMAttribution(replace(((OMAttribution)fIn).getConstructor(), fName, fObject));
		return fIn;
	}
}
