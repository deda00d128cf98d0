/*
 * Holds a login request as a typed tuple of three String fields: puzzle id, user id and password.
 * The field names and their String types reach the ExplicitTuple base through getFieldNames and
 * getFieldTypes. Each accessor reads or writes its field by name.
 */
package cyteDor.tuples;

import com.ibm.tspaces.TupleSpaceException;
import com.sri.tuples.common.tuple.ExplicitTuple;

public class LoginTuple extends ExplicitTuple {

	private static final String TUPLE_TYPE = "Login";
	private static final String FLD_PUZZLE_ID = "puzzleID";
	private static final String FLD_USER_ID = "userID";
	private static final String FLD_PASSWORD = "password";

	/**
	 * All three fields are Strings, so FLD_TYPES repeats String.class once per name, in the same
	 * order.
	 */
	private static final String[] FLD_NAMES = { FLD_PUZZLE_ID, FLD_USER_ID, FLD_PASSWORD };
	private static final Class[] FLD_TYPES = { String.class, String.class, String.class };

	public LoginTuple() {
		super();
	}

	/**
	 * Sets puzzle id, user id and password in that order; a TupleSpaceException from a setter
	 * escapes.
	 */
	public LoginTuple(String puzzleID, String userID, String password) throws TupleSpaceException {
		setPuzzleID(puzzleID);
		setUserID(userID);
		setPassword(password);
	}

	public String getTupleType() {
		return TUPLE_TYPE;
	}

	public String[] getFieldNames() {
		return FLD_NAMES;
	}

	public Class[] getFieldTypes() {
		return FLD_TYPES;
	}

	public String getPuzzleID() throws TupleSpaceException {
		return (String) getField(FLD_PUZZLE_ID).getValue();
	}

	public String getUserID() throws TupleSpaceException {
		return (String) getField(FLD_USER_ID).getValue();
	}

	public String getPassword() throws TupleSpaceException {
		return (String) getField(FLD_PASSWORD).getValue();
	}

	public void setPuzzleID(String puzzleID) throws TupleSpaceException {
		setValue(FLD_PUZZLE_ID, puzzleID);
	}

	public void setUserID(String userID) throws TupleSpaceException {
		setValue(FLD_USER_ID, userID);
	}

	public void setPassword(String password) throws TupleSpaceException {
		setValue(FLD_PASSWORD, password);
	}

}
