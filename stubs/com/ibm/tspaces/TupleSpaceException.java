package com.ibm.tspaces;

/**
 * Stand-in for the TSpaces client library (not the real product): the checked exception of every
 * tuple-space call.
 */
public class TupleSpaceException extends Exception {
	private static final long serialVersionUID = 1L;

	public TupleSpaceException(String message) {
		super(message);
	}
}
