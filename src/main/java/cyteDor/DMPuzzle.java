package cyteDor;

import java.awt.Rectangle;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.io.Serializable;
import java.util.Vector;

/**
 * Singleton puzzle model. Grid size and selection type are static and shared; cells, words and
 * counters belong to the instance and are what gets saved.
 */
public class DMPuzzle implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * The current instance. createPuzzle and readFromFile replace it, and clearPuzzle sets it to
	 * null.
	 */
	private static transient DMPuzzle puzzle = null; 
	private transient String puzzle_filename = null;
	/**
	 * Grid size read by the next constructor call and by loops over cells. It is not serialized,
	 * so writeToFile first copies it into numOfRowPuzzle/numOfColumnPuzzle.
	 */
	private static transient int numOfRowGrid = 7;	// set the default value...
	private static transient int numOfColumnGrid = 7;
	
	// what selection did the click result in..?
	public final static int NO_CELL_SELECTED = 0;			// nothing selected...
	public final static int SINGLE_CELL_SELECTED = 1;		// single cell got selected...
	public final static int MULTIPLE_CELL_SELECTED = 2;		// mouse drag selection...
	public final static int ACROSS_ENTRY_SELECTED = 3;		// a potential across word is selected...
	public final static int DOWN_ENTRY_SELECTED = 4;		// a potential down word is selected...
	public final static int ALREADY_EXISTING_ENTRY_SELECTED = 5;	// an already existing across/down word is selected...
	/**
	 * Static, so it is shared and survives readFromFile. createWordEntry uses the value left by
	 * the last isSelectionValid call.
	 */
	private static int selectionType = NO_CELL_SELECTED; 
	
	// puzzle properties...
	private int numOfAcrossWords = 0;
	private int numOfDownWords = 0;
	private int numOfSelectedCells = 0;	// total number of selected (with mouse) cells...
	/**
	 * Saved copies of the static grid size, kept in step by setPuzzleSize and setGridSize.
	 */
	private int numOfRowPuzzle = 0;
	private int numOfColumnPuzzle = 0;
	
	// list of the cells & words...
	public DMCell cells[][] = null;	
	public Vector<DMWord> wordlist;
		
	private DMWord currentlySelectedWord = null;
	
	// private since we're implementing the Singleton...
	private DMPuzzle()	
	{
		cells = new DMCell[numOfRowGrid][numOfColumnGrid];
		wordlist = new Vector<DMWord>();
		
		int x=0;
		int y=0;
		// Cells share a 450-pixel square and integer division leaves a margin, e.g. 7 cells give
		// 64 px each, 448 px in all.
		int width = 450 / numOfRowGrid;
		int height = 450 / numOfColumnGrid;
		int numofcells = 0;
		int cellID = 0;
		
		// The first index moves x and the second moves y, so IDs run down each column: cells[i][j]
		// gets i*numOfColumnGrid + j + 1, starting at 1.
		for(int i=0; i<numOfRowGrid; i++)
		{
			for(int j=0; j < numOfColumnGrid; j++)
			{
                numofcells++;
				cells[i][j]= new DMCell();
                cells[i][j].setRect(new Rectangle(x, y, width, height));
                cells[i][j].setCellID(++cellID);
                y = y + height;
			}
			x = x + width;
			y = 0;
		}
		
		// Registers this as the singleton during construction; the create methods assign it again
		// afterwards.
		DMPuzzle.setPuzzle(this); 
	}	
	
	/**
	 * Sizes are set before constructing because the constructor reads them.
	 */
	public static DMPuzzle createPuzzle(int numOfRow, int numOfColumn)
	{
		DMPuzzle.setNumOfColumn(numOfColumn);
		DMPuzzle.setNumOfRow(numOfRow);
		puzzle = new DMPuzzle();
		puzzle.setPuzzleSize();
		return puzzle;
	}
	
	/**
	 * Uses whatever static size is current: the default 7x7, or the size left by the last
	 * createPuzzle or readFromFile.
	 */
	public static void createPuzzle()
	{ 
		puzzle = new DMPuzzle();
		puzzle.setPuzzleSize();
	}
	
	public static void clearPuzzle()
	{
		puzzle = null;
		selectionType = NO_CELL_SELECTED;
	}
	
	/**
	 * The first word in list order whose cells contain the point wins, so where words cross, the
	 * earlier one is picked. Other cells keep their selection state.
	 */
	public boolean findSelectedWord(int x, int y)	// find any selected word, single letter clause...
	{
		currentlySelectedWord = null;
		for (DMWord word : wordlist)
		{
			for (DMCell cell : word.celllist)
			{
				if(cell.getRect().contains(x, y))
				{
					currentlySelectedWord = word;
					for(DMCell selected_cell: currentlySelectedWord.celllist)
						selected_cell.setSelected(true);
					return true;
				}
			}
		}
		return false;
	}
	
	/**
	 * Same as findSelectedWord(x, y), restricted to down words.
	 */
	public boolean findSelectedVWord(int x, int y) //vertical selection...
	{
		currentlySelectedWord = null;
		for (DMWord word : wordlist)
		{
			if (word.getWordOrientation() == DMWord.DOWN_ENTRY)
			{
				for (DMCell cell : word.celllist)
				{
					if(cell.getRect().contains(x, y))
					{
						currentlySelectedWord = word;
						for(DMCell selected_cell: currentlySelectedWord.celllist)
							selected_cell.setSelected(true);
						return true;
					}
				}
			}
		}
		return false;
	}
	
	/**
	 * Same as findSelectedWord(x, y), restricted to across words.
	 */
	public boolean findSelectedHWord(int x, int y) // Horizontal selection...
	{
		currentlySelectedWord = null;
		for (DMWord word : wordlist)
		{
			if (word.getWordOrientation() == DMWord.ACROSS_ENTRY)
			{
				for (DMCell cell : word.celllist)
				{
					if(cell.getRect().contains(x, y))
					{
						currentlySelectedWord = word;
						for(DMCell selected_cell: currentlySelectedWord.celllist)
							selected_cell.setSelected(true);
						return true;
					}
				}
			}
		}
		return false;
	}
	
	/**
	 * Picks the word with the most selected cells; ties go to the earlier word because the
	 * comparison is strict. Returns false when no word has a selected cell, and clears the
	 * selection either way.
	 */
	public boolean findSelectedWord() // for all word entries...
	{
		DMWord wordWithMaxHits = null;
		int hit = 0;
		int maxhit = 0;
		
		for (DMWord word : wordlist)
		{
			for (DMCell cell : word.celllist)
			{
				if(cell.isSelected())
					hit++;
			}
			if (maxhit < hit)
			{
				maxhit = hit;
				wordWithMaxHits = word;
			}
			hit = 0;
		}
		for(int i = 0; i < getNumOfRow(); i++)
			for(int j = 0; j < getNumOfColumn(); j++)
				cells[i][j].setSelected(false);
		
		if(wordWithMaxHits != null)
		{
			currentlySelectedWord = wordWithMaxHits;
			for(DMCell cell: currentlySelectedWord.celllist)
				cell.setSelected(true);
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * Counts the first-index (column) and second-index (row) positions holding a selected cell.
	 * Only one row or one column spanning at least two cells is accepted. With nothing selected
	 * both counts are 0, so the type becomes MULTIPLE_CELL_SELECTED, not NO_CELL_SELECTED.
	 */
	public boolean isSelectionValid() // cells can be selected in either ways...
	{
		selectionType = NO_CELL_SELECTED;
		boolean gotWord = false;
		int numOfSelectedRows = 0;
		int numOfSelectedCols = 0;
		int numOfDoubleSelectedCells = 0;
		
		for(int i = 0; i< DMPuzzle.getNumOfRow(); i++)
		{
			for (int j = 0; j < DMPuzzle.getNumOfColumn(); j++)
			{
				if(cells[i][j].isSelected())
				{
					if(cells[i][j].isFilled())	// double selection on the same cell...
						numOfDoubleSelectedCells++;
					gotWord = true;
				}					
			}
			if(gotWord){
				numOfSelectedCols++;
				gotWord = false;
			}			
		}
		gotWord = false;
		
		for(int i = 0; i< DMPuzzle.getNumOfColumn(); i++)
		{
			for (int j = 0; j < DMPuzzle.getNumOfRow(); j++)
			{
				if(cells[j][i].isSelected())
					gotWord = true;
			}
			if(gotWord){
				numOfSelectedRows++;
				gotWord = false;
			}			
		}
		
		if(numOfSelectedRows == 1 && numOfSelectedCols != 1) /** Checking for how the cells are selected, in both or one direction or on typed entry. */
			selectionType = ACROSS_ENTRY_SELECTED;
		else if(numOfSelectedRows != 1 && numOfSelectedCols == 1)
			selectionType = DOWN_ENTRY_SELECTED;
		else if(numOfSelectedRows == 1 && numOfSelectedCols == 1)
			selectionType = SINGLE_CELL_SELECTED;
		else if(numOfSelectedRows != 1 && numOfSelectedCols != 1)		
			selectionType = MULTIPLE_CELL_SELECTED;
		
		if(selectionType == ACROSS_ENTRY_SELECTED || selectionType == DOWN_ENTRY_SELECTED)
			return true;
		
		return false;
	}
	
	/** Function createWordEntry(), where creating of a word from the selected cells happening. */
	
	public DMWord createWordEntry(String keyword, String hints)
	{	
		// Any type other than across or down still adds a NO_PUZZLE_ENTRY word but changes no
		// counter. keyword needs one character per selected cell or charAt throws; extra
		// characters are ignored.
		DMWord word = new DMWord();
		int index	= 0;
		
		if(selectionType == ACROSS_ENTRY_SELECTED)
		{
			word.setWordOrientation(DMWord.ACROSS_ENTRY);
			increaseNumOfAcrossWords();
		}
		else if(selectionType == DOWN_ENTRY_SELECTED)
		{
			word.setWordOrientation(DMWord.DOWN_ENTRY);
			increaseNumOfDownWords();
		}
		else
			word.setWordOrientation(DMWord.NO_PUZZLE_ENTRY);
		
		word.setHints(hints);
		word.setWord(keyword);
		
		// x is the outer loop and y the inner, so an across word fills left to right and a down
		// word top to bottom. The first selected cell becomes the starting cell.
		for(DMCell[] rowcells: cells)
		{
			for(DMCell cell: rowcells)
			{
				if(cell.isSelected())
				{
					// 0 means unset, since cell IDs start at 1.
					if (word.getStartingCellNo() <= 0)
					{
						word.setStartingCellNo(cell.getCellID()); //Sets the starting cell, from where the word is started//
						cell.setStartingCell(true);
					}
					// A cell shared by an across and a down word keeps the letter of the word
					// created last.
					cell.setLetter(String.valueOf(keyword.charAt(index)));
					word.celllist.add(cell);
					cell.setFilled(true);
					if(word.getWordOrientation() == DMWord.ACROSS_ENTRY)
						cell.setAcrossWord(word);
					else if(word.getWordOrientation() == DMWord.DOWN_ENTRY)
						cell.setDownWord(word);	
					index++;
				}
			}
		}
		
		wordlist.add(word);
		return word;
	}
	
	public void clearSelectedCells()
	{
		for(DMCell[] rowcells: cells)
			for(DMCell cell: rowcells)
				cell.setSelected(false);		
	}
	
	public boolean writeToFile(String filename) /** Function definition for the writeToFile() used for saving the created puzzle. */
	{
        // The static grid size is not serialized, so it is copied into the instance before
        // writing.
        setPuzzleSize(); // setting the current size of the saved puzzle...
		try 
		{
			FileOutputStream fs = new FileOutputStream(filename);
			ObjectOutputStream os = new ObjectOutputStream(fs);
			os.writeObject(this);
			os.close();
		} 
		catch(Exception e)
		{
			System.err.println("@DMPuzzle::writeToFile");
			System.err.println(e.getMessage());
			System.err.println(e.getStackTrace());
			return false;
		}
		return true;
	}
	
	/**
	 * Replaces the singleton with the saved puzzle and adopts its grid size. The filename and the
	 * static selection type are not restored. On any failure it returns false and the previous
	 * puzzle stays in place.
	 */
	public static boolean readFromFile(String filename)
	{
		// The file is closed when the read ends, whether or not it succeeded.
		try (FileInputStream fileStream =new FileInputStream(filename))
		{
			ObjectInputStream is = new ObjectInputStream(fileStream) {
				@Override
				protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException
				{
					// Only the classes a saved puzzle is made of may be resolved; anything else
					// aborts the read before it is instantiated.
					if (!isPuzzleClass(desc.getName()))
						throw new InvalidClassException(desc.getName(), "unexpected class in puzzle file");
					return super.resolveClass(desc);
				}

				@Override
				protected Class<?> resolveProxyClass(String[] interfaces) throws IOException, ClassNotFoundException
				{
					// A puzzle file holds no proxies, so any proxy is rejected.
					throw new InvalidClassException("proxy", "unexpected class in puzzle file");
				}
			};
			DMPuzzle.setPuzzle((DMPuzzle)is.readObject());
			// The static sizes must match the loaded cells array, since loops over cells use
			// getNumOfRow/getNumOfColumn.
			DMPuzzle.getPuzzle().setGridSize(); // set the saved puzzle size to current grid...
		} catch(Exception e)
		{
			System.err.println("@DMPuzzle::readFromFile");
			System.err.println(e.getMessage());
			System.err.println(e.getStackTrace());
			return false;
		}
		return true;
	}
	
	/**
	 * Array names are unwrapped first: "[[LcyteDor.DMCell;" has two dimensions and is
	 * checked as "cyteDor.DMCell". Primitive arrays such as "[I" pass.
	 */
	private static boolean isPuzzleClass(String name)	// classes a saved puzzle is made of...
	{
		int dims = 0;
		while (dims < name.length() && name.charAt(dims) == '[')
			dims++;
		String element = name.substring(dims);
		if (dims > 0)
		{
			if (element.startsWith("L") && element.endsWith(";"))
				element = element.substring(1, element.length() - 1);
			else
				return true;	// array of primitives...
		}
		// "java.lang." is 10 characters, so requiring no further dot admits only top-level classes
		// like java.lang.String, not java.lang.reflect ones. Vector's internal
		// "[Ljava.lang.Object;" passes by this rule.
		return element.startsWith("cyteDor.")
			|| (element.startsWith("java.lang.") && element.indexOf('.', 10) < 0)
			|| element.equals("java.util.Vector")
			|| element.equals("java.awt.Rectangle");
	}
	
	/**
	 * Takes effect at the next construction and in loops over cells; the existing cells array is
	 * not resized.
	 */
	public static void setNumOfRow(int numOfRow)	// sets the number of rows...
	{		
		numOfRowGrid = numOfRow;
	}	
	
	public static int getNumOfRow()		// returns number of rows...
	{
		return numOfRowGrid;
	}
	
	public static void setNumOfColumn(int numOfColumn)	// sets the number of columns...
	{
		numOfColumnGrid = numOfColumn;
	}
	
	public static int getNumOfColumn()	// returns number of columns...
	{
		return numOfColumnGrid;
	}
	
	private static void setPuzzle(DMPuzzle puzzle)
	{
		DMPuzzle.puzzle = puzzle;
	}
	
	public static DMPuzzle getPuzzle()
	{
		return puzzle;
	}
	
	public void increaseNumOfSelectedCells()
	{
		numOfSelectedCells++;
	}
	
	public void resetNumOfSelectedCells()
	{
		numOfSelectedCells = 0;
	}
	
	public int getNumOfSelectedCells()
	{
		return numOfSelectedCells;
	}
	
	public void increaseNumOfAcrossWords()
	{
		numOfAcrossWords++;
	}
	
	public void decreaseNumOfAcrossWords()
	{
		numOfAcrossWords--;
	}
	
	public int getNumOfAcrossWords()
	{
		return numOfAcrossWords;
	}
	
	public void increaseNumOfDownWords()
	{
		numOfDownWords++;
	}
	
	public void decreaseNumOfDownWords()
	{
		numOfDownWords--;
	}
	
	public int getNumOfDownWords()
	{
		return numOfDownWords;
	}
	
	public static int getSelectionType()
	{
		return selectionType;
	}	

	public void setPuzzle_filename(String puzzle_filename) 
	{
		this.puzzle_filename = puzzle_filename;
	}

	public String getPuzzle_filename() 
	{
		return puzzle_filename;
	}
	
	/**
	 * Used after loading: the saved puzzle size becomes the static grid size.
	 */
	private void setGridSize() // resets the grid size to the puzzle size...
	{
		numOfColumnGrid = numOfColumnPuzzle;
		numOfRowGrid = numOfRowPuzzle;
		
	}
	
	/**
	 * Inverse of setGridSize: records the static grid size in the instance so it gets saved.
	 */
	private void setPuzzleSize() // resets the puzzle size to the current grid size...
	{
		numOfColumnPuzzle = numOfColumnGrid;
		numOfRowPuzzle = numOfRowGrid;
		
	}

	public DMWord getCurrentlySelectedWord() {
		return currentlySelectedWord;
	}

	public void setCurrentlySelectedWord(DMWord currentlySelectedWord) {
		this.currentlySelectedWord = currentlySelectedWord;
	}
}
