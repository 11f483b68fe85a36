/*
 * Starts the program through Main and inspects the visible window it opens. It then builds a
 * NavigationPanel on the bundled categories and checks how tree selection puts reads on and takes
 * them off the shared chart. The chart is static, so the @After step removes the reads of the
 * top-level categories after each test.
 */
package jalderex.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Frame;

import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.jfree.chart.ChartPanel;
import org.junit.After;
import org.junit.Test;

import jalderex.Main;
import jalderex.chart.ChartManager;
import jalderex.data.Category;
import jalderex.data.DataManager;
import jalderex.data.Read;

/**
 * The main window as the program starts it, and the navigation tree.
 */
public class GuiTest {

    /** Takes every bundled read off the chart again. */
    @After
    public void clearChart() throws Exception {
        for (Category category : DataManager.getRootCategory().getSubCategories()) {
            for (Read read : category.getReads()) {
                ChartManager.removeRead(read);
            }
        }
    }

    @Test
    public void startOpensTheMainFrame() throws Exception {
        Main.main(new String[0]);
        Frame frame = null;
        // Other frames may exist, so only a visible one titled JaldeRex counts as the main window.
        for (Frame candidate : Frame.getFrames()) {
            if ("JaldeRex".equals(candidate.getTitle()) && candidate.isVisible()) {
                frame = candidate;
            }
        }
        assertNotNull(frame);
        // The content pane is expected to be a split pane, with a panel holding the
        // NavigationPanel on the left and a ChartPanel of the shared chart on the right.
        JSplitPane split = (JSplitPane)((MainFrame)frame).getContentPane();
        assertTrue(((JPanel)split.getLeftComponent()).getComponent(0) instanceof NavigationPanel);
        assertEquals(ChartManager.getChart(), ((ChartPanel)split.getRightComponent()).getChart());
        frame.dispose();
    }

    @Test
    public void treeSelectionDrivesTheChart() throws Exception {
        Category root = DataManager.getRootCategory();
        Category office = root.getSubCategories().get(0);
        Category components = root.getSubCategories().get(1);
        // Building the panel should already chart every Paper Components read and no Office Papers
        // read.
        JTree tree = (JTree)new NavigationPanel(root).getViewport().getView();
        for (Read read : components.getReads()) {
            assertNotNull(ChartManager.getColor(read));
        }
        for (Read read : office.getReads()) {
            assertNull(ChartManager.getColor(read));
        }

        DefaultMutableTreeNode rootNode = (DefaultMutableTreeNode)tree.getModel().getRoot();
        DefaultMutableTreeNode officeNode = (DefaultMutableTreeNode)rootNode.getChildAt(0);
        TreePath officePath = new TreePath(officeNode.getPath());
        // A category node cannot be selected, so its path does not stay in the selection.
        tree.addSelectionPath(officePath);
        assertFalse(tree.isPathSelected(officePath));

        DefaultMutableTreeNode readNode = (DefaultMutableTreeNode)rootNode.getChildAt(1).getChildAt(0);
        // Deselecting the first read node under Paper Components takes that read off the chart, so
        // it loses its colour.
        tree.removeSelectionPath(new TreePath(readNode.getPath()));
        assertNull(ChartManager.getColor((Read)readNode.getUserObject()));
    }
}
