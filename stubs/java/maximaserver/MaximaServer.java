/*
 * Stand-in for the Maxima server that the phrasebooks talk to, which no package registry serves.
 * Maxima itself (Debian's maxima package) does the evaluation: for each connection this server
 * reads one line, runs it through a maxima process with linear output and the server functions of
 * stubs/maxima/server.lisp loaded, writes back what Maxima printed, trimmed, and closes.
 */
package maximaserver;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

public class MaximaServer implements Runnable {

	protected ServerSocket mServerSocket;
	protected String mSetup;

	/**
	 * Listens on fPort of this machine, 0 for a free port.
	 * @param fPort the port
	 */
	public MaximaServer(int fPort) throws IOException {
		mServerSocket=new ServerSocket(fPort, 50, InetAddress.getLoopbackAddress());
		String tLisp=new File("stubs/maxima/server.lisp").getAbsolutePath();
		mSetup="display2d:false$\nlinel:1000000$\nload(\""+tLisp+"\")$\n";
	}

	/**
	 * @return the port this server listens on
	 */
	public int getPort() {
		return mServerSocket.getLocalPort();
	}

	/**
	 * Answers connections, one after the other.
	 */
	public void run() {
		while (!mServerSocket.isClosed()) {
			try (Socket tSocket=mServerSocket.accept()) {
				BufferedReader tInput=new BufferedReader(new InputStreamReader(tSocket.getInputStream()));
				String tLine=tInput.readLine();
				PrintStream tOutput=new PrintStream(tSocket.getOutputStream());
				tOutput.print(evaluate(tLine==null ? "" : tLine));
				tOutput.flush();
			} catch (IOException tIOException) {
				if (!mServerSocket.isClosed())
					System.err.println("MaximaServer: "+tIOException);
			}
		}
	}

	/**
	 * Runs fLine through Maxima.
	 * @param fLine one line of Maxima input; ; is added when it ends in neither ; nor $
	 * @return what Maxima printed, trimmed
	 */
	public String evaluate(String fLine) throws IOException {
		String tLine=fLine.trim();
		if (!tLine.endsWith(";") && !tLine.endsWith("$"))
			tLine=tLine+";";
		Process tProcess=new ProcessBuilder("maxima", "--very-quiet").redirectErrorStream(true).start();
		try (OutputStream tStdin=tProcess.getOutputStream()) {
			tStdin.write((mSetup+tLine+"\n").getBytes());
		}
		ByteArrayOutputStream tResult=new ByteArrayOutputStream();
		InputStream tStdout=tProcess.getInputStream();
		tStdout.transferTo(tResult);
		return tResult.toString().trim();
	}

	public static void main(String[] fArguments) throws IOException {
		MaximaServer tServer=new MaximaServer(fArguments.length>0 ? Integer.parseInt(fArguments[0]) : 1239);
		System.out.println("Maxima stand-in server on port "+tServer.getPort());
		tServer.run();
	}
}
