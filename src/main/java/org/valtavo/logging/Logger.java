package org.valtavo.logging;

/**
 * Logging facade used by the providers. Messages carry java.text.MessageFormat placeholders such
 * as {0}, filled from the arguments.
 */
public interface Logger {

	public boolean isDebug();

	public void trace(String message, Object... args);

	public void debug(String message, Object... args);

	public void debug(Throwable t, String message, Object... args);

	public void warn(String message, Object... args);

	public void warn(Throwable t, String message, Object... args);

	public void error(Throwable t, String message, Object... args);
}
