package cyteDor.tuples;

import com.ibm.tspaces.TupleSpaceException;
import com.sri.tuples.common.tuple.ExplicitTuple;

/**
 * Tuple holding the correct letter for a clue of a puzzle together with its position in the grid.
 *
 */
public class SolutionTuple extends ExplicitTuple {

    /* Tuple type. */
    private final static String TUPLE_TYPE = "Solution";

    /* Field names. */
    private final static String FLD_PUZZLE_ID = "puzzleID";
    private final static String FLD_CLUE_ID = "clueID";
    private final static String FLD_CORRECT_LETTER = "correctLetter";
    private final static String FLD_X_POSITION = "xPosition";
    private final static String FLD_Y_POSITION = "yPosition";

    /**
     * FLD_NAMES and FLD_TYPES are parallel arrays. The type at each index belongs to the name at
     * the same index, so reorder or extend both together.
     */
    private final static String[] FLD_NAMES = new String[] {FLD_PUZZLE_ID, FLD_CLUE_ID, FLD_CORRECT_LETTER,
                                                            FLD_X_POSITION, FLD_Y_POSITION};

    /* Field types. */
    private final static Class[] FLD_TYPES = new Class[] {String.class, // puzzle id
                                                          String.class, // clue id
                                                          String.class, // correct letter
                                                            Integer.class, // x position
                                                            Integer.class}; // y position

    /**
     * Create an empty solution tuple.  The setter methods should be called subsequently to define the tuple.
     */
    public SolutionTuple() {
    }

    /**
     * Create a solution tuple and set its fields to the given values.
     * @param puzzleID the id of the puzzle from which the clue came
     * @param clueID the id of the clue
     * @param correctLetter the correct letter to be input
     * @param xPosition the x position of this letter in the grid
     * @param yPosition the y position of this letter in the grid
     * @throws TupleSpaceException if problems occurred creating the tuple
     */
    public SolutionTuple(String puzzleID, String clueID, String correctLetter, Integer xPosition, Integer yPosition)
                                                                                        throws TupleSpaceException {

        // Each setter can throw TupleSpaceException, which propagates out of the constructor, so a
        // partly filled tuple is never handed back.
        setPuzzleID(puzzleID);
        setClueID(clueID);
        setCorrectLetter(correctLetter);
        setXPosition(xPosition);
        setYPosition(yPosition);
    }

    /**
     * {@inheritDoc}
     */
    public String getTupleType() {
        return TUPLE_TYPE;
    }

    /**
     * {@inheritDoc}
     */
    public String[] getFieldNames() {
        // This returns the shared static array itself, so a caller that writes into it changes the
        // field names seen by every SolutionTuple.
        return FLD_NAMES;
    }

    /**
     * {@inheritDoc}
     */
    public Class[] getFieldTypes() {
        // This is also a shared static array, and its element order must stay aligned with
        // FLD_NAMES.
        return FLD_TYPES;
    }

    public String getPuzzleID()
                                throws TupleSpaceException {

        // The cast assumes the field holds a String. A value of another type fails here with
        // ClassCastException.
        return (String)getField(FLD_PUZZLE_ID).getValue();
    }

    public String getClueID()
                                throws TupleSpaceException {

        return (String)getField(FLD_CLUE_ID).getValue();
    }

     public String getCorrectLetter()
                                throws TupleSpaceException {

        return (String)getField(FLD_CORRECT_LETTER).getValue();
    }

    public Integer getXPosition()
                                throws TupleSpaceException {

        // The cast to Integer relies on FLD_TYPES declaring this field as Integer. Change both
        // together.
        return (Integer)getField(FLD_X_POSITION).getValue();
    }

    public Integer getYPosition()
                                throws TupleSpaceException {

        return (Integer)getField(FLD_Y_POSITION).getValue();
    }

    public void setPuzzleID(String newPuzzleID)
                                          throws TupleSpaceException {

        // All setters and getters use the string values of the constants above as field keys.
        // Renaming a Java constant is harmless, but editing its string changes which field is
        // addressed.
        setValue(FLD_PUZZLE_ID, newPuzzleID);
    }

    public void setClueID(String newClueID)
                                          throws TupleSpaceException {

        setValue(FLD_CLUE_ID, newClueID);
    }

    public void setCorrectLetter(String newCorrectLetter)
                                          throws TupleSpaceException {

        setValue(FLD_CORRECT_LETTER, newCorrectLetter);
    }

    public void setXPosition(Integer xPosition)
                                          throws TupleSpaceException {

        setValue(FLD_X_POSITION, xPosition);
    }

    public void setYPosition(Integer yPosition)
                                          throws TupleSpaceException {

        setValue(FLD_Y_POSITION, yPosition);
    }
}
