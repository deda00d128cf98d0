package com.ibm.tspaces;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Stand-in for the TSpaces client library (not the real product): an ordered list of fields, as
 * stored in a space and handed to callbacks.
 */
public abstract class SuperTuple implements Serializable {
	private static final long serialVersionUID = 1L;
	private final Vector<Field> fields = new Vector<Field>();

	public void add(Field field) {
		fields.add(field);
	}

	public int numberOfFields() {
		return fields.size();
	}

	public Field getField(int index) throws TupleSpaceException {
		if (index < 0 || index >= fields.size()) {
			throw new TupleSpaceException("No field " + index + " in " + this);
		}
		return fields.get(index);
	}

	public Enumeration<Field> fields() {
		return fields.elements();
	}

	/**
	 * A template with no fields matches every tuple; otherwise the field counts must agree, a
	 * formal matches any field of its type and an actual only an equal value.
	 */
	public boolean matches(SuperTuple tuple) {
		if (fields.isEmpty()) {
			return true;
		}
		if (fields.size() != tuple.fields.size()) {
			return false;
		}
		for (int i = 0; i < fields.size(); i++) {
			Field mine = fields.get(i);
			Field theirs = tuple.fields.get(i);
			if (mine.getValue() == null ? !mine.getType().isAssignableFrom(theirs.getType())
					: !mine.getValue().equals(theirs.getValue())) {
				return false;
			}
		}
		return true;
	}

	public String toString() {
		return fields.toString();
	}
}
