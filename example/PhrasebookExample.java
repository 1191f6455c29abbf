import com.briledex.maxima.phrasebook.MaximaNewSocketPhrasebook;
import com.briledex.maxima.phrasebook.MaximaSocketPhrasebook;

import java.io.IOException;
import java.util.Vector;

import nl.tue.win.riaca.openmath.phrasebook.Phrasebook;
import nl.tue.win.riaca.openmath.phrasebook.PhrasebookException;

/**
 * Does the part of a phrasebook host: creates a phrasebook, reads the argument from standard
 * input, calls perform(METHOD, args) and prints the result.
 * Arguments: [old|new] METHOD [HOST PORT]
 */
public class PhrasebookExample {

	public static void main(String[] fArguments) throws IOException, PhrasebookException {
		Phrasebook tPhrasebook;
		if (fArguments.length>3) {
			int tPort=Integer.parseInt(fArguments[3]);
			tPhrasebook=fArguments[0].equals("new") ? new MaximaNewSocketPhrasebook(fArguments[2],tPort) : new MaximaSocketPhrasebook(fArguments[2],tPort);
		}
		else
			tPhrasebook=fArguments[0].equals("new") ? new MaximaNewSocketPhrasebook() : new MaximaSocketPhrasebook();
		Vector tArguments=new Vector();
		tArguments.addElement(new String(System.in.readAllBytes()).trim());
		System.out.println(tPhrasebook.perform(fArguments[1],tArguments));
	}
}
