/*
 * Accepts a whole logging event object instead of separate message arguments.
 */
package me.DorleTo.ParrotAnnouncer.slf4j.spi;

import me.DorleTo.ParrotAnnouncer.slf4j.event.LoggingEvent;

public interface LoggingEventAware {
	
	void log(LoggingEvent event);
  
}
