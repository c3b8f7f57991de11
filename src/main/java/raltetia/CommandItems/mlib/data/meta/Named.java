package raltetia.CommandItems.mlib.data.meta;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Stores an entity field under the given name instead of its kebab-case name. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Named {

	/**
	 * Used exactly as given, with no kebab-case conversion.
	 */
	String value();
}
