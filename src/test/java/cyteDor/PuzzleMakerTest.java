/*
 * Drives the crossword maker's window end to end, as a user would. Before each test,
 * PuzzleMaker.main opens a fresh window and the test waits for its grid. After each test, every
 * window is disposed. The helpers read the Across and Down hint lists and enter a word by dragging
 * over cell centres and filling the entry fields through SwingDriver, which touches Swing on the
 * event thread. Assertions check both the window's message line and the shared puzzle from
 * DMPuzzle.getPuzzle().
 */
package cyteDor;

import static cyteDor.SwingDriver.*;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Window;
import java.io.File;
import java.nio.file.Path;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The puzzle maker as its users drive it: cyteDor.PuzzleMaker opens the window.
 */
class PuzzleMakerTest {
	private Window maker;
	private UIEditableSelectionRect grid;

	@BeforeEach
	void open() {
		PuzzleMaker.main(new String[0]);
		maker = window("Crossword Puzzle Maker");
		// Requiring the maker as ancestor keeps the search, which covers every showing window,
		// inside this test's frame.
		grid = await("grid", UIEditableSelectionRect.class, g -> maker.isAncestorOf(g));
	}

	@AfterEach
	void close() {
		// Each test calls main again; without disposing here, stale frames would stay showing and
		// SwingDriver.find could return their components.
		run(() -> {
			for (Window w : Window.getWindows())
				w.dispose();
		});
	}

	// the labels in the Across (or Down) list
	private String hints(String title) {
		return onEdt(() -> {
			// The list is picked by its TitledBorder title. Its view is a panel of labels, one per
			// hint, each followed by ';': one hint gives "[1] feline;", an empty list gives "".
			JScrollPane list = find(maker, JScrollPane.class,
					s -> s.getBorder() instanceof javax.swing.border.TitledBorder
							&& title.equals(((javax.swing.border.TitledBorder) s.getBorder()).getTitle()));
			StringBuilder text = new StringBuilder();
			for (java.awt.Component c : ((JPanel) list.getViewport().getView()).getComponents())
				text.append(((JLabel) c).getText()).append(';');
			return text.toString();
		});
	}

	private boolean entryOpen() {
		// Takes the first text field in the window; it is enabled only while a dragged word awaits
		// entry.
		return onEdt(() -> find(maker, JTextField.class, f -> true).isEnabled());
	}

	// drags over the cells from (x1, y1) to (x2, y2), and types the word and hint when asked
	private void enter(int x1, int y1, int x2, int y2, String word, String hint) {
		// The width serves for both axes, so cells are taken as square and equal. With width 40,
		// cell (2, 0) is aimed at (100, 20), the centre, so press and release land inside the
		// intended cells.
		int cell = onEdt(() -> DMPuzzle.getPuzzle().cells[0][0].getRect().width);
		drag(grid, x1 * cell + cell / 2, y1 * cell + cell / 2, x2 * cell + cell / 2, y2 * cell + cell / 2);
		waitFor("the word entry to open", this::entryOpen);
		type(maker, JTextField.class, word);
		type(maker, JTextArea.class, hint);
		click("Submit");
	}

	@Test
	void opensOnSevenBySevenAndNewAsksTheSize() {
		assertEquals(7, onEdt(() -> DMPuzzle.getPuzzle().cells.length));
		menu(maker, "New...");
		// 16 is outside 1 to 15, so the program refuses it and the 7 by 7 puzzle stays.
		answer("Please enter puzzle size (1-15)", "16", "OK");
		waitFor("the refusal", () -> "Invalid Puzzle Size".equals(message(maker)));
		assertEquals(7, onEdt(() -> DMPuzzle.getPuzzle().cells.length));
		menu(maker, "New...");
		answer("Please enter puzzle size (1-15)", "5", "OK");
		waitFor("the new puzzle", () -> "Created 5X5 puzzle.".equals(message(maker)));
		assertEquals(5, onEdt(() -> DMPuzzle.getPuzzle().cells[4].length));
	}

	@Test
	void aDragOverARowOrColumnMakesAWord() {
		// Two letters over three cells is refused; the retry below gives "cat" with a blank hint,
		// which makes the program ask for a hint.
		enter(0, 0, 2, 0, "ca", "feline");
		answer("You just entered 2 char long word", null, "OK");
		type(maker, JTextField.class, "cat");
		type(maker, JTextArea.class, " ");
		click("Submit");
		answer("Please, provide hint for CAT", null, "OK");
		type(maker, JTextArea.class, "feline");
		click("Submit");
		waitFor("the across hint", () -> hints("Across").equals("[1] feline;"));
		assertFalse(entryOpen());
		DMCell[][] cells = DMPuzzle.getPuzzle().cells;
		// Cells are indexed [x][y], so an across word runs along the first index.
		assertEquals("cat", cells[0][0].getLetter() + cells[1][0].getLetter() + cells[2][0].getLetter());

		// a column from the C down: its first letter must stay C
		enter(0, 0, 0, 2, "cow", "moo");
		waitFor("the down hint", () -> hints("Down").equals("[1] moo;"));
		assertEquals("cow", cells[0][0].getLetter() + cells[0][1].getLetter() + cells[0][2].getLetter());

		// Cancel drops the entry
		drag(grid, 300, 100, 300, 300);
		waitFor("the word entry to open", this::entryOpen);
		click("Cancel");
		waitFor("the entry to close", () -> !entryOpen());
		// Cancel added nothing; the two words are cat and cow.
		assertEquals(2, DMPuzzle.getPuzzle().wordlist.size());

		// a block over two rows and two columns is no word
		drag(grid, 250, 250, 380, 380);
		assertFalse(entryOpen());
		assertEquals(2, DMPuzzle.getPuzzle().wordlist.size());
	}

	@Test
	void aSavedPuzzleOpensAgain(@TempDir Path dir) {
		File file = dir.resolve("animals.puz").toFile();
		enter(1, 3, 3, 3, "owl", "night bird");
		menu(maker, "Save As...");
		chooseFile("Save Puzzle File", file);
		waitFor("the save", () -> message(maker).equals("File " + file + " saved."));
		assertTrue(file.length() > 0);

		// Close drops the shared puzzle and empties the hint lists.
		menu(maker, "Close");
		waitFor("the close", () -> message(maker).equals("Puzzle Closed"));
		assertNull(DMPuzzle.getPuzzle());
		assertEquals("", hints("Across"));

		menu(maker, "Open File...");
		chooseFile("Open Puzzle File", file);
		waitFor("the open", () -> message(maker).equals("File " + file + " opened."));
		assertEquals("[11] night bird;", hints("Across"));
		assertEquals("owl", DMPuzzle.getPuzzle().wordlist.get(0).getWord());

		// Save writes to the file it came from without asking
		enter(4, 0, 4, 2, "elk", "deer");
		menu(maker, "Save");
		waitFor("the save", () -> message(maker).equals("File " + file + " saved."));
		// Reading the file back replaces the shared puzzle, so two words prove the second Save
		// wrote elk to the same file.
		assertTrue(DMPuzzle.readFromFile(file.getPath()));
		assertEquals(2, DMPuzzle.getPuzzle().wordlist.size());
	}

	@Test
	void exitEndsTheProgram() {
		// expectExit turns System.exit into an exception, so the JVM survives and the test sees
		// status 0.
		expectExit(0, () -> menu(maker, "Exit"));
	}
}
