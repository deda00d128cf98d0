/*
 * Carries a command for one game as a two-field typed tuple holding a game id and the command
 * text. CMD_LOAD and CMD_CLOSE are the only command strings the class itself names. The
 * constructor fills both fields through the setters, which write by field name into the
 * ExplicitTuple base.
 */
package cyteDor.tuples;

import com.ibm.tspaces.TupleSpaceException;
import com.sri.tuples.common.tuple.ExplicitTuple;

public class CommandTuple extends ExplicitTuple {
  private static final long serialVersionUID = 1L;

  public final static String CMD_LOAD = "LOAD";

  public final static String CMD_CLOSE = "CLOSE";

  /**
   * Type tag returned by getTupleType for every command tuple; FLD_NAMES and FLD_TYPES below are
   * paired by index.
   */
  private static final String TUPLE_TYPE = "Commands";
  private static final String FLD_GAME_ID = "gameID";

  private static final String FLD_COMMAND = "cmd";
  private static final String[] FLD_NAMES = { FLD_GAME_ID, FLD_COMMAND };
  private static final Class[] FLD_TYPES = { String.class, String.class };

  public CommandTuple() {
    super();
  }

  public CommandTuple(String gameID, String cmd) throws TupleSpaceException {
    super();
    setGameID(gameID);
    setCommand(cmd);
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

  public String getCommand() throws TupleSpaceException {
    return (String) getField(FLD_COMMAND).getValue();
  }

  public void setGameID(String gameID) throws TupleSpaceException {
    setValue(FLD_GAME_ID, gameID);
  }

  public void setCommand(String cmd) throws TupleSpaceException {
    setValue(FLD_COMMAND, cmd);
  }

}
