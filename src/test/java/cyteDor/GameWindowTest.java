package cyteDor;

import static cyteDor.SwingDriver.*;
import static org.junit.jupiter.api.Assertions.*;

import com.sri.tuples.common.space.CastingTupleSpace;

import cyteDor.tuples.CommandTuple;
import cyteDor.tuples.GameGroupSpaceNameTuple;
import cyteDor.tuples.GridTuple;
import cyteDor.tuples.GuessTuple;
import cyteDor.tuples.LoginTuple;
import cyteDor.tuples.PuzzleLoginTuple;
import cyteDor.tuples.PuzzleTuple;

import java.awt.Color;
import java.awt.Component;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.AbstractButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.io.TempDir;

/**
 * The game window (player) against the stand-in server; this test plays the other clients on the
 * space, through the tuples their windows would write.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class GameWindowTest {
	@TempDir
	static File dir;
	private static CastingTupleSpace others;
	private static Window game;
	private static File puzzleFile;

	@AfterAll
	static void stop() throws Exception {
		stopServer();
	}

	/**
	 * A 5x5 puzzle made with the maker's model: CAT and WIT across, COW and TOT down.
	 */
	static File makePuzzle(File file) {
		DMPuzzle puzzle = DMPuzzle.createPuzzle(5, 5);
		word(puzzle, "CAT", "feline", 0, 0, 1, 0, 2, 0);
		word(puzzle, "COW", "moo", 0, 0, 0, 1, 0, 2);
		word(puzzle, "WIT", "humour", 0, 2, 1, 2, 2, 2);
		word(puzzle, "TOT", "child", 2, 0, 2, 1, 2, 2);
		assertTrue(puzzle.writeToFile(file.getPath()));
		DMPuzzle.clearPuzzle();
		return file;
	}

	private static void word(DMPuzzle puzzle, String word, String hint, int... xy) {
		for (int i = 0; i < xy.length; i += 2)
			puzzle.cells[xy[i]][xy[i + 1]].setSelected(true);
		assertTrue(puzzle.isSelectionValid());
		puzzle.createWordEntry(word, hint);
		puzzle.clearSelectedCells();
	}

	// the hint buttons in the Across or Down list
	static List<String> hints(String title) {
		return onEdt(() -> {
			List<String> texts = new ArrayList<String>();
			JScrollPane list = find(JScrollPane.class, s -> s.getBorder() instanceof TitledBorder
					&& title.equals(((TitledBorder) s.getBorder()).getTitle()));
			for (Component c : ((JPanel) list.getViewport().getView()).getComponents())
				texts.add(((AbstractButton) c).getText());
			return texts;
		});
	}

	static boolean enabled(String item) {
		return onEdt(() -> menuItem(game, item).isEnabled());
	}

	private static DMCell cell(int x, int y) {
		return DMPuzzle.getPuzzle().cells[x][y];
	}

	private static String selected() {
		return onEdt(() -> DMPuzzle.getPuzzle().getCurrentlySelectedWord().getWord());
	}

	private void guess(String text) {
		run(() -> find(game, JTextField.class, f -> f.isEnabled()).setText(text));
		click("Submit");
	}

	private void loadPuzzle() {
		menu(game, "Load New Puzzle...");
		chooseFile("Open Puzzle File", puzzleFile);
		waitFor("the hints", () -> hints("Down").equals(List.of("[1] moo", "[3] child")));
	}

	@Test
	@Order(1)
	void withoutAServerTheMenusStayDisconnected() {
		UIGameWindow.setUserName("ann");
		UIGameWindow.main(new String[0]);
		answer("Please enter a server address", "127.0.0.1", "OK");
		answer("Server is not running, please check your server address", null, "OK");
		game = window("Crossword Puzzle Game");
		assertEquals("Server is not running on 127.0.0.1, please check your server address", message(game));
		assertTrue(enabled("Connect to Server..."));
		assertFalse(enabled("Disconnect from Server"));
		assertFalse(enabled("Create New GameSpace..."));
		assertFalse(enabled("Load New Puzzle..."));
	}

	@Test
	@Order(2)
	void gameSpacesAreCreatedJoinedAndLeft() throws Exception {
		others = startServer("CyteDor");
		menu(game, "Connect to Server...");
		answer("Please enter a server address", "127.0.0.1", "OK");
		waitFor("the connection", () -> ((Frame) game).getTitle().equals("Crossword Puzzle Game (127.0.0.1) "));
		assertFalse(enabled("Connect to Server..."));

		// Cancel creates no game space
		menu(game, "Create New GameSpace...");
		answer("Please enter a new gamespace name", null, "Cancel");
		menu(game, "Join GameSpace...");
		answer("There is no open game space to join, please create one.", null, "OK");
		assertNull(find(JOptionPane.class, p -> true));

		others.write(new GameGroupSpaceNameTuple("room"));
		menu(game, "Create New GameSpace...");
		answer("Please enter a new gamespace name", "room", "OK");
		answer("A game space (room) already exists. Instead a new game space, room0 has been created", null, "OK");
		waitFor("the game space", () -> ((Frame) game).getTitle().endsWith(" - room0"));
		assertEquals(1, others.countN(new LoginTuple("room0", "ann", null)));
		assertTrue(enabled("Leave GameSpace"));

		// the last user out deletes the space
		menu(game, "Leave GameSpace");
		waitFor("room0 deleted", () -> others.countN(new GameGroupSpaceNameTuple("room0")) == 0);
		assertTrue(enabled("Join GameSpace..."));

		// a user name already in the space gets a number
		menu(game, "Set User ID...");
		answer("Please enter a userID", "bob", "OK");
		others.write(new LoginTuple("room", "bob", null));
		menu(game, "Join GameSpace...");
		answer("Select an gamespace to join", "room", "OK");
		waitFor("bob0 in room", () -> others.countN(new LoginTuple("room", "bob0", null)) == 1);
	}

	@Test
	@Order(3)
	void aLoadedPuzzleIsPlayedTogether() throws Exception {
		puzzleFile = makePuzzle(new File(dir, "animals.puz"));
		loadPuzzle();
		assertEquals(List.of("[1] feline", "[2] humour"), hints("Across"));
		waitFor("bob0 in the puzzle", () -> others.countN(new PuzzleLoginTuple("room", "animals.puz", "bob0")) == 1);

		// another player's guess shows in the cells
		others.write(new GuessTuple("room", "xow", "COW", "moo", 1));
		waitFor("the other's guess", () -> "o".equals(cell(0, 1).getDown_guess()));

		// a hint selects its word; the guess must have its length
		click("[1] feline");
		waitFor("the word entry", () -> find(game, JTextField.class, f -> f.isEnabled()) != null);
		guess("ca");
		answer("Please, enter 3 characters long word", null, "OK");
		guess("cat");
		waitFor("the guess back from the space", () -> "a".equals(cell(1, 0).getAcross_guess()));
		assertEquals(1, others.countN(new GuessTuple("room", "cat", "CAT", "feline", 1)));
		// crossing guesses that differ are both kept, drawn as c/x
		assertEquals("c", cell(0, 0).getAcross_guess());
		assertEquals("x", cell(0, 0).getDown_guess());

		// wrong: the c/x cell and the three cells of WIT and TOT with no guess
		menu(game, "Check Answers");
		waitFor("the error count", () -> message(game).equals("Errors found: 4"));

		// a click on the grid selects the word there
		UINonEditableSelectionRect grid = find(UINonEditableSelectionRect.class, g -> true);
		int size = cell(0, 0).getRect().width;
		// the c/x cell's number is drawn over its conflict colour
		BufferedImage image = onEdt(() -> {
			BufferedImage painted = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
			grid.paint(painted.getGraphics());
			return painted;
		});
		boolean dark = false;
		for (int x = 3; x < 15; x++)
			for (int y = 1; y < 12; y++)
				dark |= new Color(image.getRGB(x, y)).getRed() < 128;
		assertTrue(dark);
		clickAt(grid, 2 * size + 5, size + 5);
		assertEquals("TOT", selected());

		// with key control, the arrows choose the direction at the clicked cell
		menu(game, "Key Control is Off (Turn It On)");
		waitFor("key control", () -> menuItem(game, "Key Control is On (Turn It Off)") != null);
		clickAt(grid, 5, 5);
		assertEquals("CAT", selected());
		key(grid, KeyEvent.VK_DOWN);
		assertEquals("COW", selected());
		key(grid, KeyEvent.VK_LEFT);
		assertEquals("CAT", selected());

		// About names the program and leaves the space as it is
		menu(game, "About Crossword Puzzle...");
		answer("Crossword Puzzle Game", null, "OK");
		assertEquals(1, others.countN(new PuzzleTuple("room", null, null)));
	}

	@Test
	@Order(4)
	void afterQuittingANewPuzzleAsksThoseStillPlaying() throws Exception {
		// carl still plays the puzzle that this window quits; Yes sends him CLOSE, and his
		// window, the last out, removes the old puzzle
		others.write(new PuzzleLoginTuple("room", "animals.puz", "carl"));
		menu(game, "Quit Puzzle");
		waitFor("the puzzle closed", () -> hints("Across").isEmpty());
		menu(game, "Load New Puzzle...");
		answer("There are other people in your group still playing the puzzle.", null, "Yes");
		waitFor("CLOSE", () -> others.countN(new CommandTuple("room", "CLOSE")) == 1);
		others.delete(new PuzzleLoginTuple("room", "animals.puz", "carl"));
		CTRGameSet.deletePuzzleFromTupleSpace(others);
		chooseFile("Open Puzzle File", puzzleFile);
		waitFor("the new puzzle", () -> ((Frame) game).getTitle().endsWith(" - room : animals.puz"));
		assertEquals(1, others.countN(new PuzzleTuple("room", null, null)));
	}

	@Test
	@Order(5)
	void quittingReloadingSavingAndExit() throws Exception {
		// alone in the puzzle, quitting removes it from the space
		menu(game, "Quit Puzzle");
		waitFor("the puzzle closed", () -> hints("Across").isEmpty());
		assertEquals(0, others.countN(new GridTuple("room", null, null)));
		assertFalse(enabled("Quit Puzzle"));
		loadPuzzle();

		// carl plays too: a new puzzle is asked for and CLOSE goes to him; his window, the last
		// out, removes the old puzzle
		others.write(new PuzzleLoginTuple("room", "animals.puz", "carl"));
		List<String> commands = new CopyOnWriteArrayList<String>();
		others.eventRegister("Write", new CommandTuple("room", null).getTuple(), (event, space, seq, tuple, e) -> {
			try {
				commands.add(tuple.getField(2).getValue().toString());
				if (commands.get(commands.size() - 1).equals("CLOSE")) {
					others.delete(new PuzzleLoginTuple("room", "animals.puz", "carl"));
					CTRGameSet.deletePuzzleFromTupleSpace(others);
				}
			} catch (Exception ex) {
				throw new AssertionError(ex);
			}
			return false;
		}, true);
		menu(game, "Load New Puzzle...");
		answer("There are other people in your group still playing the puzzle.", null, "Yes");
		waitFor("CLOSE handled", () -> others.countN(new GridTuple("room", null, null)) == 0);
		chooseFile("Open Puzzle File", puzzleFile);
		waitFor("the new puzzle", () -> hints("Across").equals(List.of("[1] feline", "[2] humour")));
		waitFor("CLOSE, then LOAD", () -> commands.equals(List.of("CLOSE", "LOAD")));

		File copy = new File(dir, "copy.puz");
		menu(game, "Save Puzzle...");
		chooseFile("Save Puzzle File", copy);
		waitFor("the saved copy", () -> message(game).equals("File " + copy + " saved."));
		assertTrue(DMPuzzle.readFromFile(copy.getPath()));

		expectExit(0, () -> menu(game, "Exit"));
		assertEquals(0, others.countN(new LoginTuple("room", "bob0", null)));
		assertEquals(1, others.countN(new GameGroupSpaceNameTuple("room")));
	}
}
