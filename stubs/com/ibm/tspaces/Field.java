package com.ibm.tspaces;

import java.io.Serializable;

/**
 * Stand-in for the TSpaces client library (not the real product): one typed field of a tuple. A
 * null value makes the field a formal, which matches any value of its type.
 */
public class Field implements Serializable {
	private static final long serialVersionUID = 1L;
	private final Class<?> type;
	private final Object value;

	public Field(Class<?> type, Object value) {
		this.type = type;
		this.value = value;
	}

	public Class<?> getType() {
		return type;
	}

	public Object getValue() {
		return value;
	}

	public String toString() {
		return value == null ? "?" + type.getSimpleName() : value.toString();
	}
}
