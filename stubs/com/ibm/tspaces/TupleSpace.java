package com.ibm.tspaces;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * Stand-in for the TSpaces client library (not the real product): the static checks of a server
 * and of its spaces. The server is TupleSpaceServer in this folder.
 */
public class TupleSpace {
	public static final int DEFAULT_PORT = 8200;
	private static int connectionWaitTime = 10;

	/**
	 * Seconds to wait for a server to accept a connection.
	 */
	public static void setConnectionWaitTime(int seconds) {
		connectionWaitTime = seconds;
	}

	/**
	 * A tuple whose field 0 reads "Running" or "NotRunning".
	 */
	public static Tuple status(String host, int port) throws TupleSpaceException {
		Tuple status = new Tuple();
		status.add(new Field(String.class, isActive(host + ":" + port) ? "Running" : "NotRunning"));
		return status;
	}

	/**
	 * Whether a server answers at "host:port" (the port defaults to 8200).
	 */
	public static boolean isActive(String address) throws TupleSpaceException {
		int colon = address.lastIndexOf(':');
		try {
			int port = colon < 0 ? DEFAULT_PORT : Integer.parseInt(address.substring(colon + 1));
			connect(colon < 0 ? address : address.substring(0, colon), port).close();
			return true;
		} catch (NumberFormatException e) {
			throw new TupleSpaceException("Bad server address " + address);
		} catch (IOException e) {
			return false;
		}
	}

	public static boolean exists(String name, String host) throws TupleSpaceException {
		ServerConnection connection = new ServerConnection(host, DEFAULT_PORT);
		try {
			return (Boolean) connection.request("exists", name, null, null);
		} finally {
			connection.close();
		}
	}

	static Socket connect(String host, int port) throws IOException {
		Socket socket = new Socket();
		socket.setTcpNoDelay(true);
		socket.connect(new InetSocketAddress(host, port), connectionWaitTime * 1000);
		return socket;
	}
}
