package jalderex.chart;

import org.jfree.chart.axis.NumberAxis;

/**
 * The chart's domain axis: the wavelength in nm.
 */
@SuppressWarnings("serial")
public class WavelengthAxis extends NumberAxis {

  /**
   * Create the axis.
   *
   * @param label The axis label.
   */
  public WavelengthAxis(String label) {
    super(label);
  }
}
