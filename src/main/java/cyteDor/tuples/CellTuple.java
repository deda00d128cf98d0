/*
 * Describes one cell of a crossword grid as a typed tuple: a puzzle id, x and y position, a cell
 * number, a colour, and one letter each for the across and down directions. The field names and
 * types reach the ExplicitTuple base through getFieldNames and getFieldTypes. Each getter and
 * setter finds its field by name through getField and setValue, so all of them depend on those two
 * arrays staying in step.
 */
package cyteDor.tuples;

import com.ibm.tspaces.TupleSpaceException;
import com.sri.tuples.common.tuple.ExplicitTuple;

public class CellTuple extends ExplicitTuple {
  
  private static final long serialVersionUID = 4412637660543872481L;
  private static final String TUPLE_TYPE = "Cell";
  private static final String FLD_PUZZLE_ID = "puzzleID";
  private static final String FLD_X_POSITION = "xPosition";
  private static final String FLD_Y_POSITION = "yPosition";
  private static final String FLD_CELL_NUMBER = "cellNumber";
  private static final String FLD_CELL_COLOR = "cellColor";
  private static final String FLD_ACROSS_LETTER = "acrossLetter";
  private static final String FLD_DOWN_LETTER = "downLetter";
  /**
   * Index i here pairs with index i in FLD_TYPES; adding or reordering a name without the matching
   * type breaks that pairing.
   */
  private static final String[] FLD_NAMES = { FLD_PUZZLE_ID, FLD_X_POSITION,
      FLD_Y_POSITION, FLD_CELL_NUMBER, FLD_CELL_COLOR, FLD_ACROSS_LETTER, FLD_DOWN_LETTER };
  private static final Class[] FLD_TYPES = { String.class, Integer.class, Integer.class,
      Integer.class, String.class, String.class, String.class };
  
  /**
   * Builds the tuple through the base no-argument constructor without setting any field here.
   */
  public CellTuple() {
    super();
  }
  
  /**
   * Fills all seven fields through their setters in declaration order; a TupleSpaceException from
   * any setter escapes the constructor.
   */
  public CellTuple(String puzzleID, Integer xPosition, Integer yPosition,
      Integer cellNumber, String cellColor, String aLetter, String dLetter) throws TupleSpaceException {
    
    setPuzzleID(puzzleID);
    setXPosition(xPosition);
    setYPosition(yPosition);
    setCellNumber(cellNumber);
    setCellColor(cellColor);
    setAcrossLetter(aLetter);
    setDownLetter(dLetter);
  }
  
  /**
   * Returns the same fixed type tag for every CellTuple.
   */
  public String getTupleType() {
    return TUPLE_TYPE;
  }
  public String[] getFieldNames() {
    return FLD_NAMES;
  }
  
  public Class[] getFieldTypes() {
    return FLD_TYPES;
  }
  
  /**
   * Each getter casts the stored value to the class listed for its field in FLD_TYPES: String for
   * the id, colour and letters, Integer for the positions and cell number.
   */
  public String getPuzzleID() throws TupleSpaceException {
    return (String) getField(FLD_PUZZLE_ID).getValue();
  }
  
  public Integer getXPosition() throws TupleSpaceException {
    return (Integer) getField(FLD_X_POSITION).getValue();
  }
  
  public Integer getYPosition() throws TupleSpaceException {
    return (Integer) getField(FLD_Y_POSITION).getValue();
  }

  public Integer getCellNumber() throws TupleSpaceException {
    return (Integer) getField(FLD_CELL_NUMBER).getValue();
  }

  public String getCellColor() throws TupleSpaceException {
    return (String) getField(FLD_CELL_COLOR).getValue();
  }

  public String getAcrossLetter() throws TupleSpaceException {
    return (String) getField(FLD_ACROSS_LETTER).getValue();
  }

  public String getDownLetter() throws TupleSpaceException {
	    return (String) getField(FLD_DOWN_LETTER).getValue();
  }

  public void setPuzzleID(String puzzleID) throws TupleSpaceException {
    setValue(FLD_PUZZLE_ID, puzzleID);
  }
  
  public void setXPosition(Integer xPosition) throws TupleSpaceException {
    setValue(FLD_X_POSITION, xPosition);
  }
  
  public void setYPosition(Integer yPosition) throws TupleSpaceException {
    setValue(FLD_Y_POSITION, yPosition);
  }

  public void setCellNumber(Integer cellNumber) throws TupleSpaceException {
    setValue(FLD_CELL_NUMBER, cellNumber);
  }

  public void setCellColor(String cellColor) throws TupleSpaceException {
    setValue(FLD_CELL_COLOR, cellColor);
  }

  public void setAcrossLetter(String acrossLetter) throws TupleSpaceException {
	    setValue(FLD_ACROSS_LETTER, acrossLetter);
	  }

  public void setDownLetter(String downLetter) throws TupleSpaceException {
	    setValue(FLD_DOWN_LETTER, downLetter);
  }

}
