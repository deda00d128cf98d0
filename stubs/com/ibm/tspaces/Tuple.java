package com.ibm.tspaces;

/**
 * Stand-in for the TSpaces client library (not the real product): a tuple or template. A new
 * Tuple has no fields and so matches every tuple.
 */
public class Tuple extends SuperTuple {
	private static final long serialVersionUID = 1L;

	public Tuple() {
	}
}
