/*
 * Links one client to the tuple server over an object-stream socket. request writes an id-tagged
 * message and blocks on the replies map until one of two things happens: the daemon reader thread
 * in run files the reply with that id, or the link is marked closed and the wait throws. Messages
 * tagged "E" go to the callback registered under their id, either queued on the one event thread
 * or called on the reader thread.
 */
package com.ibm.tspaces;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.Socket;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the TSpaces client library (not the real product): one client's link to a
 * TupleSpaceServer. Requests wait for their own reply; events are handed to their callbacks in the
 * order they came, on one event thread of this client.
 */
public class ServerConnection implements Runnable {
	private final Socket socket;
	private final ObjectOutputStream out;
	private final ObjectInputStream in;
	private final Map<Integer, Object[]> replies = new HashMap<Integer, Object[]>();
	private final Map<Integer, Registration> registrations = new ConcurrentHashMap<Integer, Registration>();
	private final ExecutorService eventThread = Executors.newSingleThreadExecutor(r -> {
		Thread thread = new Thread(r, "TupleSpace events");
		thread.setDaemon(true);
		return thread;
	});
	private int lastId = 0;
	private boolean closed = false;

	private record Registration(Callback callback, boolean newThread) {
	}

	public ServerConnection(String host, int port) throws TupleSpaceException {
		try {
			socket = TupleSpace.connect(host, port);
			out = new ObjectOutputStream(socket.getOutputStream());
			out.flush();
			in = new ObjectInputStream(socket.getInputStream());
		} catch (IOException e) {
			throw new TupleSpaceException("No server at " + host + ":" + port + " - " + e.getMessage());
		}
		Thread reader = new Thread(this, "TupleSpace reader");
		reader.setDaemon(true);
		reader.start();
	}

	public Object request(String op, String space, Object a, Object b) throws TupleSpaceException {
		return request(nextId(), op, space, a, b);
	}

	public int register(String space, String event, Tuple template, Callback callback, boolean newThread)
			throws TupleSpaceException {
		int id = nextId();
		registrations.put(id, new Registration(callback, newThread));
		request(id, "register", space, event, template);
		return id;
	}

	public void deregister(int id) throws TupleSpaceException {
		registrations.remove(id);
		request("deregister", null, id, null);
	}

	public void close() {
		try {
			socket.close();
		} catch (IOException e) {
		}
	}

	/**
	 * Reads the server's replies and events until the connection ends.
	 */
	public void run() {
		try {
			while (true) {
				Object[] message = (Object[]) in.readObject();
				if (message[0].equals("E")) {
					event(message);
				} else {
					synchronized (replies) {
						replies.put((Integer) message[1], message);
						replies.notifyAll();
					}
				}
			}
		} catch (IOException | ClassNotFoundException e) {
			synchronized (replies) {
				closed = true;
				replies.notifyAll();
			}
			eventThread.shutdown();
		}
	}

	private synchronized int nextId() {
		return ++lastId;
	}

	private Object request(int id, String op, String space, Object a, Object b) throws TupleSpaceException {
		try {
			synchronized (out) {
				out.writeObject(new Object[] { id, op, space, a, b });
				out.reset();
				out.flush();
			}
		} catch (IOException e) {
			throw new TupleSpaceException("Lost the server - " + e.getMessage());
		}
		Object[] reply;
		synchronized (replies) {
			while (!replies.containsKey(id) && !closed) {
				try {
					replies.wait();
				} catch (InterruptedException e) {
					throw new TupleSpaceException("Interrupted while waiting for " + op);
				}
			}
			reply = replies.remove(id);
		}
		if (reply == null) {
			throw new TupleSpaceException("Lost the server during " + op);
		}
		if (reply[3] != null) {
			throw new TupleSpaceException((String) reply[3]);
		}
		return reply[2];
	}

	// message: "E", registration id, event name, space name, sequence number, tuple
	private void event(Object[] message) {
		Registration registration = registrations.get((Integer) message[1]);
		if (registration == null) {
			return;
		}
		Runnable call = () -> registration.callback().call((String) message[2], (String) message[3],
				(Integer) message[4], (SuperTuple) message[5], false);
		if (registration.newThread()) {
			eventThread.execute(call);
		} else {
			call.run();
		}
	}
}
