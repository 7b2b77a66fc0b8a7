package com.solbelor.strikeforce.tutorial;

/**
 * The tutorial's dialog. Nothing in the program opens it, so dismiss has nothing to close.
 */
public final class TutorialDialog {
	private static TutorialDialog instance;

	public static TutorialDialog getInstance() {
		synchronized (TutorialDialog.class) {
			if (instance == null) {
				instance = new TutorialDialog();
			}
			return instance;
		}
	}

	public void dismiss() {
	}
}
