/*
 * Runs the team crossword's startup login in a fixed order against one server. Cancel at the name
 * prompt exits with status 0 and writes no login. A name that is already playing is refused until
 * another one is given. A run started in a directory without the puzzle file exits with status 1
 * and leaves the space empty. The ordered tests share the static space, and the third one launches
 * this class's main in a child JVM.
 */
package cyteDor;

import static cyteDor.SwingDriver.*;
import static org.junit.jupiter.api.Assertions.*;

import com.ibm.tspaces.Tuple;
import com.sri.tuples.common.space.CastingTupleSpace;

import cyteDor.tuples.CellTuple;
import cyteDor.tuples.LoginTuple;
import cyteDor.tuples.PuzzleTuple;

import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.swing.JPanel;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.io.TempDir;

/**
 * Team login to the team crossword when another team is already playing.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class CyteDorLoginTest {
	/**
	 * Set by test 1 and reused by the later tests, so they rely on the declared order.
	 */
	private static CastingTupleSpace space;
	/**
	 * Working directory of the child JVM, which also receives its console log.
	 */
	@TempDir
	static File dir;

	// team alpha logs in; run by withoutThePuzzleFileTheFirstTeamLeaves in a directory without it
	public static void main(String[] args) {
		CyteDor.main(args);
		answer("Enter your team name", "alpha", "OK");
	}

	@AfterAll
	static void stop() throws Exception {
		stopServer();
	}

	@Test
	@Order(1)
	void cancelAtLoginExits() throws Exception {
		space = startServer("CrosswordSpace");
		expectExit(0, () -> {
			CyteDor.main(new String[0]);
			answer("Enter your team name", null, "Cancel");
		});
		// Cancelling leaves no login tuple behind.
		assertEquals(0, space.countN(new LoginTuple()));
	}

	@Test
	@Order(2)
	void aNameAlreadyPlayingIsRefused() throws Exception {
		// team beta plays already: its login and the puzzle it loaded are in the space
		CyteDor.crosswordSpace = space;
		CyteDor.login("beta");
		new CyteDor(new JPanel()).createPuzzle();

		CyteDor.main(new String[0]);
		answer("Enter your team name", "beta", "OK");
		// The refusal repeats the prompt; gamma is free and is accepted.
		answer("Team name already exists.  Please choose another.", "gamma", "OK");
		Window frame = window("Crossword Puzzle - gamma");
		assertEquals(List.of("beta", "gamma"), CyteDorTest.labels("Teams:"));
		assertEquals("1. ", CyteDorTest.cell(0, 0).getText());
		// Beta's puzzle is a 5 x 5 grid, so the space holds 25 cell tuples.
		assertEquals(25, space.countN(new CellTuple()));

		// gamma closes its window; beta still plays, so the puzzle stays
		expectExit(0, () -> CyteDorTest.close(frame));
		// Only beta's login remains, and its single puzzle tuple stays.
		assertEquals(1, space.countN(new LoginTuple()));
		assertEquals(1, space.countN(new PuzzleTuple()));
	}

	@Test
	@Order(3)
	void withoutThePuzzleFileTheFirstTeamLeaves() throws Exception {
		// Clearing beta's tuples makes the child the first and only team.
		space.deleteAll();
		Process program = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp",
				System.getProperty("java.class.path"), "cyteDor.CyteDorLoginTest").directory(dir)
				.redirectErrorStream(true).redirectOutput(new File(dir, "console")).start();
		// The child gets at most 30 seconds; destroyForcibly then makes sure no process is left,
		// whether it ended or not.
		boolean ended = program.waitFor(30, TimeUnit.SECONDS);
		program.destroyForcibly().waitFor();
		String output = Files.readString(new File(dir, "console").toPath());
		assertTrue(ended && program.exitValue() == 1, output);
		assertTrue(output.contains("IOException error"), output);
		// A failed start leaves no tuples of any kind in the space.
		assertEquals(0, space.countN(new Tuple()));
	}
}
