package com.sri.tuples.common;

/**
 * Stand-in for the casting wrapper of the tuple-space client (not the real product): the checked
 * exception of the calls that return several tuples.
 */
public class SRITuplesException extends Exception {
	private static final long serialVersionUID = 1L;

	public SRITuplesException(String message) {
		super(message);
	}
}
