/*
 * Helpers for the phrasebook tests. port starts one MaximaServer on a daemon thread and returns
 * its port, closedPort finds a port with no listener, openSockets counts this process's sockets,
 * and arguments wraps one string in the Vector that perform takes. The constants are OMOBJ inputs
 * used by both phrasebook tests.
 */
package com.briledex.maxima.phrasebook;

import java.io.IOException;
import java.net.ServerSocket;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Vector;

import maximaserver.MaximaServer;

/**
 * Starts the stand-in Maxima server in-process on a free port, once for all phrasebook tests.
 */
class StandInServer {

	/**
	 * Stays -1 until the first call of port; synchronized keeps two callers from starting two
	 * servers.
	 */
	static int sPort=-1;

	static synchronized int port() throws IOException {
		if (sPort==-1) {
			// Port 0 lets the system choose a free port, which getPort reads after binding. The
			// daemon thread does not keep the JVM running once the tests finish.
			MaximaServer tServer=new MaximaServer(0);
			Thread tThread=new Thread(tServer);
			tThread.setDaemon(true);
			tThread.start();
			sPort=tServer.getPort();
		}
		return sPort;
	}

	/** A port on this machine where nothing listens. */
	static int closedPort() throws IOException {
		// The socket closes when the block ends, so the returned port has no listener.
		try (ServerSocket tSocket=new ServerSocket(0)) {
			return tSocket.getLocalPort();
		}
	}

	/** The sockets this process holds open, from /proc/self/fd. */
	static int openSockets() throws IOException {
		int tCount=0;
		// Needs /proc, as on Linux, where the link target of a socket descriptor starts with
		// socket:.
		try (DirectoryStream<Path> tFds=Files.newDirectoryStream(Paths.get("/proc/self/fd"))) {
			for (Path tFd : tFds)
				try {
					if (Files.readSymbolicLink(tFd).toString().startsWith("socket:"))
						tCount++;
				} catch (IOException tException) {	// closed while listed
				}
		}
		return tCount;
	}

	static Vector arguments(String fArgument) {
		Vector tArguments=new Vector();
		tArguments.addElement(fArgument);
		return tArguments;
	}

	static final String PLUS="<OMOBJ><OMA><OMS cd=\"arith1\" name=\"plus\"/><OMI>1</OMI><OMI>2</OMI></OMA></OMOBJ>";
	static final String POWER_PLUS="<OMOBJ><OMA><OMS cd=\"arith1\" name=\"plus\"/><OMA><OMS cd=\"arith1\" name=\"power\"/><OMV name=\"x\"/><OMI>2</OMI></OMA><OMV name=\"x\"/></OMA></OMOBJ>";
	static final String ONE_OVER_ZERO="<OMOBJ><OMA><OMS cd=\"arith1\" name=\"divide\"/><OMI>1</OMI><OMI>0</OMI></OMA></OMOBJ>";
	static final String UNKNOWN_CD="<OMOBJ><OMA><OMS cd=\"nosuchcd1\" name=\"f\"/><OMI>1</OMI></OMA></OMOBJ>";
}
