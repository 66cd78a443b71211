/*
 * Supplies a logger factory and that factory's class name as a string.
 */
package me.DorleTo.ParrotAnnouncer.slf4j.spi;

import me.DorleTo.ParrotAnnouncer.slf4j.ILoggerFactory;

public interface LoggerFactoryBinder {
	
	ILoggerFactory getLoggerFactory();
	
	String getLoggerFactoryClassStr();
	
}
