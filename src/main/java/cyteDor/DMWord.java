/*
 * Holds one puzzle entry: an orientation code, the ID of its first cell, the cells it covers, its
 * hint and its text; DMPuzzle's createWordEntry fills these from the selected cells.
 */
package cyteDor;

import java.io.Serializable;
import java.util.Vector;

public class DMWord implements Serializable {	

	private static final long serialVersionUID = 1L;
	public final static int NO_PUZZLE_ENTRY = 0;
	public final static int ACROSS_ENTRY = 1;
	public final static int DOWN_ENTRY = 2;
		
	private int wordOrientation = NO_PUZZLE_ENTRY;
	/**
	 * Zero means unset; createWordEntry stores the first selected cell's ID only while this is at
	 * most zero, and cell IDs start at 1.
	 */
	private int startingCellNo = 0;
	
	public Vector<DMCell> celllist; // cells making up this word, in order...
	private String hints = null;
	private String word = null;

	{
		// Set in an initializer so callers can add cells straight after construction.
		celllist = new Vector<DMCell>();
	}

	public DMWord()
	{

	}

	public void setWordOrientation(int puzzleOrientation)
	{
		wordOrientation = puzzleOrientation;
	}

	public int getWordOrientation()
	{
		return wordOrientation;
	}


	public void setHints(String hints)
	{
		this.hints = hints;
	}

	public String getHints()
	{
		return hints;
	}

	public void setWord(String word)
	{
		this.word = word;
	}

	public String getWord()
	{
		return word;
	}
	
	public void setStartingCellNo(int startingCellNo)
	{		
		this.startingCellNo = startingCellNo;
	}
	
	public int getStartingCellNo()
	{
		return startingCellNo;
	}
}
