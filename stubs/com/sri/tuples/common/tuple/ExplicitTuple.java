package com.sri.tuples.common.tuple;

import com.ibm.tspaces.Field;
import com.ibm.tspaces.Tuple;
import com.ibm.tspaces.TupleSpaceException;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the casting wrapper of the tuple-space client (not the real product): a tuple whose
 * subclass names its fields and their types. As a plain tuple, field 0 is the tuple type and field
 * i+1 is getFieldNames()[i]; a field never set is a formal of its declared type.
 */
public abstract class ExplicitTuple implements Serializable {
	private static final long serialVersionUID = 1L;
	private final Map<String, Object> values = new HashMap<String, Object>();

	public abstract String getTupleType();

	public abstract String[] getFieldNames();

	public abstract Class[] getFieldTypes();

	public Field getField(String name) throws TupleSpaceException {
		return new Field(typeOf(name), values.get(name));
	}

	/**
	 * A null value makes the field a formal again.
	 */
	public void setValue(String name, Object value) throws TupleSpaceException {
		Class<?> type = typeOf(name);
		if (value != null && !type.isInstance(value)) {
			throw new TupleSpaceException(getTupleType() + "." + name + " takes a " + type.getSimpleName());
		}
		values.put(name, value);
	}

	public Tuple getTuple() {
		Tuple tuple = new Tuple();
		tuple.add(new Field(String.class, getTupleType()));
		String[] names = getFieldNames();
		for (int i = 0; i < names.length; i++) {
			tuple.add(new Field(getFieldTypes()[i], values.get(names[i])));
		}
		return tuple;
	}

	public String toString() {
		return getTupleType() + getTuple().toString();
	}

	private Class<?> typeOf(String name) throws TupleSpaceException {
		String[] names = getFieldNames();
		for (int i = 0; i < names.length; i++) {
			if (names[i].equals(name)) {
				return getFieldTypes()[i];
			}
		}
		throw new TupleSpaceException(getTupleType() + " has no field " + name);
	}
}
