/*
 * Carries one key press's command string from KeyBoard to its listener.
 */
package realmax.comp.dialog;

public class KeyboardEvent {
	private String command;

	public KeyboardEvent(String command) {
		this.command = command;
	}

	public String getCommand() {
		return command;
	}
}
