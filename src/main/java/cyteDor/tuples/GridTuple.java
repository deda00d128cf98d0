/*
 * Records a puzzle grid's size as a typed tuple: a puzzle id plus x and y dimensions held as
 * Integers. The constructor sets the three fields through their setters. Each getter reads its
 * field by name and casts it to the type listed at the same index in FLD_TYPES.
 */
package cyteDor.tuples;

import com.ibm.tspaces.TupleSpaceException;
import com.sri.tuples.common.tuple.ExplicitTuple;

public class GridTuple extends ExplicitTuple {
	private static final long serialVersionUID = 1L;
  private static final String TUPLE_TYPE = "Grid";
  private static final String FLD_PUZZLE_ID = "puzzleID";
  private static final String FLD_X_DIMENSION = "xDimension";
  private static final String FLD_Y_DIMENSION = "yDimension";
  /**
   * Order matches FLD_TYPES: puzzleID is a String and the two dimensions are Integers.
   */
  private static final String[] FLD_NAMES = { FLD_PUZZLE_ID, FLD_X_DIMENSION, FLD_Y_DIMENSION};
  private static final Class[] FLD_TYPES = { String.class, Integer.class, Integer.class };
  
  public GridTuple() {
    super();
  }
  
  /**
   * Dimensions are stored as given; nothing here checks for zero or negative sizes.
   */
  public GridTuple(String puzzleID, Integer xDimen, Integer yDimen) throws TupleSpaceException {
    
    setPuzzleID(puzzleID);
    setXDimension(xDimen);
    setYDimension(yDimen);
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
  
  /**
   * The cast to Integer matches the second entry of FLD_TYPES.
   */
  public Integer getXDimension() throws TupleSpaceException {
    return (Integer) getField(FLD_X_DIMENSION).getValue();
  }
  
  public Integer getYDimension() throws TupleSpaceException {
    return (Integer) getField(FLD_Y_DIMENSION).getValue();
  }
  
  public void setPuzzleID(String puzzleID) throws TupleSpaceException {
    setValue(FLD_PUZZLE_ID, puzzleID);
  }
  
  public void setXDimension(Integer xDimen) throws TupleSpaceException {
    setValue(FLD_X_DIMENSION, xDimen);
  }

  public void setYDimension(Integer yDimen) throws TupleSpaceException {
    setValue(FLD_Y_DIMENSION, yDimen);
  }
}
