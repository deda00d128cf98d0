/*
 * Drives the game-set controller's static calls against one tuple-space server, which the first
 * test to run starts and all tests share. Each test first creates a game space under its own name
 * and only then uses the shared space. The puzzle tests build a model through the maker's steps
 * (select cells, validate, create the word), write it to the space, clear the local puzzle and
 * load it back, so every asserted letter must have come from the space. The login test checks how
 * repeated, missing and cross-game user IDs are named.
 */
package cyteDor;

import static cyteDor.SwingDriver.*;
import static org.junit.jupiter.api.Assertions.*;

import com.sri.tuples.common.space.CastingTupleSpace;

import cyteDor.tuples.LoginTuple;

import java.util.List;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Test;

/**
 * The game's tuple-space rules: puzzles written and read back, names kept unique.
 */
class CTRGameSetTest {
	/**
	 * Null until space() is first called; the tests read this field directly after that call, so
	 * space() must come first in each test.
	 */
	private static CastingTupleSpace space;

	@AfterAll
	static void stop() throws Exception {
		stopServer();
	}

	/**
	 * No execution order is fixed for these tests, so whichever runs first starts the server here
	 * and the others reuse it.
	 */
	private static CastingTupleSpace space() throws Exception {
		if (space == null)
			space = startServer("CyteDor");
		return space;
	}

	@Test
	void aPuzzleReadBackFromTheSpaceHasItsWordsInTheSameCells() throws Exception {
		// Going through space() here sets the static field that the later lines of this test read
		// directly.
		CTRGameSet.createNewGameSpace(space(), "edges");
		DMPuzzle puzzle = DMPuzzle.createPuzzle(5, 5);
		// the bottom row and the right column: cell IDs 5, 10, 15 ... and 21 to 25
		for (int x = 0; x < 5; x++)
			puzzle.cells[x][4].setSelected(true);
		// The result is ignored; the call is kept because it records the selection type (across
		// here, as DMPuzzleTest checks) before the word entry is made.
		puzzle.isSelectionValid();
		puzzle.createWordEntry("HORSE", "neighs");
		// Without clearing, the column selected next would join the row's five cells and the
		// selection would no longer be one line.
		puzzle.clearSelectedCells();
		for (int y = 0; y < 5; y++)
			puzzle.cells[4][y].setSelected(true);
		puzzle.isSelectionValid();
		DMWord down = puzzle.createWordEntry("GOOSE", "honks");
		puzzle.setPuzzle_filename("edges.puz");
		CTRGameSet.writePuzzleToTupleSpace(space);
		puzzle.setCurrentlySelectedWord(down);
		// The guess applies to the currently selected word, GOOSE, and keeps each letter's case:
		// "g" in the top cell and "E" in the bottom one.
		CTRGameSet.fireUserGuessCallback(space, "gOOSE");
		// Emptying the local model means the load below can only take its data from the space.
		DMPuzzle.clearPuzzle();

		assertTrue(CTRGameSet.isThereOpenPuzzleInGameSpace(space));
		CTRGameSet.loadPuzzleFromTupleSpace(space);
		DMCell[][] cells = DMPuzzle.getPuzzle().cells;
		assertEquals("edges.puz", DMPuzzle.getPuzzle().getPuzzle_filename());
		assertEquals("HORSE", cells[0][4].getLetter() + cells[1][4].getLetter() + cells[2][4].getLetter()
				+ cells[3][4].getLetter() + cells[4][4].getLetter());
		assertEquals("GOOS", cells[4][0].getLetter() + cells[4][1].getLetter() + cells[4][2].getLetter()
				+ cells[4][3].getLetter());
		assertTrue(cells[4][0].isStartingCell());
		assertFalse(cells[3][3].isFilled());
		assertEquals("g", cells[4][0].getDown_guess());
		assertEquals("E", cells[4][4].getDown_guess());
		// HORSE is the only across word; GOOSE is counted separately as a down word.
		assertEquals(1, DMPuzzle.getPuzzle().getNumOfAcrossWords());

		CTRGameSet.deletePuzzleFromTupleSpace(space);
		assertFalse(CTRGameSet.isThereOpenPuzzleInGameSpace(space));
	}

	@Test
	void aPuzzleWithMoreRowsThanColumnsIsSelectedAndReadBack() throws Exception {
		CTRGameSet.createNewGameSpace(space(), "long");
		// 3 x 2: the cell IDs run 1, 2 down the first index 0 and 5, 6 down index 2
		DMPuzzle puzzle = DMPuzzle.createPuzzle(3, 2);
		for (int x = 0; x < 3; x++)
			puzzle.cells[x][1].setSelected(true);
		// Three cells along the first index at second index 1 form one across line.
		assertTrue(puzzle.isSelectionValid());
		DMWord across = puzzle.createWordEntry("EMU", "runs");
		// With EMU's three cells still selected, the drag lookup finds that word and makes it the
		// current one.
		assertTrue(puzzle.findSelectedWord());
		assertSame(across, puzzle.getCurrentlySelectedWord());
		puzzle.setPuzzle_filename("long.puz");
		CTRGameSet.writePuzzleToTupleSpace(space);
		DMPuzzle.clearPuzzle();

		CTRGameSet.loadPuzzleFromTupleSpace(space);
		DMCell[][] cells = DMPuzzle.getPuzzle().cells;
		assertEquals("EMU", cells[0][1].getLetter() + cells[1][1].getLetter() + cells[2][1].getLetter());
		// Reading index 2 of the first dimension shows that the loaded grid kept its 3 x 2 shape;
		// this cell holds no word.
		assertFalse(cells[2][0].isFilled());
		CTRGameSet.deletePuzzleFromTupleSpace(space);
	}

	@Test
	void userNamesAreUniqueWithinAGameAndGameNamesAcrossGames() throws Exception {
		CTRGameSet.createNewGameSpace(space(), "north");
		CTRGameSet.setUserID("eve");
		CTRGameSet.login(space);
		CTRGameSet.setUserID("eve");
		// A second login as "eve" in the same game comes back as "eve0".
		CTRGameSet.login(space);
		CTRGameSet.setUserID(null);
		// With no ID set, a generated name starting with "User" is used instead.
		CTRGameSet.login(space);
		List<LoginTuple> logins = CTRGameSet.getLoginTupleList(space);
		assertEquals("eve", logins.get(0).getUserID());
		assertEquals("eve0", logins.get(1).getUserID());
		assertTrue(logins.get(2).getUserID().startsWith("User"));
		assertEquals(3, CTRGameSet.countUsers(space));

		// the same name in another game is no clash
		CTRGameSet.createNewGameSpace(space, "south");
		CTRGameSet.setUserID("eve");
		CTRGameSet.login(space);
		// The name stays "eve" because the clash check looks only within the south game.
		assertEquals("eve", CTRGameSet.getUserID());
		assertFalse(CTRGameSet.isTheGameNameUnique(space, "north"));
		assertTrue(CTRGameSet.isTheGameNameUnique(space, "west"));
		CTRGameSet.leaveGameSpace(space);
		// This reads 0 even though north's three logins were never removed, so the count does not
		// cover other games.
		assertEquals(0, CTRGameSet.countUsers(space));
	}
}
