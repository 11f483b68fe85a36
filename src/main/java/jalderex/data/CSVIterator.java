package jalderex.data;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.util.Iterator;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Iterates over the tab-separated rows of a CSV source.
 */
class CSVIterator implements Iterator<String[]>, Iterable<String[]> {

  private BufferedReader reader;
  /**
   * One-row lookahead. Null means the source is exhausted.
   */
  private String[] next;

  /**
   * Create the vector from a file reference.
   *
   * @param file
   * @throws FileNotFoundException
   */
  public CSVIterator(File file) throws FileNotFoundException {
    reader = new BufferedReader(new FileReader(file));
    // Reads ahead at once so hasNext is correct before the first next.
    readNext();
  }

  /**
   * Create the vector from a stream input reading method.
   *
   * @param stream Previously initiated file input command.
   */
  public CSVIterator(InputStream stream) {
    reader = new BufferedReader(new InputStreamReader(stream));
    readNext();
  }

  /**
   * Get the next row and keep it stored in the local variable to be used from
   * the next() method.
   */
  private void readNext() {
    String line;
    try {
      line = reader.readLine();
    }
    catch (IOException ex) {
      Logger.getLogger(CSVIterator.class.getName()).log(Level.SEVERE, null, ex);
      // An I/O error ends the walk with an unchecked error, as Iterator allows no checked one.
      throw new UncheckedIOException(ex);
    }
    if (line == null) {
      next = null;
    } else {
      // String.split drops trailing empty cells, so a row ending in tabs is shorter than its tab
      // count suggests.
      next = line.split("\t");
    }
  }

  /**
   * Check if there is a row after the one at the current index.
   *
   * @return True if there is. False if 'next row' is null.
   */
  @Override
  public boolean hasNext() {
    return next != null;
  }

  /**
   * Get the row at the current index. When obtained, increase the value so the
   * upcoming interactions can get the following value.
   *
   * @return The value for the current row.
   */
  @Override
  public String[] next() {
    String[] result = next;
    // Advances only after taking the current row, keeping the lookahead one row ahead.
    readNext();
    return result;
  }

  @Override
  public void remove() {
    throw new UnsupportedOperationException("Not allowed to edit CSV file.");
  }

  @Override
  public Iterator<String[]> iterator() {
    // Returns itself, so a for-each continues from the current position and the rows can be walked
    // only once.
    return this;
  }
}
