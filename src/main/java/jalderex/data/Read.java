package jalderex.data;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Offers a vector storage for an individual selectable item.
 *
 */
public class Read implements Comparable<Read> {

  /** Public name for the reference. */
  private String name;
  /** Additional information about its technical description and results. */
  private String meta;
  /* Specified amount of wavelength data points out of which the visual process
   * will be created from. */
  private List<Integer> frequencies;
  /** The result of the different reflectivity processes that occurred. */
  private List<Sample> samples;

  /**
   * Create an instance of an item completely describing a spectrum file.
   *
   * @param name Public name for the reference.
   * @param stream Raw uninterpreted information from the item to be loaded.
   * @throws Exception If the data is malformed or contains no samples.
   */
  public Read(String name, InputStream stream) throws Exception {
    this.name = name;

    frequencies = new ArrayList<Integer>();
    samples = new ArrayList<Sample>();

    /* Iterator that parses the file row by row as instructed below. */
    CSVIterator csv = new CSVIterator(stream);
    /* The first three lines contain meta data about the find. */
    meta = "";
    for (int i = 0; i < 3; i++) {
      // Only the first cell of each meta row is kept. Cells are joined with a run of spaces.
      meta += csv.next()[0] + "      ";
    }

    /* Fourth row is discarded. */
    csv.next();

    /* The fifth line is the frequency list. */
    if (csv.hasNext() == false) {
      throw new Exception("Missing frequency data.");
    }
    String[] rawFrequencies = csv.next();
    for (String rawFrequency : rawFrequencies) {
      // Empty cells, such as the leading cell above the sample-name column, are skipped, so the
      // frequency count can be smaller than the cell count.
      if (rawFrequency.length() > 0) {
        if (rawFrequency.endsWith("nm") == false) {
          throw new Exception("Wrong frequency format, missing `nm':" + rawFrequency);
        } else {
          // Strips the "nm" suffix, e.g. "450nm" gives 450.
          String rawFrequencyValue = rawFrequency.substring(0, rawFrequency.length() - 2);
          Integer frequency;
          try {
            frequency = Integer.valueOf(rawFrequencyValue);
          }
          catch (NumberFormatException ex) {
            throw new Exception("Wrong frequency integer notation: " + rawFrequencyValue);
          }
          frequencies.add(frequency);
        }
      }
    }

    /* The remaining lines hold each sample's intensities per wavelength. */
    for (String[] row : csv) {
      // Rows with at most one cell, such as blank lines, carry no intensities and are ignored.
      if (row.length > 1) {
        String sampleName = row[0];
        // Each sample row must hold its name plus exactly one value per frequency. ChartManager
        // indexes frequencies by intensity position and depends on this.
        if (row.length - 1 != frequencies.size()) {
          throw new Exception("Frequency to intensity mismatch: " + Arrays.toString(row));
        } else {
          List<Double> intensities = new ArrayList<Double>();
          for (int i = 1; i < row.length; i++) {
            String rawIntensity = row[i];
            Double intensity;
            try {
              intensity = Double.valueOf(rawIntensity);
            }
            catch (NumberFormatException ex) {
              throw new Exception("Intensity has wrong decimal format: " + rawIntensity);
            }
            intensities.add(intensity);
          }
          samples.add(new Sample(sampleName, intensities));
        }
      }
    }

    // A file with frequencies but no sample rows is rejected, so every loaded read has at least
    // one series.
    if (samples.isEmpty()) {
      throw new Exception("Contains no sample data.");
    }
  }

  /**
   * Get the {@link Read}'s public name.
   *
   * @return Public ID for this ref.
   */
  public String getName() {
    return name;
  }

  /**
   * Ability to access the building up meta information.
   *
   * @return Build up meta string.
   */
  public String getMeta() {
    return meta;
  }

  /**
   * Cached and now static frequencies for the wavelengths that this read holds.
   *
   * @return Constant structured list for all the wavelengths.
   */
  public List<Integer> getFrequencies() {
    // A read-only view. Callers cannot change the parsed axis values.
    return Collections.unmodifiableList(frequencies);
  }

  /**
   * All the reflectivity samples which were checked and stored for this read.
   *
   * @return Complete list of the samples that are set to be shown for the item.
   */
  public List<Sample> getSamples() {
    return Collections.unmodifiableList(samples);
  }

  /**
   * This object's name representative.
   *
   * @return The object's name.
   */
  @Override
  public String toString() {
    return name;
  }

  /**
   * Ommit any metadata contact and get only the reflectivity information for
   * the specific item.
   *
   * @return Textual information in a data point-centered mode.
   */
  public String toContentString() {
    StringBuilder result = new StringBuilder();
    result.append("BEGIN READ `");
    result.append(name);
    result.append("'\n");
    result.append("Frequency\t");
    result.append(frequencies);
    result.append("\n");
    for (Sample sample : samples) {
      result.append(sample.toContentString());
      result.append("\n");
    }
    result.append("END READ `");
    result.append(name);
    result.append("`");

    return result.toString();
  }

  @Override
  public int compareTo(Read t) {
    return AlphanumComparator.staticCompare(name, t.name);
  }
}
