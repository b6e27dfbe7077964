package app.writer;

import java.io.IOException;

/**
 * Writes named values of several types; each call returns a writer for further calls.
 */
public interface ChainedWriter {
  /**
   * Each put writes one named value and returns a writer, so calls can be chained.
   */
  ChainedWriter putBoolean(String name, boolean value) throws IOException;
  ChainedWriter putLong(String name, long value) throws IOException;
  ChainedWriter putInt(String name, int value) throws IOException;
  ChainedWriter putObject(String name, Object value) throws IOException;
}
