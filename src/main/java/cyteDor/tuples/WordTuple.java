/*
 * Defines a six-field tuple of type "Word" on top of ExplicitTuple, so that a crossword word can
 * be placed in and matched from a tuple space. The name array and the type array are read in
 * parallel, and the inherited getField and setValue find fields by these name strings. The full
 * constructor fills every field through the setters, while the no-argument one leaves the tuple
 * undefined until the setters are called.
 */
package cyteDor.tuples;

import com.ibm.tspaces.TupleSpaceException;
import com.sri.tuples.common.tuple.ExplicitTuple;

/**
 * Tuple describing a word of a crossword game: its hint, starting point, orientation and cells.
 *
 */
public class WordTuple
        extends ExplicitTuple {

    /**
     * Fixed identifier for Java serialization; changing it stops previously serialized instances
     * from deserializing.
     */
    private static final long serialVersionUID = 1L;
    private static final String TUPLE_TYPE = "Word";
    // Field Names
    private static final String FLD_GAME_ID = "gameID";
    private static final String FLD_WORD = "word";
    private static final String FLD_HINT = "hint";
    private static final String FLD_STARTING_POINT = "startingpoint";
    private static final String FLD_ORIENTATION = "orientation";
    private static final String FLD_CELL_LIST = "cellList";
    /**
     * Order must match FLD_TYPES entry by entry: three strings, two integers, then the cell-list
     * string, six in each array.
     */
    private static final String[] FLD_NAMES = {FLD_GAME_ID, FLD_WORD, FLD_HINT, FLD_STARTING_POINT, FLD_ORIENTATION, FLD_CELL_LIST};
    // Field Types

    private static final Class[] FLD_TYPES = {String.class, String.class, String.class, Integer.class, Integer.class, String.class};

    public WordTuple() {
    }

    /**
     * Each setter can throw, so a failure partway leaves the earlier fields set and the later ones
     * unset.
     */
    public WordTuple(String gameID, String word, String hint, Integer startingpoint, Integer orientation, String cellList)
            throws TupleSpaceException {
        setGameID(gameID);
        setWord(word);
        setHint(hint);
        setStartingPoint(startingpoint);
        setOrientation(orientation);
        setCellList(cellList);
    }

    /**
     * {@inheritDoc}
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

    public String getGameID()
            throws TupleSpaceException {
        // Each getter casts to the type given for its field in FLD_TYPES, so the cast holds for
        // any value stored through the matching setter.
        return (String) getField(FLD_GAME_ID).getValue();
    }

    /**
     * Access the word held by this tuple.
     * @return the word
     * @throws TupleSpaceException if a problem occurs while accessing the field
     */
    public String getWord()
            throws TupleSpaceException {
        return (String) getField(FLD_WORD).getValue();
    }

    public String getHint()
            throws TupleSpaceException {
        return (String) getField(FLD_HINT).getValue();
    }

    public Integer getStartingPoint()
            throws TupleSpaceException {
        return (Integer) getField(FLD_STARTING_POINT).getValue();
    }

    public Integer getOrientation()
            throws TupleSpaceException {
        return (Integer) getField(FLD_ORIENTATION).getValue();
    }

    public String getCellList() throws TupleSpaceException {
        return (String) getField(FLD_CELL_LIST).getValue();
    }

    public void setGameID(String gameID) throws TupleSpaceException {
        setValue(FLD_GAME_ID, gameID);
    }

    public void setWord(String word)
            throws TupleSpaceException {
        setValue(FLD_WORD, word);
    }

    public void setHint(String hint)
            throws TupleSpaceException {
        setValue(FLD_HINT, hint);
    }

    public void setStartingPoint(Integer startingPoint)
            throws TupleSpaceException {
        // The stored field name is the all-lowercase "startingpoint", unlike the camel-case method
        // name.
        setValue(FLD_STARTING_POINT, startingPoint);
    }

    public void setOrientation(Integer orientation)
            throws TupleSpaceException {
        setValue(FLD_ORIENTATION, orientation);
    }

    /**
     * The cells are kept as one String value, not as separate tuple fields.
     */
    public void setCellList(String cellList) throws TupleSpaceException {
        setValue(FLD_CELL_LIST, cellList);
    }
}
