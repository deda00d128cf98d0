/*
 * Wraps a single game id as a typed tuple tagged "Game". The one-entry FLD_NAMES and FLD_TYPES
 * arrays describe that field to the ExplicitTuple base, and getGameID and setGameID read and write
 * it by name.
 */
package cyteDor.tuples;

import com.ibm.tspaces.TupleSpaceException;
import com.sri.tuples.common.tuple.ExplicitTuple;

public class GameGroupSpaceNameTuple extends ExplicitTuple {
  
  private static final long serialVersionUID = 1L;
  private static final String TUPLE_TYPE = "Game";
  private static final String FLD_GAME_ID = "gameID";

  private static final String[] FLD_NAMES = { FLD_GAME_ID };
  private static final Class[] FLD_TYPES = { String.class };
  
  /**
   * Leaves the game id unset here until setGameID is called.
   */
  public GameGroupSpaceNameTuple() {
    super();

  }
  
  public GameGroupSpaceNameTuple(String gameID) throws TupleSpaceException {
    super();
    setGameID(gameID);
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

  public void setGameID(String gameID) throws TupleSpaceException {
    setValue(FLD_GAME_ID, gameID);
  }
}
