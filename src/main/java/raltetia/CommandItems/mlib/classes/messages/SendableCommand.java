package raltetia.CommandItems.mlib.classes.messages;

import java.util.List;

import lombok.Getter;
import lombok.RequiredArgsConstructor;

/** The commands run with a message, in order. */
@Getter
@RequiredArgsConstructor
public class SendableCommand {

	/**
	 * Empty when the commands section has no "0" entry. Null on MultiMessage when the section
	 * itself is absent.
	 */
	private final List<CommandTag> commands;

	/** One command: its text, who runs it, and its delay in ticks. */
	@Getter
	@RequiredArgsConstructor
	public static class CommandTag {
		private final String command;
		private final String executor;
		/**
		 * 0 when the configuration gives no delay.
		 */
		private final int delay;
	}
}
