/*
 * Describes one crossword clue as a typed tuple: the puzzle it belongs to, a clue id and number, a
 * direction, an x and y position, a word length and the clue text. The parallel FLD_NAMES and
 * FLD_TYPES arrays define the eight fields for the ExplicitTuple base. Every accessor reaches its
 * field by name through getField or setValue.
 */
package cyteDor.tuples;

import com.ibm.tspaces.TupleSpaceException;
import com.sri.tuples.common.tuple.ExplicitTuple;

public class ClueTuple extends ExplicitTuple {
  
  private static final String TUPLE_TYPE = "Clue";
  private static final String FLD_PUZZLE_ID = "puzzleID";
  private static final String FLD_CLUE_ID = "clueID";
  private static final String FLD_CLUE_NUMBER = "clueNumber";
  private static final String FLD_DIRECTION = "direction";
  private static final String FLD_X_POSITION = "xPosition";
  private static final String FLD_Y_POSITION = "yPosition";
  private static final String FLD_WORD_LENGTH = "wordLength";
  private static final String FLD_CLUE = "clue";
  /**
   * Eight names, paired by index with FLD_TYPES: clueID, direction and clue are Strings, while
   * clueNumber, both positions and wordLength are Integers.
   */
  private static final String[] FLD_NAMES = { FLD_PUZZLE_ID, FLD_CLUE_ID,
      FLD_CLUE_NUMBER, FLD_DIRECTION, FLD_X_POSITION,
      FLD_Y_POSITION, FLD_WORD_LENGTH, FLD_CLUE };
  private static final Class[] FLD_TYPES = { String.class, String.class, Integer.class, String.class,
      Integer.class, Integer.class, Integer.class, String.class };
  
 /**
  * Builds the tuple through the base no-argument constructor without setting any field here.
  */
 public ClueTuple() {
    super();
  }
  
  /**
   * Sets the eight fields in declaration order; clueNumber, the positions and wordLength must be
   * Integers to match FLD_TYPES, and a TupleSpaceException from any setter escapes.
   */
  public ClueTuple(String puzzleID, String clueID, Integer clueNumber, String direction, 
      Integer xPosition, Integer yPosition,
      Integer wordLength, String clue) throws TupleSpaceException{
    
    setPuzzleID(puzzleID);
    setClueID(clueID);
    setClueNumber(clueNumber);
    setDirection(direction);
    setXPosition(xPosition);
    setYPosition(yPosition);
    setWordLength(wordLength);
    setClue(clue);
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
  
  public String getClueID() throws TupleSpaceException {
    return (String) getField(FLD_CLUE_ID).getValue();
  }

  /**
   * Casts to Integer, matching the third entry of FLD_TYPES.
   */
  public Integer getClueNumber() throws TupleSpaceException {
    return (Integer) getField(FLD_CLUE_NUMBER).getValue();
  }

  public String getDirection() throws TupleSpaceException {
    return (String) getField(FLD_DIRECTION).getValue();
  }

  public Integer getXPosition() throws TupleSpaceException {
    return (Integer) getField(FLD_X_POSITION).getValue();
  }
  
  public Integer getYPosition() throws TupleSpaceException {
    return (Integer) getField(FLD_Y_POSITION).getValue();
  }

  public Integer getWordLength() throws TupleSpaceException {
    return (Integer) getField(FLD_WORD_LENGTH).getValue();
  }

  public String getClue() throws TupleSpaceException {
    return (String) getField(FLD_CLUE).getValue();
  }
  
  /**
   * Setters write by field name, so after construction they can be called in any order.
   */
  public void setPuzzleID(String newPuzzleID ) throws TupleSpaceException {
    setValue(FLD_PUZZLE_ID, newPuzzleID);
  }
  
  public void setClueID(String newClueID) throws TupleSpaceException {
    setValue(FLD_CLUE_ID, newClueID);
  }

  public void setClueNumber(Integer newClueNumber) throws TupleSpaceException {
    setValue(FLD_CLUE_NUMBER, newClueNumber);
  }

  public void setDirection(String newDirection) throws TupleSpaceException {
    setValue(FLD_DIRECTION, newDirection);
  }

  public void setXPosition(Integer xPosition) throws TupleSpaceException {
    setValue(FLD_X_POSITION, xPosition);
  }
  
  public void setYPosition(Integer yPosition) throws TupleSpaceException {
    setValue(FLD_Y_POSITION, yPosition);
  }

  public void setWordLength(Integer newWordLength) throws TupleSpaceException {
    setValue(FLD_WORD_LENGTH, newWordLength);
  }

  public void setClue(String newClue) throws TupleSpaceException {
    setValue(FLD_CLUE, newClue);
  }

}
