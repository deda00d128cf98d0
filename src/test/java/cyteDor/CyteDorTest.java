/*
 * Plays the team crossword in its own window while the test writes and deletes tuples on the
 * shared space to act as a second team. Helper methods read the Swing components on the event
 * thread: team labels, the 5 x 5 grid of cell labels and the clue buttons. The ordered tests first
 * check a start with no server, then a full round that covers login, hints, length checks, shared
 * letters, the answer check and exit. System.out is swapped for a buffer so that the printed error
 * counts can be read, and it is restored in finally.
 */
package cyteDor;

import static cyteDor.SwingDriver.*;
import static org.junit.jupiter.api.Assertions.*;

import com.ibm.tspaces.Tuple;
import com.sri.tuples.common.space.CastingTupleSpace;

import cyteDor.tuples.CellTuple;
import cyteDor.tuples.LoginTuple;

import java.awt.Color;
import java.awt.Component;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/**
 * The team crossword (cyteDor.CyteDor with no arguments) against the stand-in server, with this
 * test as a second team on the space where a second window would be.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class CyteDorTest {
	/**
	 * Login tuples are keyed by this puzzle path, so beta's login written by the test shows up in
	 * the window's team list.
	 */
	static final String PUZZLE_ID = "resources/cyteDorRes/puzzle1.data";

	@AfterAll
	static void stop() throws Exception {
		stopServer();
	}

	// the texts of the labels in the panel with that title, in order
	static List<String> labels(String title) {
		// Finds the first panel whose titled border matches and casts each child to JLabel, so
		// that panel must hold only labels.
		return onEdt(() -> {
			List<String> texts = new ArrayList<String>();
			JPanel panel = find(JPanel.class, p -> p.getBorder() instanceof TitledBorder
					&& title.equals(((TitledBorder) p.getBorder()).getTitle()));
			for (Component c : panel.getComponents())
				texts.add(((JLabel) c).getText());
			return texts;
		});
	}

	/**
	 * The grid panel lists its cells row by row, five per row; for example, (2, 1) is component 1
	 * * 5 + 2 = 7.
	 */
	static JLabel cell(int x, int y) {
		return onEdt(() -> (JLabel) find(JPanel.class, p -> p.getBorder() instanceof TitledBorder
				&& "Starter Crossword".equals(((TitledBorder) p.getBorder()).getTitle())).getComponent(y * 5 + x));
	}

	static void close(Window frame) {
		// Sends WINDOW_CLOSING through invokeLater, as the close button would, without blocking
		// the caller; expectExit wraps it.
		SwingUtilities.invokeLater(() -> frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING)));
	}

	private void submit(String clue, String answer) {
		click(clue);
		// Waits until the hint pane's text is the tail of the clue text, which shows that this
		// clue's word is selected before the answer is typed.
		waitFor("the hint of " + clue, () -> clue.endsWith(find(JTextPane.class, p -> true).getText()));
		run(() -> find(JTextField.class, f -> true).setText(answer));
		click("Submit");
	}

	@Test
	@Order(1)
	void withoutAServerItSaysSoAndExits() throws Exception {
		// Runs first, before this class starts any server, so the child finds no server and must
		// exit with status 1.
		Process program = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp",
				System.getProperty("java.class.path"), "cyteDor.CyteDor").redirectErrorStream(true).start();
		String output = new String(program.getInputStream().readAllBytes());
		assertEquals(1, program.waitFor());
		assertTrue(output.contains("TSpace server is not running, exiting...."), output);
	}

	@Test
	@Order(2)
	void aTeamSolvesThePuzzle() throws Exception {
		CastingTupleSpace otherTeam = startServer("CrosswordSpace");
		ByteArrayOutputStream console = new ByteArrayOutputStream();
		PrintStream out = System.out;
		// Printed lines go to the buffer so that the "Errors found" messages can be checked.
		System.setOut(new PrintStream(console, true));
		try {
			CyteDor.main(new String[0]);
			// An empty name is refused by asking again.
			answer("Enter your team name", "", "OK");
			answer("Enter your team name", "alpha", "OK");
			Window frame = window("Crossword Puzzle - alpha");
			assertEquals(List.of("alpha"), labels("Teams:"));
			assertEquals(25, onEdt(() -> cell(0, 0).getParent().getComponentCount()));
			assertEquals("1. ", cell(0, 0).getText());
			// Cell (4, 0) holds no letter and is drawn black.
			assertEquals(Color.BLACK, cell(4, 0).getBackground());
			List<String> clues = onEdt(() -> {
				List<String> texts = new ArrayList<String>();
				for (Component c : find(JButton.class, b -> b.getText().startsWith("1. ")).getParent().getComponents())
					texts.add(((JButton) c).getText());
				return texts;
			});
			assertEquals(List.of("1. Pet that purrs", "3. Birds fly with them"), clues);

			// another team logs in, and the team list shows it
			otherTeam.write(new LoginTuple(PUZZLE_ID, "beta", null));
			waitFor("beta in the team list", () -> labels("Teams:").equals(List.of("alpha", "beta")));

			// a clue shows its hint and highlights its cells; a wrong length is refused
			submit("1. Pet that purrs", "ca");
			answer("Answer must be 3 characters long", null, "OK");
			run(() -> find(JTextField.class, f -> true).setText("ca"));
			// Clicking the clue again sets the highlight; below, a yellow border on (2, 0) and a
			// black one on (3, 0) show that only the word's three cells are lit.
			click("1. Pet that purrs");
			waitFor("the highlight", () -> ((LineBorder) cell(2, 0).getBorder()).getLineColor().equals(Color.YELLOW));
			assertEquals(Color.BLACK, ((LineBorder) cell(3, 0).getBorder()).getLineColor());

			submit("1. Pet that purrs", "cat");
			// Numbered cells keep their number before the letter, as in "1. C" and "2. T".
			waitFor("the letters", () -> cell(0, 0).getText().equals("1. C") && cell(2, 0).getText().equals("2. T"));
			CellTuple t = new CellTuple();
			t.setXPosition(1);
			t.setYPosition(0);
			// The letter of cell (1, 0) is read from the space through the other team's handle,
			// which shows the letters are shared.
			assertEquals("A", ((CellTuple) otherTeam.read(t)).getAcrossLetter());

			submit("1. Farm animal that moos", "cow");
			// "tan" is wrong in its middle cell (2, 1), which the check then marks red and counts
			// as one error.
			submit("2. Number after nine", "tan");
			submit("4. Star at the centre of our solar system", "sun");
			submit("3. Birds fly with them", "wings");
			waitFor("the down letters", () -> cell(4, 4).getText().equals("N"));
			click("Check Answer");
			waitFor("the wrong cell in red", () -> cell(2, 1).getBackground().equals(Color.RED));
			waitFor("the error count", () -> console.toString().contains("Errors found: 1"));
			// A correct cell stays white after the check.
			assertEquals(Color.WHITE, cell(1, 2).getBackground());

			// the other team leaves; its name goes from the list
			otherTeam.delete(new LoginTuple(PUZZLE_ID, "beta", null));
			waitFor("beta gone from the team list", () -> labels("Teams:").equals(List.of("alpha")));

			submit("2. Number after nine", "ten");
			// A corrected answer turns the cell white again.
			waitFor("the corrected cell", () -> cell(2, 1).getBackground().equals(Color.WHITE));
			click("Check Answer");
			answer("Congratulations, the puzzle was solved correctly!", null, "OK");
			assertTrue(console.toString().contains("Errors found: 0"));
			// the last team out empties the space
			waitFor("an empty space", () -> otherTeam.countN(new Tuple()) == 0);

			expectExit(0, () -> close(frame));
		} finally {
			System.setOut(out);
		}
	}
}
