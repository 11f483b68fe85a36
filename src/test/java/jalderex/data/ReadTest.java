package jalderex.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.SequenceInputStream;
import java.io.UncheckedIOException;
import java.util.Arrays;

import org.junit.Test;

/**
 * Parsing of a read file and the errors it reports.
 */
public class ReadTest {

  /** Meta lines and the skipped fourth line of every read text below. */
  private static final String HEAD = "meta 1\tignored\nmeta 2\nmeta 3\nskipped\n";

  /**
   * Parse a read from text.
   *
   * @param name The read's name.
   * @param text The read's file content.
   * @return The parsed read.
   * @throws Exception As the read reports it.
   */
  public static Read read(String name, String text) throws Exception {
    return new Read(name, new ByteArrayInputStream(text.getBytes("UTF-8")));
  }

  @Test
  public void parsesMetaWavelengthsAndSamples() throws Exception {
    Read read = read("r", HEAD + "\t400nm\t410nm\nW\t0.5\t0.75\n\nB\t0.25\t1\n");
    assertEquals("meta 1      meta 2      meta 3      ", read.getMeta());
    assertEquals(Arrays.asList(400, 410), read.getFrequencies());
    assertEquals(2, read.getSamples().size());
    assertEquals("B", read.getSamples().get(1).getName());
    assertEquals(Arrays.asList(0.25, 1.0), read.getSamples().get(1).getIntensities());
  }

  @Test
  public void reportsMalformedData() {
    String[][] cases = {
      {"\t400\n", "missing `nm'"},
      {"\t4x0nm\n", "integer notation"},
      {"\t400nm\t410nm\nW\t0.5\n", "mismatch"},
      {"\t400nm\nW\tx\n", "decimal format"},
      {"\t400nm\n", "no sample data"},
      {"", "Missing frequency data"}};
    for (final String[] c : cases) {
      Exception ex = assertThrows(Exception.class, () -> read("r", HEAD + c[0]));
      assertTrue(ex.getMessage(), ex.getMessage().contains(c[1]));
    }
  }

  @Test(timeout = 10000)
  public void failsOnStreamError() throws Exception {
    final InputStream stream = new SequenceInputStream(
        new ByteArrayInputStream((HEAD + "\t400nm\nW\t1\n").getBytes("UTF-8")), new InputStream() {
          @Override
          public int read() throws IOException {
            throw new IOException("disk error");
          }
        });
    assertThrows(UncheckedIOException.class, () -> new Read("r", stream));
  }
}
