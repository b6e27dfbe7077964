package app.writer;

import java.io.IOException;

/**
 * Writes single values; each call returns a writer for further calls.
 */
public interface NamedChainWriter {
  /**
   * Unlike ChainedWriter, values here are written without a name.
   */
  NamedChainWriter putString(String value) throws IOException;
  NamedChainWriter putFlag(boolean value) throws IOException;
}
