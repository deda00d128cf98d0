/*
 * Describes a puzzle by id, title and description as a typed tuple tagged "Puzzle". The three
 * String fields are declared through the paired FLD_NAMES and FLD_TYPES arrays. The constructor
 * fills them through the setters, and each getter reads its field by name and casts it to String.
 */
package cyteDor.tuples;

import com.ibm.tspaces.TupleSpaceException;
import com.sri.tuples.common.tuple.ExplicitTuple;

public class PuzzleTuple extends ExplicitTuple {
  
  private static final String TUPLE_TYPE = "Puzzle";
  private static final String FLD_PUZZLE_ID = "puzzleID";
  private static final String FLD_TITLE = "title";
  private static final String FLD_DESCRIPTION = "description";
  private static final String[] FLD_NAMES = { FLD_PUZZLE_ID, FLD_TITLE, FLD_DESCRIPTION };
  private static final Class[] FLD_TYPES = { String.class, String.class, String.class };
  
  /**
   * Builds the tuple through the base no-argument constructor without setting any field here.
   */
  public PuzzleTuple() {
    super();
  }

  /**
   * Sets id, title and description in order; any TupleSpaceException from a setter escapes the
   * constructor.
   */
  public PuzzleTuple(String puzzleID, String title, String description) throws TupleSpaceException {
    setPuzzleID(puzzleID);
    setTitle(title);
    setDescription(description);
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
  
  public String getTitle() throws TupleSpaceException {
    return (String) getField(FLD_TITLE).getValue();
  }

  public String getDescription() throws TupleSpaceException {
    return (String) getField(FLD_DESCRIPTION).getValue();
  }
  
  public void setPuzzleID(String puzzleID) throws TupleSpaceException {
    setValue(FLD_PUZZLE_ID, puzzleID);
  }
  
  public void setTitle(String title) throws TupleSpaceException {
    setValue(FLD_TITLE, title);
  }

  public void setDescription(String description) throws TupleSpaceException {
    setValue(FLD_DESCRIPTION, description);
  }

}
