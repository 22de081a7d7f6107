/*
 * Receives uploaded log batches and raw text from the cloud logger.
 */
package org.ixvarex.env.app.log;

interface LogSink {
    void upload(String lines);

    void writeRaw(String lines);
}
