package com.ibm.tspaces;

/**
 * Stand-in for the TSpaces client library (not the real product): what a registered event calls
 * with the tuple that was written or deleted.
 */
public interface Callback {
	public boolean call(String eventName, String tsName, int seqNum, SuperTuple tuple, boolean isException);
}
