/*
 * Keeps one process-wide handle to the tuple space named CyteDor in a static field. connectServer
 * first checks that a server answers on the given host at port 8200. It then creates the space
 * handle, stores it, and confirms that the space exists. isServerConnected reports whether a
 * handle is stored, and disconnectServer clears it.
 */
package cyteDor.tuples;

import com.ibm.tspaces.TupleSpace;
import com.ibm.tspaces.TupleSpaceException;
import com.sri.tuples.common.space.CastingTupleSpace;

public class ServerConnectionHandler {

	public static final String REMOTE_HOST_DOMAIN = "puzzlehost.example";
	public static final String LOCAL_HOST_DOMAIN = "127.0.0.1";
	private static final int DEFAULT_PORT = 8200;
	private static final int CONNECTION_TIMEOUT = 10;

	private static CastingTupleSpace cyteDorBag = null;
	private static final String SPACE_NAME = "CyteDor";

	private static boolean isServerActive(String hostName) {
		// TupleSpace.setConnectionWaitTime is static, so setting it before each probe also applies
		// to every later connection.
		TupleSpace.setConnectionWaitTime(CONNECTION_TIMEOUT);
		String serverAddress = hostName + ":" + DEFAULT_PORT;
		try {
			if (!TupleSpace.isActive(serverAddress)) {
				return false;
			}
		} catch (TupleSpaceException e) {
			System.err.println("TupleSpaceException - " + e.getMessage());
			System.err.println("TupleSpaceException - " + e.getStackTrace());
			return false;
		}
		return true;
	}

	public static boolean connectServer(String hostName) {
		boolean isExists;
		try {
			if (!isServerActive(hostName)) {
				System.err.println("TSpace server is not running ....");
				return false;
			}

			ServerConnectionHandler.setCyteDorBag(new CastingTupleSpace(SPACE_NAME, hostName));

			// Runs only after the handle has been created and stored above.
			isExists = TupleSpace.exists(SPACE_NAME, hostName);
			if (!isExists) {
				return false;
			}

		} catch (TupleSpaceException e) {
			System.err.println("TupleSpaceException - " + e.getMessage());
			System.err.println("TupleSpaceException - " + e.getStackTrace());
			return false;
		}

		return true;
	}

	public static void disconnectServer() {
		setCyteDorBag(null);
	}

	public static boolean isServerConnected() {
		if (getCyteDorBag() != null) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Connects once to the local host and discards the result.
	 */
	public static void main(String[] args) {
		connectServer(LOCAL_HOST_DOMAIN);
	}

	private static void setCyteDorBag(CastingTupleSpace cyteDorBag) {
		ServerConnectionHandler.cyteDorBag = cyteDorBag;
	}

	public static CastingTupleSpace getCyteDorBag() {
		return cyteDorBag;
	}
}
