/*
 * Every caller shares the one Logger made when this class loads.
 */
package com.selrovel.protocol.log;

/**
 * The protocol's one logger.
 */
public class LoggerFactory {

    private static final Logger logger = new Logger();

    private LoggerFactory() {
    }

    public static Logger getLogger() {
        return logger;
    }
}
