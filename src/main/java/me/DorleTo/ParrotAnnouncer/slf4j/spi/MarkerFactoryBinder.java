/*
 * Supplies a marker factory and that factory's class name as a string.
 */
package me.DorleTo.ParrotAnnouncer.slf4j.spi;

import me.DorleTo.ParrotAnnouncer.slf4j.IMarkerFactory;

public interface MarkerFactoryBinder {

	IMarkerFactory getMarkerFactory();
	
	String getMarkerFactoryClassStr();
	
}
