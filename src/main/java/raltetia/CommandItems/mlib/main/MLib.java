package raltetia.CommandItems.mlib.main;

import lombok.Getter;

import raltetia.CommandItems.mlib.data.DataMapper;
import raltetia.CommandItems.mlib.data.convert.messages.MultiMessageConverter;

/** The library's entry object: its DataMapper, with the library's own converters registered. */
public class MLib {

	@Getter
	private final DataMapper dataMapper = new DataMapper();

	public MLib() {
		// Registered after the DataMapper's default converters, so it replaces any default for the
		// same type.
		this.dataMapper.getRegistry().register(new MultiMessageConverter(this));
	}
}
