/*
 * Logger factory that ignores the requested name and always returns the single shared NOP logger
 * instance.
 */
package me.DorleTo.ParrotAnnouncer.slf4j.nop;

import me.DorleTo.ParrotAnnouncer.slf4j.ILoggerFactory;
import me.DorleTo.ParrotAnnouncer.slf4j.Logger;

public class NOPLoggerFactory implements ILoggerFactory {

    public Logger getLogger(String name) {
        return me.DorleTo.ParrotAnnouncer.slf4j.helpers.NOPLogger.NOP_LOGGER;
    }

}
