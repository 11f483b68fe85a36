package jalderex.data;

import java.util.Collections;
import java.util.List;

/**
 * Stores the values for the reflection intensities combining with the same base
 * frequency.
 *
 */
public class Sample {

  /** Tag given to describe the enumerated {@link Sample}. */
  private String name;
  /** Density shown for each wavelength on as many measured events. */
  private List<Double> intensities;

  /**
   * Holding category for Reflectivity amount found at each particular point of
   * a series.
   *
   * @param name Sample method allocator.
   * @param intensities Active sample's reflection density.
   */
  public Sample(String name, List<Double> intensities) {
    this.name = name;
    // The list is stored as given, not copied.
    this.intensities = intensities;
  }

  /**
   * Fetch this sample's public name.
   *
   * @return {@link Sample}'s name.
   */
  public String getName() {
    return name;
  }

  /**
   * All the samples which were checked and stored for individual wavelength
   * spectrum points.
   *
   * @return Ordered list of the reflection intensity calculated.
   */
  public List<Double> getIntensities() {
    // A read-only view over the stored list, in the same order as the read's frequencies.
    return Collections.unmodifiableList(intensities);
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
    // Format is the name, a tab, then the bracketed list of values, as used inside a read's
    // content block.
    return name + "\t" + intensities.toString();
  }
}
