/*
 * Drives the shared static ChartManager through adding reads, refusing a duplicate and an
 * overflow, removing one and reusing its colour, and checks the plot's series and renderer after
 * each step. Every read here has two samples, so each charted read should give two series.
 */
package jalderex.chart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.XYItemRenderer;
import org.junit.Test;

import jalderex.data.Read;
import jalderex.data.ReadTest;

/**
 * Reads added to and removed from the chart, with their colours and line
 * styles.
 */
public class ChartManagerTest {

  @Test
  public void addsAndRemovesReadsWithTheirColours() throws Exception {
    XYPlot plot = ChartManager.getChart().getXYPlot();
    XYItemRenderer renderer = plot.getRenderer();
    List<Read> reads = new ArrayList<Read>();
    for (int i = 0; i < 20; i++) {
      // Three meta lines, a skipped line, wavelengths 400 and 410 nm, then samples W and B.
      reads.add(ReadTest.read("read " + i, "m\nm\nm\n-\n\t400nm\t410nm\nW\t0.8\t0.9\nB\t0.7\t0.8\n"));
    }
    Read first = reads.get(0);
    Read second = reads.get(1);
    try {
      assertTrue(ChartManager.addRead(first));
      assertEquals(2, plot.getDataset().getSeriesCount());
      assertEquals(ChartManager.getColor(first), renderer.getSeriesPaint(0));
      assertEquals(ChartManager.getColor(first), renderer.getSeriesPaint(1));
      // Both samples of one read share its colour but differ in line style.
      assertNotEquals(renderer.getSeriesStroke(0), renderer.getSeriesStroke(1));
      assertFalse(ChartManager.addRead(first));

      assertTrue(ChartManager.addRead(second));
      assertNotEquals(ChartManager.getColor(first), ChartManager.getColor(second));
      for (int i = 2; i < 19; i++) {
        assertTrue(ChartManager.addRead(reads.get(i)));
      }
      // Nineteen reads fit; the twentieth is refused.
      assertFalse(ChartManager.addRead(reads.get(19)));

      Color freed = ChartManager.getColor(first);
      ChartManager.removeRead(first);
      assertNull(ChartManager.getColor(first));
      // Eighteen reads remain at two series each, 18 × 2 = 36, and the second read's series move
      // up to index 0.
      assertEquals(36, plot.getDataset().getSeriesCount());
      assertEquals(ChartManager.getColor(second), renderer.getSeriesPaint(0));
      assertTrue(ChartManager.addRead(reads.get(19)));
      assertEquals(freed, ChartManager.getColor(reads.get(19)));
    } finally {
      // The chart is static and shared with other tests, so every read is taken off again even
      // when an assertion fails.
      for (Read read : reads) {
        ChartManager.removeRead(read);
      }
    }
  }
}
