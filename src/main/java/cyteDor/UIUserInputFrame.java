/*
 * Borderless dialog; its constructor only removes the window decorations.
 */
package cyteDor;

import javax.swing.JDialog;

public class UIUserInputFrame extends JDialog {
	public UIUserInputFrame() {
		super();
		setUndecorated(true);
	}
}
