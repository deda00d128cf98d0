/*
 * Links a user to a puzzle within a game as a typed tuple tagged "PuzzleLogin", with String fields
 * for game id, puzzle id and user id. Unlike LoginTuple, it carries a game id and no password. The
 * constructor fills the fields through setters that write by name into the ExplicitTuple base, and
 * the getters read them back as Strings.
 */
package cyteDor.tuples;

import com.ibm.tspaces.TupleSpaceException;
import com.sri.tuples.common.tuple.ExplicitTuple;

public class PuzzleLoginTuple extends ExplicitTuple {

	static final long serialVersionUID = 1L;

	private static final String TUPLE_TYPE = "PuzzleLogin";
	private static final String FLD_GAME_ID = "gameID";
	private static final String FLD_PUZZLE_ID = "puzzleID";
	private static final String FLD_USER_ID = "userID";

	/**
	 * Paired by index with FLD_TYPES; all three fields are Strings.
	 */
	private static final String[] FLD_NAMES = { FLD_GAME_ID, FLD_PUZZLE_ID, FLD_USER_ID };
	private static final Class[] FLD_TYPES = { String.class, String.class, String.class };

	public PuzzleLoginTuple() {
		super();
	}

	/**
	 * Each argument goes to the field of the same name; a TupleSpaceException from a setter
	 * escapes.
	 */
	public PuzzleLoginTuple(String gameID, String puzzleID, String userID) throws TupleSpaceException {
		setGameID(gameID);
		setPuzzleID(puzzleID);
		setUserID(userID);
	}

	@Override
	public String getTupleType() {
		return TUPLE_TYPE;
	}

	@Override
	public String[] getFieldNames() {
		return FLD_NAMES;
	}

	@Override
	public Class[] getFieldTypes() {
		return FLD_TYPES;
	}

	public String getGameID() throws TupleSpaceException {
		return (String) getField(FLD_GAME_ID).getValue();
	}

	public String getPuzzleID() throws TupleSpaceException {
		return (String) getField(FLD_PUZZLE_ID).getValue();
	}

	public String getUserID() throws TupleSpaceException {
		return (String) getField(FLD_USER_ID).getValue();
	}

	public void setGameID(String gameID) throws TupleSpaceException {
		setValue(FLD_GAME_ID, gameID);
	}

	public void setPuzzleID(String puzzleID) throws TupleSpaceException {
		setValue(FLD_PUZZLE_ID, puzzleID);
	}

	public void setUserID(String userID) throws TupleSpaceException {
		setValue(FLD_USER_ID, userID);
	}

}
