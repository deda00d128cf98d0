package com.sri.tuples.common.space;

import com.ibm.tspaces.Callback;
import com.ibm.tspaces.Field;
import com.ibm.tspaces.ServerConnection;
import com.ibm.tspaces.Tuple;
import com.ibm.tspaces.TupleSpace;
import com.ibm.tspaces.TupleSpaceException;
import com.sri.tuples.common.SRITuplesException;
import com.sri.tuples.common.tuple.ExplicitTuple;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the casting wrapper of the tuple-space client (not the real product): a named
 * space on a TupleSpaceServer whose tuples come back as instances of the template's own class.
 * Opening a space creates it.
 */
public class CastingTupleSpace {
	private final String name;
	private final ServerConnection connection;

	public CastingTupleSpace(String name, String host) throws TupleSpaceException {
		this.name = name;
		connection = new ServerConnection(host, TupleSpace.DEFAULT_PORT);
		connection.request("open", name, null, null);
	}

	public void write(ExplicitTuple tuple) throws TupleSpaceException {
		connection.request("write", name, tuple.getTuple(), null);
	}

	/**
	 * Null when nothing matches.
	 */
	public ExplicitTuple read(ExplicitTuple template) throws TupleSpaceException {
		return cast(template, (Tuple) connection.request("read", name, template.getTuple(), null));
	}

	/**
	 * Blocks until a matching tuple is there, and removes it.
	 */
	public ExplicitTuple waitToTake(ExplicitTuple template) throws TupleSpaceException {
		return cast(template, (Tuple) connection.request("waitToTake", name, template.getTuple(), null));
	}

	/**
	 * Removes every match and returns how many there were.
	 */
	public int delete(ExplicitTuple template) throws TupleSpaceException {
		return (Integer) connection.request("delete", name, template.getTuple(), null);
	}

	public void deleteAll() throws TupleSpaceException {
		connection.request("deleteAll", name, null, null);
	}

	public int countN(ExplicitTuple template) throws TupleSpaceException {
		return countN(template.getTuple());
	}

	public int countN(Tuple template) throws TupleSpaceException {
		return (Integer) connection.request("count", name, template, null);
	}

	/**
	 * A tuple with one field for each match, whose value is the match.
	 */
	public Tuple multiRead(ExplicitTuple template) throws TupleSpaceException, SRITuplesException {
		Tuple result = new Tuple();
		for (ExplicitTuple tuple : multiReadToList(template)) {
			result.add(new Field(tuple.getClass(), tuple));
		}
		return result;
	}

	public <T extends ExplicitTuple> List<T> multiReadToList(T template) throws TupleSpaceException, SRITuplesException {
		return castAll(template, connection.request("scan", name, template.getTuple(), null));
	}

	/**
	 * Removes every match and returns them.
	 */
	public <T extends ExplicitTuple> List<T> multiTake(T template) throws TupleSpaceException, SRITuplesException {
		return castAll(template, connection.request("takeAll", name, template.getTuple(), null));
	}

	/**
	 * Calls the callback for each "Write" or "Delete" of a tuple matching the template, the
	 * caller's own included; with newThread the calls come on the connection's event thread.
	 * Returns the number that eventDeRegister takes.
	 */
	public int eventRegister(String event, Tuple template, Callback callback, boolean newThread)
			throws TupleSpaceException {
		return connection.register(name, event, template, callback, newThread);
	}

	public void eventDeRegister(int number) throws TupleSpaceException {
		connection.deregister(number);
	}

	@SuppressWarnings("unchecked")
	private <T extends ExplicitTuple> List<T> castAll(T template, Object tuples) throws SRITuplesException {
		List<T> result = new ArrayList<T>();
		try {
			for (Object tuple : (List<?>) tuples) {
				result.add((T) cast(template, (Tuple) tuple));
			}
		} catch (TupleSpaceException e) {
			throw new SRITuplesException(e.getMessage());
		}
		return result;
	}

	private ExplicitTuple cast(ExplicitTuple template, Tuple tuple) throws TupleSpaceException {
		if (tuple == null) {
			return null;
		}
		try {
			ExplicitTuple result = template.getClass().getDeclaredConstructor().newInstance();
			String[] names = result.getFieldNames();
			for (int i = 0; i < names.length; i++) {
				result.setValue(names[i], tuple.getField(i + 1).getValue());
			}
			return result;
		} catch (ReflectiveOperationException e) {
			throw new TupleSpaceException("Cannot make a " + template.getClass().getName() + ": " + e);
		}
	}
}
