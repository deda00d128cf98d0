package cyteDor;

import com.ibm.tspaces.TupleSpace;
import com.ibm.tspaces.TupleSpaceServer;
import com.sri.tuples.common.space.CastingTupleSpace;

import static org.junit.jupiter.api.Assertions.fail;

import java.awt.Button;
import java.awt.Component;
import java.awt.Container;
import java.awt.FileDialog;
import java.awt.TextField;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.security.Permission;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;
import javax.swing.text.JTextComponent;

/**
 * Test helper: drives the programs' windows as a player would, from the test thread.
 */
final class SwingDriver {
	private static TupleSpaceServer server;
	private SwingDriver() {
	}

	/**
	 * Starts the stand-in server on the port the programs use, and opens the space as another
	 * client would.
	 */
	static CastingTupleSpace startServer(String space) throws Exception {
		server = new TupleSpaceServer(TupleSpace.DEFAULT_PORT).start();
		return new CastingTupleSpace(space, "127.0.0.1");
	}

	static void stopServer() throws Exception {
		if (server != null)
			server.close();
	}

	/**
	 * Does the action and waits for the program to call System.exit with that status; the call
	 * throws instead, so the JVM goes on.
	 */
	@SuppressWarnings("removal")
	static void expectExit(int status, Runnable action) {
		List<Integer> exits = new CopyOnWriteArrayList<Integer>();
		System.setSecurityManager(new SecurityManager() {
			public void checkPermission(Permission perm) {
			}

			public void checkPermission(Permission perm, Object context) {
			}

			public void checkExit(int status) {
				// JFrame.setDefaultCloseOperation asks too; only System.exit is stopped
				for (StackTraceElement caller : new Throwable().getStackTrace()) {
					if (caller.getClassName().equals("java.lang.Runtime")) {
						exits.add(status);
						throw new SecurityException("System.exit(" + status + ")");
					}
				}
			}
		});
		try {
			action.run();
			waitFor("System.exit(" + status + ")", () -> exits.contains(status));
		} finally {
			System.setSecurityManager(null);
		}
	}

	static <T> T onEdt(Callable<T> call) {
		AtomicReference<T> result = new AtomicReference<T>();
		try {
			if (SwingUtilities.isEventDispatchThread()) {
				return call.call();
			}
			SwingUtilities.invokeAndWait(() -> {
				try {
					result.set(call.call());
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			});
		} catch (Exception e) {
			throw new AssertionError(e);
		}
		return result.get();
	}

	static void run(Runnable action) {
		onEdt(() -> {
			action.run();
			return null;
		});
	}

	interface Condition {
		boolean met() throws Exception;
	}

	static void waitFor(String what, Condition condition) {
		long end = System.currentTimeMillis() + 15000;
		while (!onEdt(condition::met)) {
			if (System.currentTimeMillis() > end) {
				fail("Timed out waiting for " + what);
			}
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/**
	 * The first showing component of the type that passes the test, searched in every window and
	 * in the menus; null if there is none.
	 */
	static <T extends Component> T find(Class<T> type, Predicate<T> test) {
		return onEdt(() -> {
			for (Window window : Window.getWindows()) {
				T found = window.isShowing() ? find(window, type, test) : null;
				if (found != null) {
					return found;
				}
			}
			return null;
		});
	}

	static <T extends Component> T find(Component root, Class<T> type, Predicate<T> test) {
		if (type.isInstance(root) && test.test(type.cast(root))) {
			return type.cast(root);
		}
		Component[] children = root instanceof JMenu ? ((JMenu) root).getMenuComponents()
				: root instanceof Container ? ((Container) root).getComponents() : new Component[0];
		for (Component child : children) {
			T found = find(child, type, test);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	static <T extends Component> T await(String what, Class<T> type, Predicate<T> test) {
		AtomicReference<T> found = new AtomicReference<T>();
		waitFor(what, () -> {
			found.set(find(type, test));
			return found.get() != null;
		});
		return found.get();
	}

	static Window window(String title) {
		return await("window " + title, Window.class,
				w -> w instanceof java.awt.Frame && ((java.awt.Frame) w).getTitle().startsWith(title));
	}

	// the window's message line
	static String message(Window window) {
		return onEdt(() -> find(window, JLabel.class, l -> l.getBorder() instanceof EmptyBorder).getText());
	}

	static JOptionPane pane(String message) {
		return await("a dialog saying " + message, JOptionPane.class,
				p -> String.valueOf(p.getMessage()).contains(message));
	}

	/**
	 * Clicks the button later, so that a modal dialog it opens does not hold up the test.
	 */
	static void click(AbstractButton button) {
		SwingUtilities.invokeLater(button::doClick);
	}

	static void click(String text) {
		click(await("button " + text, AbstractButton.class, b -> text.equals(b.getText()) && b.isEnabled()));
	}

	static JMenuItem menuItem(Window window, String text) {
		return onEdt(() -> find(((JFrame) window).getJMenuBar(), JMenuItem.class, i -> text.equals(i.getText())));
	}

	static void menu(Window window, String text) {
		click(menuItem(window, text));
	}

	/**
	 * Answers the dialog that says the message: types the input, if any, and presses the button.
	 */
	static void answer(String message, String input, String button) {
		JOptionPane pane = pane(message);
		run(() -> {
			if (input != null) {
				JComboBox<?> choice = find(pane, JComboBox.class, c -> true);
				if (choice != null) {
					choice.setSelectedItem(input);
				} else {
					find(pane, JTextField.class, f -> true).setText(input);
				}
			}
		});
		click(await(button + " of " + message, AbstractButton.class,
				b -> button.equals(b.getText()) && pane.isAncestorOf(b)));
		waitFor("the dialog to close", () -> !pane.isShowing());
	}

	static void type(Container root, Class<? extends JTextComponent> type, String text) {
		run(() -> find(root, type, f -> f.isEnabled()).setText(text));
	}

	/**
	 * Picks the file in the file dialog with that title as a user would: its name in the
	 * selection field, then OK (Save when saving), its first button. The tests run with the AWT file dialog (no GTK), whose fields and
	 * buttons are the dialog's own components.
	 */
	static void chooseFile(String title, File file) {
		FileDialog dialog = await("file dialog " + title, FileDialog.class, d -> title.equals(d.getTitle()));
		Button ok = await("its OK button", Button.class, b -> dialog.isAncestorOf(b));
		run(() -> {
			dialog.setDirectory(file.getParent() + File.separator);
			TextField selection = null;
			for (Component c : dialog.getComponents()) {
				if (c instanceof TextField)
					selection = (TextField) c;
			}
			selection.setText(file.getName());
			ok.dispatchEvent(new ActionEvent(ok, ActionEvent.ACTION_PERFORMED, ok.getActionCommand()));
		});
	}

	static void drag(Component grid, int fromX, int fromY, int toX, int toY) {
		run(() -> {
			grid.dispatchEvent(mouse(grid, MouseEvent.MOUSE_PRESSED, fromX, fromY));
			grid.dispatchEvent(mouse(grid, MouseEvent.MOUSE_DRAGGED, (fromX + toX) / 2, (fromY + toY) / 2));
			grid.dispatchEvent(mouse(grid, MouseEvent.MOUSE_DRAGGED, toX, toY));
			grid.dispatchEvent(mouse(grid, MouseEvent.MOUSE_RELEASED, toX, toY));
		});
	}

	static void clickAt(Component grid, int x, int y) {
		run(() -> {
			grid.dispatchEvent(mouse(grid, MouseEvent.MOUSE_PRESSED, x, y));
			grid.dispatchEvent(mouse(grid, MouseEvent.MOUSE_RELEASED, x, y));
		});
	}

	static void key(Component grid, int keyCode) {
		run(() -> grid.dispatchEvent(new KeyEvent(grid, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0,
				keyCode, KeyEvent.CHAR_UNDEFINED)));
	}

	private static MouseEvent mouse(Component grid, int id, int x, int y) {
		return new MouseEvent(grid, id, System.currentTimeMillis(), InputEvent.BUTTON1_DOWN_MASK, x, y, 1, false,
				MouseEvent.BUTTON1);
	}
}
