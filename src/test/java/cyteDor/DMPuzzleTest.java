/*
 * Tests the puzzle model directly, without any window. A valid word needs exactly one row or one
 * column of selected cells. Entered words fill their cells in grid order, and at a crossing the
 * cell keeps the first word's letter. Drag and click lookups pick the current word. A puzzle file
 * restores its size, while unreadable files are refused and the loaded puzzle is kept.
 */
package cyteDor;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.nio.file.Path;
import java.util.ArrayList;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The puzzle model's rules for selections, words and puzzle files.
 */
class DMPuzzleTest {
	/**
	 * Clears the puzzle first so each call replaces the selection; arguments are x, y pairs, and
	 * with none the selection ends up empty.
	 */
	private static void select(DMPuzzle puzzle, int... xy) {
		puzzle.clearSelectedCells();
		for (int i = 0; i < xy.length; i += 2)
			puzzle.cells[xy[i]][xy[i + 1]].setSelected(true);
	}

	@Test
	void onlyOneRowOrOneColumnMakesAWord() {
		DMPuzzle puzzle = DMPuzzle.createPuzzle(5, 5);
		// Three cells in row y = 2 make an across word.
		select(puzzle, 1, 2, 2, 2, 3, 2);
		assertTrue(puzzle.isSelectionValid());
		assertEquals(DMPuzzle.ACROSS_ENTRY_SELECTED, DMPuzzle.getSelectionType());
		select(puzzle, 4, 0, 4, 1);
		assertTrue(puzzle.isSelectionValid());
		assertEquals(DMPuzzle.DOWN_ENTRY_SELECTED, DMPuzzle.getSelectionType());
		// A single cell is not a word, but its selection type is still recorded as
		// SINGLE_CELL_SELECTED.
		select(puzzle, 2, 2);
		assertFalse(puzzle.isSelectionValid());
		assertEquals(DMPuzzle.SINGLE_CELL_SELECTED, DMPuzzle.getSelectionType());
		// A 2 x 2 block spans two rows and two columns, so it is refused.
		select(puzzle, 0, 0, 1, 0, 0, 1, 1, 1);
		assertFalse(puzzle.isSelectionValid());
		select(puzzle);
		assertFalse(puzzle.isSelectionValid());
	}

	@Test
	void wordsFillTheirCellsInOrderAndCrossingsKeepTheFirstLetter() {
		DMPuzzle puzzle = DMPuzzle.createPuzzle(5, 5);
		select(puzzle, 2, 1, 0, 1, 1, 1);
		puzzle.isSelectionValid();
		DMWord across = puzzle.createWordEntry("owl", "hoots");
		select(puzzle, 1, 0, 1, 1, 1, 2);
		puzzle.isSelectionValid();
		// AXE crosses OWL at (1, 1); that cell keeps OWL's "w", not "x".
		DMWord down = puzzle.createWordEntry("axe", "chops");
		assertEquals(DMWord.ACROSS_ENTRY, across.getWordOrientation());
		// A word starts at its leftmost or topmost cell.
		assertEquals(puzzle.cells[0][1].getCellID(), across.getStartingCellNo());
		assertEquals(puzzle.cells[1][0].getCellID(), down.getStartingCellNo());
		assertEquals("o w l", puzzle.cells[0][1].getLetter() + " " + puzzle.cells[1][1].getLetter() + " "
				+ puzzle.cells[2][1].getLetter());
		assertSame(down, puzzle.cells[1][1].getDownWord());
		assertSame(across, puzzle.cells[1][1].getAcrossWord());
		assertEquals(1, puzzle.getNumOfAcrossWords());
		assertEquals(1, puzzle.getNumOfDownWords());

		// a drag picks the word with most selected cells, and only its cells stay selected
		select(puzzle, 1, 0, 1, 1, 1, 2, 0, 1);
		// Down has three selected cells and across only two, (0, 1) and (1, 1), so down wins and
		// (0, 1) is deselected.
		assertTrue(puzzle.findSelectedWord());
		assertSame(down, puzzle.getCurrentlySelectedWord());
		assertFalse(puzzle.cells[0][1].isSelected());
		select(puzzle, 4, 4);
		// Cell (4, 4) belongs to no word.
		assertFalse(puzzle.findSelectedWord());
		// a click finds the word of its direction at the point
		assertTrue(puzzle.findSelectedHWord(puzzle.cells[1][1].getRect().x + 1, puzzle.cells[1][1].getRect().y + 1));
		assertSame(across, puzzle.getCurrentlySelectedWord());
		// Cell (0, 1) lies only in OWL, so no down word is found.
		assertFalse(puzzle.findSelectedVWord(puzzle.cells[0][1].getRect().x + 1, puzzle.cells[0][1].getRect().y + 1));
	}

	@Test
	void aPuzzleFileRestoresItsSizeAndAForeignFileIsRefused(@TempDir Path dir) throws Exception {
		DMPuzzle puzzle = DMPuzzle.createPuzzle(9, 9);
		select(puzzle, 8, 6, 8, 7, 8, 8);
		puzzle.isSelectionValid();
		puzzle.createWordEntry("elk", "deer");
		File file = dir.resolve("nine.puz").toFile();
		assertTrue(puzzle.writeToFile(file.getPath()));

		// A 3 x 3 puzzle replaces the current one, so the read must restore nine rows.
		DMPuzzle.createPuzzle(3, 3);
		assertTrue(DMPuzzle.readFromFile(file.getPath()));
		assertEquals(9, DMPuzzle.getNumOfRow());
		assertEquals("k", DMPuzzle.getPuzzle().cells[8][8].getLetter());
		assertEquals("deer", DMPuzzle.getPuzzle().wordlist.get(0).getHints());

		DMPuzzle kept = DMPuzzle.getPuzzle();
		File foreign = dir.resolve("foreign.puz").toFile();
		try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(foreign))) {
			out.writeObject(new ArrayList<String>());
		}
		assertFalse(DMPuzzle.readFromFile(foreign.getPath()));
		assertFalse(DMPuzzle.readFromFile(dir.resolve("missing.puz").toString()));
		// Neither the foreign object nor the missing file replaced the puzzle that was already
		// loaded.
		assertSame(kept, DMPuzzle.getPuzzle());
	}
}
