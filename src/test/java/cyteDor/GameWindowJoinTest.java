package cyteDor;

import static cyteDor.SwingDriver.*;
import static org.junit.jupiter.api.Assertions.*;

import com.sri.tuples.common.space.CastingTupleSpace;

import cyteDor.tuples.LoginTuple;
import cyteDor.tuples.PuzzleTuple;

import java.awt.Window;
import java.io.File;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * A game window that joins a game space where another player's client has loaded a puzzle and
 * guessed: that client is played here through CTRGameSet, as its window would call it.
 */
class GameWindowJoinTest {
	@AfterAll
	static void stop() throws Exception {
		stopServer();
	}

	@Test
	void aPlayerWhoJoinsLaterGetsThePuzzleAndTheGuesses(@TempDir Path dir) throws Exception {
		CastingTupleSpace space = startServer("CyteDor");
		CTRGameSet.createNewGameSpace(space, "club");
		CTRGameSet.setUserID("bob");
		CTRGameSet.login(space);
		assertTrue(DMPuzzle.readFromFile(GameWindowTest.makePuzzle(new File(dir.toFile(), "animals.puz")).getPath()));
		DMPuzzle.getPuzzle().setPuzzle_filename("animals.puz");
		CTRGameSet.writePuzzleToTupleSpace(space);
		CTRGameSet.joinPuzzle(space);
		DMPuzzle.getPuzzle().setCurrentlySelectedWord(DMPuzzle.getPuzzle().wordlist.get(3));
		CTRGameSet.fireUserGuessCallback(space, "tip");
		CTRGameSet.setGameID(null);
		DMPuzzle.clearPuzzle();

		// the window, started with -s and -u bob, connects at once
		UIGameWindow.setServerAddress("127.0.0.1");
		UIGameWindow.setUserName("bob");
		UIGameWindow.run();
		Window game = window("Crossword Puzzle Game (127.0.0.1)");
		menu(game, "Join GameSpace...");
		answer("Select an gamespace to join", "club", "OK");
		waitFor("the puzzle", () -> GameWindowTest.hints("Down").equals(List.of("[1] moo", "[3] child")));
		DMCell[][] cells = DMPuzzle.getPuzzle().cells;
		assertEquals("tip", cells[2][0].getDown_guess() + cells[2][1].getDown_guess() + cells[2][2].getDown_guess());
		assertEquals("T", cells[2][0].getLetter());
		assertEquals(1, space.countN(new LoginTuple("club", "bob0", null)));

		// disconnecting leaves the space; bob still plays, so space and puzzle stay
		menu(game, "Disconnect from Server");
		waitFor("the disconnect", () -> menuItem(game, "Connect to Server...").isEnabled());
		assertEquals(0, space.countN(new LoginTuple("club", "bob0", null)));
		assertEquals(1, space.countN(new PuzzleTuple("club", null, null)));
		assertEquals("server is not connected...", message(game));
	}
}
