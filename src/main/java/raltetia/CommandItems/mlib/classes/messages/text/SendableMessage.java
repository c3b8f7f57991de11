package raltetia.CommandItems.mlib.classes.messages.text;

import java.util.List;

import lombok.Getter;
import lombok.RequiredArgsConstructor;

/** The text of a message: its lines, whether they were written as a list, and whether it is centered. */
@RequiredArgsConstructor
public class SendableMessage {

	@Getter
	private final List<String> rawMessages;
	private final boolean wasList;
	@Getter
	private final boolean centered;

	/**
	 * Written by hand because Lombok would name the boolean getter isWasList().
	 */
	public boolean wasList() {
		return this.wasList;
	}
}
