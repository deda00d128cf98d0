package cyteDor;

/**
 * Callback for the grid to switch the window between grid editing and word entry.
 */
interface UISelectionRectHolder {
	// Called when a block of cells has been selected for a word
	public void wordBlockSelected();

	// Called when no word block is selected
	public void wordBlockNotSelected();
}
