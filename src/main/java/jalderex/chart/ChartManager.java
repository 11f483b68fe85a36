package jalderex.chart;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Stroke;
import java.awt.geom.Line2D;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.LegendItem;
import org.jfree.chart.LegendItemCollection;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.axis.NumberTickUnit;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.XYItemRenderer;
import org.jfree.chart.renderer.xy.XYSplineRenderer;
import org.jfree.data.Range;
import org.jfree.data.xy.XYSeries;
import org.jfree.data.xy.XYSeriesCollection;

import jalderex.data.Read;
import jalderex.data.Sample;

/**
 * Holds the chart and manages that contains different visual representations
 * ({@link Read} items). Changing wherein a specific {@link Read} is shown on
 * the chart, and each of its representing visuals.
 *
 */
public class ChartManager {

  private static int LINE_WIDTH = 2;
  /** Initialize default sample names. */
  private static String[] sampleNames = {"Print side + W", "Print side + B", "Back side + B"};
  /** Initialize default colors. */
  private static Color[] nominalColors = new Color[]{new Color(255, 0, 0), new Color(40, 200, 40),
    new Color(255, 255, 0), new Color(0, 0, 255), new Color(165, 42, 42),
    new Color(255, 192, 203), new Color(255, 165, 0), new Color(160, 32, 240),
    new Color(0, 255, 255), new Color(228, 26, 28), new Color(55, 126, 184),
    new Color(77, 175, 74), new Color(152, 78, 163), new Color(255, 127, 0),
    new Color(27, 158, 119), new Color(217, 95, 2), new Color(117, 112, 179),
    new Color(231, 41, 138), new Color(102, 166, 30)};
  /** The chart itself. */
  private static JFreeChart chart;
  /** The collection of each pre-loaded item to be shown on the {@link #chart}. */
  private static XYSeriesCollection dataset;
  /** The series shown on the chart for each {@link Read}. */
  private static Map<Read, List<XYSeries>> readToData;
  /** Know which color represents each file on the chart. */
  private static Map<Read, Color> readToColor;

  /**
   * Show a selected {@link Read} alongside those previously activated.
   *
   * @param read Selected sample item.
   * @return True if it was activated. False if already shown or cap reached.
   */
  public static boolean addRead(Read read) {
    // Called first so the maps exist even if no chart was requested yet.
    getChart();
    // The cap equals the palette size (19), so while it holds, the colour search below always
    // finds an unused colour. Each shown read keeps exactly one.
    boolean added = !readToData.containsKey(read) && readToData.size() < nominalColors.length;
    if (added) {
      Color color = null;
      /* Find a color that is not in use yet.
       * When you find one, set it and get out. */
      for (Color candidateColor : nominalColors) {
        if (!readToColor.containsValue(candidateColor)) {
          color = candidateColor;
          break;
        }
      }
      readToColor.put(read, color);
      // Read guarantees one frequency per intensity, so j stays within this list.
      List<Integer> frequencies = read.getFrequencies();
      List<XYSeries> seriesList = new ArrayList<XYSeries>();
      for (Sample sample : read.getSamples()) {
        /* Active data collection. */
        XYSeries series = new XYSeries(read.getName() + " (" + sample.getName() + ")");
        int j = 0;
        for (Double y : sample.getIntensities()) {
          /* Go through all the data points. */
          series.add(frequencies.get(j).intValue(), y * 100);
          j++;
        }
        /* Save active data, to be shown.. */
        seriesList.add(series);
        dataset.addSeries(series);
      }
      readToData.put(read, seriesList);
      // Adding series can shift dataset indices, so paint and stroke are reassigned for every
      // shown read.
      updateSeries();
    }
    return added;
  }

  /** Process received added or removed data.. */
  private static void updateSeries() {
    // Renderer settings are keyed by series index, not by series object.
    XYItemRenderer renderer = chart.getXYPlot().getRendererForDataset(dataset);
    for (Read read : readToData.keySet()) {
      Color color = readToColor.get(read);
      List<XYSeries> seriesList = readToData.get(read);
      int i = 0;
      for (XYSeries series : seriesList) {
        // Indices are looked up on every update because removing a read moves later series down,
        // e.g. the series at index 5 becomes index 2 after three earlier ones are removed.
        int index = dataset.getSeries().indexOf(series);
        renderer.setSeriesPaint(index, color);
        // Stroke follows the sample's position within its read, so the first sample of every read
        // is solid.
        renderer.setSeriesStroke(index, getSampleStroke(i));
        i++;
      }
    }
    /* Tell canvas to refresh. */
    chart.fireChartChanged();
  }

  /**
   * Create the nominal stroke (line) value for a {@link Sample}.
   *
   * @param sampleIndex Index of the sample. Used with an overstretched modulo
   * operation.
   * @return The calculated facing stroke value. Top line is the 0 index.
   */
  private static Stroke getSampleStroke(int sampleIndex) {
    Stroke result = null;
    /* Attempt to process the sample index as would the UI show it. */
    sampleIndex %= sampleNames.length;
    switch (sampleIndex) {
      case 0:
        result = new BasicStroke(LINE_WIDTH);
        break;
      case 1:
        // Dash pattern 8 on, 8 off.
        result = new BasicStroke(LINE_WIDTH, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL, 0, new float[]{8}, 0);
        break;
      case 2:
        // Dash pattern 2 on, 2 off, giving a dotted line.
        result = new BasicStroke(LINE_WIDTH, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL, 0, new float[]{2}, 0);
        break;
    }
    return result;
  }

  /**
   * Remove a {@link Read} previously selected to be shown in the chart.
   *
   * @param read The read to stop showing.
   */
  public static void removeRead(Read read) {
    getChart();
    if (readToData.containsKey(read)) {
      List<XYSeries> seriesList = readToData.get(read);
      for (XYSeries series : seriesList) {
        // Series must leave the dataset before the maps are cleared, otherwise they would stay on
        // the chart with no colour.
        dataset.removeSeries(series);
      }
      readToData.remove(read);
      // Freeing the colour lets the next added read reuse it.
      readToColor.remove(read);
      updateSeries();
    }
  }

  /**
   * Facilitator where all file data to be conveyed on the graph is prepared
   * ahead. It formats the visual representation by allocating and modifying
   * each necessary parameter before the canvas is shown.
   *
   * @return The chart, created on first use.
   */
  public static JFreeChart getChart() {
    // Built lazily once. Every public method calls this first so the static state exists.
    if (chart == null) {
      dataset = new XYSeriesCollection();
      readToData = new HashMap<Read, List<XYSeries>>();
      readToColor = new HashMap<Read, Color>();

      /* Create chart with all the gathered information above. */
      chart = ChartFactory.createXYLineChart(
              null, // Chart Title
              "Wavelength (nm)", // XAxis Label
              "Reflection (%)", // YAxis Label
              dataset, // Dataset
              PlotOrientation.VERTICAL, // Plot
              true, // include legend
              true, // tool tips
              false // generate URLs?
              );
      XYPlot plot = chart.getXYPlot();

      NumberAxis rangeAxis = (NumberAxis) plot.getRangeAxis();
      /* Replace nominal x-axis handler with a customized version, fit for this
       * visual process. */
      WavelengthAxis domainAxis = new WavelengthAxis(plot.getDomainAxis().getLabel());
      plot.setDomainAxis(domainAxis);

      // Without these, auto range would stretch down to zero and squash the 370 to 740 nm and 60
      // to 110 % bands.
      domainAxis.setAutoRangeIncludesZero(false);
      domainAxis.setLabelFont(rangeAxis.getLabelFont());
      domainAxis.setTickLabelFont(rangeAxis.getTickLabelFont());
      rangeAxis.setAutoRangeIncludesZero(false);
      rangeAxis.setDefaultAutoRange(new Range(60, 110));
      domainAxis.setDefaultAutoRange(new Range(370, 740));
      rangeAxis.setTickUnit(new NumberTickUnit(5));
      domainAxis.setTickUnit(new NumberTickUnit(50));

      /* Enable spline visuals rendering. */
      XYSplineRenderer renderer = new XYSplineRenderer();
      renderer.setAutoPopulateSeriesShape(false);
      // Paint comes only from setSeriesPaint in updateSeries, so a read's samples share one
      // colour.
      renderer.setAutoPopulateSeriesPaint(false);
      // Spline lines only, with no point markers.
      renderer.setBaseShapesVisible(false);
      plot.setRenderer(renderer);

      /* Change custom legend stroke representation to show what the lines
       * really look like. */
      Line2D line = new Line2D.Double(0, 0, 30, 0);
      // Fixed legend items replace the per-series legend. Only the sample line styles are listed,
      // in black, since colour identifies the read and not the sample.
      LegendItemCollection legendItems = new LegendItemCollection();
      for (int i = 0; i < sampleNames.length; i++) {
        LegendItem legenditem = new LegendItem(sampleNames[i], "-", null, null, line, getSampleStroke(i), Color.BLACK);
        legendItems.add(legenditem);
      }
      plot.setFixedLegendItems(legendItems);

      // getRendererForDataset in updateSeries finds the renderer through this dataset.
      plot.setDataset(dataset);
    }
    return chart;
  }

  /**
   * Get the active color of a {@link Read} if is present on the chart.
   *
   * @param read The data point we are check for.
   * @return Nominal color assigned at the moment.
   */
  public static Color getColor(Read read) {
    getChart();
    // Null when the read is not shown.
    return readToColor.get(read);
  }
}
