/*
 * Carries a player's guess for one game as a typed tuple of five fields: game id, guess, word,
 * hint and an Integer starting point. The constructor fills them through the setters, which write
 * by field name into the ExplicitTuple base, and the getters read them back and cast them.
 * Callback_EntryEntered reads guess, word, hint and starting point from fields 2 to 5 of its
 * tuple, the same order these four have here.
 */
package cyteDor.tuples;

import com.ibm.tspaces.TupleSpaceException;
import com.sri.tuples.common.tuple.ExplicitTuple;

public class GuessTuple extends ExplicitTuple {
	private static final long serialVersionUID = 1L;
  private static final String TUPLE_TYPE = "Guess";
  private static final String FLD_GAME_ID = "gameID";
  private static final String FLD_GUESS = "guess";
  private static final String FLD_WORD = "word";
  private static final String FLD_HINT = "hint";
  private static final String FLD_STARTPOINT = "starting_point";
  /**
   * Five names, paired by index with FLD_TYPES; only the starting point is an Integer.
   */
  private static final String[] FLD_NAMES = { FLD_GAME_ID, FLD_GUESS, FLD_WORD, FLD_HINT, FLD_STARTPOINT };
  private static final Class[] FLD_TYPES = { String.class, String.class, String.class, String.class, Integer.class };
  
  public GuessTuple() {
    super();
  }
  
  /**
   * The orientation argument is stored as the starting_point field; the setters run in declaration
   * order and any TupleSpaceException escapes.
   */
  public GuessTuple(String gameID, String guess,
                     String word, String hint, Integer orientation) throws TupleSpaceException {
    setGameID(gameID);
    setGuess(guess);
    setWord(word);
    setHint(hint);
    setStartingPoint(orientation);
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
  
  public String getGameID() throws TupleSpaceException {
    return (String) getField(FLD_GAME_ID).getValue();
  }
  
  public String getGuess() throws TupleSpaceException {
    return (String) getField(FLD_GUESS).getValue();
  }

  public String getWord() throws TupleSpaceException {
    return (String) getField(FLD_WORD).getValue();
  }
  
  public String getHint() throws TupleSpaceException {
    return (String) getField(FLD_HINT).getValue();
  }

  public Integer getStartingPoint() throws TupleSpaceException {
    return (Integer) getField(FLD_STARTPOINT).getValue();
  }

  public void setWord(String word) throws TupleSpaceException {
    setValue(FLD_WORD, word);
  }
  
  public void setHint(String hint) throws TupleSpaceException {
    setValue(FLD_HINT, hint);
  }

  /**
   * Writes the Integer under the starting_point field name, which getStartingPoint reads back.
   */
  public void setStartingPoint(Integer orientation) throws TupleSpaceException {
    setValue(FLD_STARTPOINT, orientation);
  }

  public void setGameID(String gameID) throws TupleSpaceException {
    setValue(FLD_GAME_ID, gameID);
  }
  public void setGuess(String guess) throws TupleSpaceException {
    setValue(FLD_GUESS, guess);
  }
}
