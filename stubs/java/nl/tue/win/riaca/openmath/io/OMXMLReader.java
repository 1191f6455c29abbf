/*
 * Stand-in for the RIACA OpenMath library, which no package registry serves. It holds only the
 * members this project calls.
 */
package nl.tue.win.riaca.openmath.io;

import java.io.IOException;
import java.io.StringReader;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilderFactory;

import nl.tue.win.riaca.openmath.lang.OMApplication;
import nl.tue.win.riaca.openmath.lang.OMAttribution;
import nl.tue.win.riaca.openmath.lang.OMBinding;
import nl.tue.win.riaca.openmath.lang.OMFloat;
import nl.tue.win.riaca.openmath.lang.OMForeign;
import nl.tue.win.riaca.openmath.lang.OMInteger;
import nl.tue.win.riaca.openmath.lang.OMObject;
import nl.tue.win.riaca.openmath.lang.OMString;
import nl.tue.win.riaca.openmath.lang.OMSymbol;
import nl.tue.win.riaca.openmath.lang.OMVariable;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

/**
 * Reads the XML encoding of OpenMath into OM objects.
 */
public class OMXMLReader {

	protected InputSource mSource;

	public OMXMLReader(InputSource fSource) {
		mSource=fSource;
	}

	public OMXMLReader(String fXML) {
		this(new InputSource(new StringReader(fXML)));
	}

	/**
	 * Reads the object, with or without an OMOBJ around it.
	 * @return the object, null for an empty OMOBJ
	 * @throws IOException when the input is no OpenMath XML
	 */
	public OMObject readObject() throws IOException {
		Element tRoot;
		try {
			tRoot=DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(mSource).getDocumentElement();
		} catch (Exception tException) {
			throw new IOException(tException.getMessage());
		}
		if (tRoot.getTagName().equals("OMOBJ")) {
			Vector tChildren=children(tRoot);
			return tChildren.isEmpty() ? null : read((Element)tChildren.elementAt(0));
		}
		return read(tRoot);
	}

	/**
	 * Reads the object as readObject does.
	 * @return the object, null when the input is no OpenMath XML
	 */
	public OMObject getObject() {
		try {
			return readObject();
		} catch (IOException tIOException) {
			return null;
		}
	}

	private static Vector children(Element fElement) {
		Vector tResult=new Vector();
		for (Node tNode=fElement.getFirstChild(); tNode!=null; tNode=tNode.getNextSibling())
			if (tNode instanceof Element)
				tResult.addElement(tNode);
		return tResult;
	}

	private static OMObject read(Element fElement) throws IOException {
		String tTag=fElement.getTagName();
		Vector tChildren=children(fElement);
		if (tTag.equals("OMA")) {
			OMApplication tApplication=new OMApplication();
			for (int i=0; i<tChildren.size(); i++)
				tApplication.addElement(read((Element)tChildren.elementAt(i)));
			if (tApplication.getLength()==0)
				throw new IOException("OMA without elements");
			return tApplication;
		}
		if (tTag.equals("OMS")) {
			String tCdbase=fElement.hasAttribute("cdbase") ? fElement.getAttribute("cdbase") : null;
			return new OMSymbol(fElement.getAttribute("cd"), fElement.getAttribute("name"), tCdbase);
		}
		if (tTag.equals("OMV")) {
			OMVariable tVariable=new OMVariable();
			tVariable.setName(fElement.getAttribute("name"));
			return tVariable;
		}
		if (tTag.equals("OMI")) {
			OMInteger tInteger=new OMInteger();
			tInteger.setInteger(fElement.getTextContent().trim());
			return tInteger;
		}
		if (tTag.equals("OMF")) {
			OMFloat tFloat=new OMFloat();
			tFloat.setFloat(fElement.getAttribute("dec"));
			tFloat.setBase("dec");
			return tFloat;
		}
		if (tTag.equals("OMSTR")) {
			OMString tString=new OMString();
			tString.setString(fElement.getTextContent());
			return tString;
		}
		if (tTag.equals("OMBIND") && tChildren.size()==3 && ((Element)tChildren.elementAt(1)).getTagName().equals("OMBVAR")) {
			Vector tVariables=new Vector();
			Vector tBvars=children((Element)tChildren.elementAt(1));
			for (int i=0; i<tBvars.size(); i++)
				tVariables.addElement(read((Element)tBvars.elementAt(i)));
			return new OMBinding(read((Element)tChildren.elementAt(0)), tVariables, read((Element)tChildren.elementAt(2)));
		}
		if (tTag.equals("OMATTR") && tChildren.size()==2 && ((Element)tChildren.elementAt(0)).getTagName().equals("OMATP"))
			return new OMAttribution(read((Element)tChildren.elementAt(1)));
		if (tTag.equals("OMFOREIGN"))
			return new OMForeign();
		throw new IOException("Not OpenMath: "+tTag);
	}
}
