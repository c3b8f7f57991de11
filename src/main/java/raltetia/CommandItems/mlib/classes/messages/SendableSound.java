package raltetia.CommandItems.mlib.classes.messages;

import java.util.List;

import lombok.Getter;
import lombok.RequiredArgsConstructor;

/** The sounds played with a message, in order. */
@Getter
@RequiredArgsConstructor
public class SendableSound {

	/**
	 * Empty when the sounds section has no "0" entry. Null on MultiMessage when the section is
	 * absent.
	 */
	private final List<SoundTag> sounds;

	/** One sound: its name, volume, pitch, and delay in ticks. */
	@Getter
	@RequiredArgsConstructor
	public static class SoundTag {
		private final String name;
		/**
		 * Volume and pitch are narrowed from the configuration's double values.
		 */
		private final float volume;
		private final float pitch;
		private final int delay;
	}
}
