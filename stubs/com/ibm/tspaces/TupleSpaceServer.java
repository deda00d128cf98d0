package com.ibm.tspaces;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the TSpaces server (not the real product): named spaces held in memory for any
 * number of clients on the loopback address. Opening a space creates it. A write fires "Write" and
 * a delete fires "Delete" to every matching registration of every client; a waiting take is served
 * by the first matching write. A client that goes away loses its registrations.
 *
 * Start it with: java -cp target/classes com.ibm.tspaces.TupleSpaceServer [port]
 */
public class TupleSpaceServer implements Runnable {
	private final ServerSocket serverSocket;
	private final Map<String, List<Tuple>> spaces = new HashMap<String, List<Tuple>>();
	private final List<Pending> registrations = new ArrayList<Pending>();
	private final List<Pending> waitingTakes = new ArrayList<Pending>();
	private int seqNum = 0;

	// A registration (with its event) or a waiting take (event null) of one client.
	private static class Pending {
		ObjectOutputStream client;
		int id;
		String event;
		String space;
		Tuple template;

		Pending(ObjectOutputStream client, int id, String event, String space, Tuple template) {
			this.client = client;
			this.id = id;
			this.event = event;
			this.space = space;
			this.template = template;
		}
	}

	public TupleSpaceServer(int port) throws IOException {
		serverSocket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : TupleSpace.DEFAULT_PORT;
		TupleSpaceServer server = new TupleSpaceServer(port);
		System.out.println("Tuple space server listening on 127.0.0.1:" + port);
		server.run();
	}

	/**
	 * Starts the server in the background.
	 */
	public TupleSpaceServer start() {
		Thread thread = new Thread(this, "TupleSpaceServer");
		thread.setDaemon(true);
		thread.start();
		return this;
	}

	public void close() throws IOException {
		serverSocket.close();
	}

	public void run() {
		while (!serverSocket.isClosed()) {
			try {
				Socket socket = serverSocket.accept();
				socket.setTcpNoDelay(true);
				Thread thread = new Thread(() -> serve(socket), "TupleSpaceServer client");
				thread.setDaemon(true);
				thread.start();
			} catch (IOException e) {
				// closed
			}
		}
	}

	// request: id, operation, space name, argument, argument
	private void serve(Socket socket) {
		try (socket) {
			ObjectOutputStream out = new ObjectOutputStream(socket.getOutputStream());
			out.flush();
			ObjectInputStream in = new ObjectInputStream(socket.getInputStream());
			try {
				while (true) {
					Object[] request = (Object[]) in.readObject();
					Object result = null;
					String error = null;
					try {
						result = handle(out, (Integer) request[0], (String) request[1], (String) request[2],
								request[3], request[4]);
					} catch (TupleSpaceException e) {
						error = e.getMessage();
					}
					if (result != Pending.class) {
						send(out, new Object[] { "R", request[0], result, error });
					}
				}
			} finally {
				synchronized (this) {
					registrations.removeIf(r -> r.client == out);
					waitingTakes.removeIf(t -> t.client == out);
				}
			}
		} catch (IOException | ClassNotFoundException e) {
			// the client went away
		}
	}

	/**
	 * Returns Pending.class for a take that waits; its reply is sent by a later write.
	 */
	private synchronized Object handle(ObjectOutputStream client, int id, String op, String name, Object a,
			Object b) throws TupleSpaceException {
		if (op.equals("open")) {
			spaces.putIfAbsent(name, new ArrayList<Tuple>());
			return true;
		} else if (op.equals("exists")) {
			return spaces.containsKey(name);
		} else if (op.equals("register")) {
			registrations.add(new Pending(client, id, (String) a, name, (Tuple) b));
			return id;
		} else if (op.equals("deregister")) {
			registrations.removeIf(r -> r.client == client && r.id == (Integer) a);
			return null;
		}
		List<Tuple> space = spaces.get(name);
		if (space == null) {
			throw new TupleSpaceException("No space named " + name);
		}
		if (op.equals("write")) {
			Tuple tuple = (Tuple) a;
			space.add(tuple);
			fire("Write", name, tuple);
			Iterator<Pending> it = waitingTakes.iterator();
			while (it.hasNext() && space.contains(tuple)) {
				Pending take = it.next();
				if (take.space.equals(name) && take.template.matches(tuple)) {
					it.remove();
					space.remove(tuple);
					send(take.client, new Object[] { "R", take.id, tuple, null });
				}
			}
			return null;
		} else if (op.equals("deleteAll")) {
			space.clear();
			return null;
		}
		List<Tuple> matches = new ArrayList<Tuple>();
		for (Tuple tuple : space) {
			if (((Tuple) a).matches(tuple)) {
				matches.add(tuple);
			}
		}
		if (op.equals("count")) {
			return matches.size();
		} else if (op.equals("read")) {
			return matches.isEmpty() ? null : matches.get(0);
		} else if (op.equals("scan")) {
			return matches;
		} else if (op.equals("takeAll")) {
			space.removeAll(matches);
			return matches;
		} else if (op.equals("delete")) {
			space.removeAll(matches);
			for (Tuple tuple : matches) {
				fire("Delete", name, tuple);
			}
			return matches.size();
		} else if (op.equals("waitToTake")) {
			if (matches.isEmpty()) {
				waitingTakes.add(new Pending(client, id, null, name, (Tuple) a));
				return Pending.class;
			}
			space.remove(matches.get(0));
			return matches.get(0);
		}
		throw new TupleSpaceException("Unknown operation " + op);
	}

	private void fire(String event, String space, Tuple tuple) {
		seqNum++;
		for (Pending r : registrations) {
			if (r.event.equals(event) && r.space.equals(space) && r.template.matches(tuple)) {
				send(r.client, new Object[] { "E", r.id, event, space, seqNum, tuple });
			}
		}
	}

	private static void send(ObjectOutputStream client, Object[] message) {
		try {
			synchronized (client) {
				client.writeObject(message);
				client.reset();
				client.flush();
			}
		} catch (IOException e) {
			// the client went away; its reader ends the session
		}
	}
}
