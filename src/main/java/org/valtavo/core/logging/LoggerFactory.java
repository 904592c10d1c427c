package org.valtavo.core.logging;

import java.text.MessageFormat;
import java.util.logging.Level;

import org.valtavo.logging.Logger;

/**
 * Hands out Loggers over java.util.logging, named after the class: trace is FINEST, debug FINE,
 * warn WARNING and error SEVERE. A message is formatted only when its level is on.
 */
public class LoggerFactory {

	public static Logger getLogger(Class<?> clazz) {
		final java.util.logging.Logger jul = java.util.logging.Logger.getLogger(clazz.getName());
		return new Logger() {

			private void log(Level level, Throwable t, String message, Object[] args) {
				if (jul.isLoggable(level)) {
					jul.log(level, MessageFormat.format(message, args), t);
				}
			}

			public boolean isDebug() {
				return jul.isLoggable(Level.FINE);
			}

			public void trace(String message, Object... args) {
				log(Level.FINEST, null, message, args);
			}

			public void debug(String message, Object... args) {
				log(Level.FINE, null, message, args);
			}

			public void debug(Throwable t, String message, Object... args) {
				log(Level.FINE, t, message, args);
			}

			public void warn(String message, Object... args) {
				log(Level.WARNING, null, message, args);
			}

			public void warn(Throwable t, String message, Object... args) {
				log(Level.WARNING, t, message, args);
			}

			public void error(Throwable t, String message, Object... args) {
				log(Level.SEVERE, t, message, args);
			}
		};
	}
}
