/*
 * Shows categories and reads as a tree and turns tree selection into chart membership: selecting a
 * read adds it to the chart manager, and deselecting removes it. The tree is built recursively
 * from the root category. While it is built, the category named "Paper Components" is remembered,
 * and the constructor selects its children, which charts them at startup. Right-click toggles a
 * row's selection, and category rows are deselected as soon as they are selected. The cell
 * renderer draws each selected read's chart color as a small square icon and shows the read's
 * metadata as a tool tip.
 */
package jalderex.gui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics2D;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.ToolTipManager;
import javax.swing.UIManager;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import jalderex.chart.ChartManager;
import jalderex.data.Category;
import jalderex.data.Read;

@SuppressWarnings("serial")
public class NavigationPanel extends JScrollPane {
    
    private Category rootCategory;
    private JTree tree;
    /**
     * Set only by categoryTree; the constructor needs a category with that name to exist,
     * otherwise this stays null when it is used to expand the path.
     */
    private DefaultMutableTreeNode componentsNode;
    
    public NavigationPanel(Category rootCategory) {
        this.rootCategory = rootCategory;
        // Tree
        tree = new JTree(categoryTree(rootCategory));
        tree.addMouseListener(new NavigationTreeClickListener());
        tree.addTreeSelectionListener(new NavigationTreeSelectionListener());
        tree.setCellRenderer(new NavigationTreeCellRenderer());
        // A JTree shows the tool tips its renderer sets only after it is registered with the
        // shared tool tip manager.
        ToolTipManager.sharedInstance().registerComponent(tree);
        // Add all items in the component category
        tree.expandPath(new TreePath(componentsNode.getPath()));
        // The selection listener is already registered, so each selection added here goes through
        // valueChanged and calls ChartManager.addRead.
        Enumeration children = componentsNode.children();
        while (children.hasMoreElements()) {
            DefaultMutableTreeNode child = (DefaultMutableTreeNode)children.nextElement();
            tree.addSelectionPath(new TreePath(child.getPath()));
        }
        
        // Panel
        setBackground(UIManager.getColor("Panel.background"));
        // With the tree transparent, the scroll pane's panel background shows through; horizontal
        // scrolling is disabled and long labels are clipped.
        tree.setOpaque(false);
        setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        setViewportView(tree);
    }
    
    // Creates a tree starting with a category as root
    private TreeNode categoryTree(Category category) {
        // Reads are added before sub-categories, so read nodes come first under each category
        // node.
        DefaultMutableTreeNode result = new DefaultMutableTreeNode(category);
        // Reads
        for (Read read : category.getReads()) {
            result.add((MutableTreeNode)readTree(read));
        }
        // Sub-categories
        for (Category subCategory : category.getSubCategories()) {
            result.add((MutableTreeNode)categoryTree(subCategory));
        }
        // TODO: this is hack
        if (category.toString().equals("Paper Components"))
            componentsNode = result;
        
        return result;
    }
    
    private TreeNode readTree(Read read) {
        return new DefaultMutableTreeNode(read);
    }
        
    // Right click toggles the state of the tree node
    private class NavigationTreeClickListener extends MouseAdapter {
        
        @Override
        public void mousePressed(MouseEvent evt) {
            // The closest row is used, so a click on the empty area below the rows still picks the
            // nearest row.
            TreePath clickedPath = tree.getClosestPathForLocation(evt.getX(), evt.getY());
            if (evt.getButton() == MouseEvent.BUTTON3) {
                if (tree.isPathSelected(clickedPath)) {
                    tree.removeSelectionPath(clickedPath);
                }
                else {
                    // addSelectionPath keeps the other selected paths, so right-clicks build a
                    // multi-selection, while left-clicks keep the default JTree behavior.
                    tree.addSelectionPath(clickedPath);
                }
            }
        }
    }

    // Updates the charts whenever the selection changes
    private class NavigationTreeSelectionListener implements TreeSelectionListener {
        
        @Override
        public void valueChanged(TreeSelectionEvent tse) {
            // Deselections are handled before selections
            
            // Separate selections from deselections
            List<TreePath> addPaths = new ArrayList<TreePath>();
            // Removals are handled first. For example, a left-click that moves the selection from
            // read A to read B first removes A from the chart, then adds B.
            List<TreePath> removePaths = new ArrayList<TreePath>();
            for(TreePath path : tse.getPaths()) {
                if (tse.isAddedPath(path))
                    addPaths.add(path);
                else
                    removePaths.add(path);
            }
            // Create an ordered list of paths
            List<TreePath> orderedPaths = new ArrayList<TreePath>();
            orderedPaths.addAll(removePaths);
            orderedPaths.addAll(addPaths);
            for(TreePath path : orderedPaths) {
                DefaultMutableTreeNode node = (DefaultMutableTreeNode)path.getLastPathComponent();
                Object item = node.getUserObject();
                if (item instanceof Category) {
                    // Removing the path fires a nested event that only reports the category's
                    // removal, which this branch ignores.
                    if (tse.isAddedPath(path)) {
                        // Categories are static
                        tree.removeSelectionPath(path);
                    }
                } else if (item instanceof Read) {
                    if (tse.isAddedPath(path)) {
                        boolean success = ChartManager.addRead((Read)item);
                        // Deselect reads that could not be added to the chart
                        if (!success)
                            tree.removeSelectionPath(path);
                    } else {
                        ChartManager.removeRead((Read)item);
                    }
                }
            }
        }
    }
    
    // Custom tree node renderer with support for tool tips and legend colors
    private class NavigationTreeCellRenderer extends DefaultTreeCellRenderer {
        
        /**
         * Taken from the default leaf icon at construction; it restores unselected reads and sets
         * the size of the legend squares.
         */
        private Icon baseIcon = getLeafIcon();
        
        public NavigationTreeCellRenderer() {
        }
        
        // Overrides and extends the default implementation
        @Override
        public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded, boolean leaf, int row, boolean hasFocus) {
            String toolTip = null;
            if (value != null && value instanceof DefaultMutableTreeNode) {
                DefaultMutableTreeNode node = (DefaultMutableTreeNode)value;
                // Leave nodes other than reads unchanged
                if (node.getUserObject() instanceof Read) {
                    Read read = (Read)node.getUserObject();
                    // Icon - show legend color in selected leaf tree nodes
                    if (selected)
                        setLeafIcon(createLegendIcon(read));
                    else
                        setLeafIcon(baseIcon);
                    // Tool tip
                    toolTip = read.getMeta();
                }
            }
            // A null value clears a tool tip left over from the previous read row.
            setToolTipText(toolTip);
            
            // Parent class handles all the rest
            return super.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, hasFocus);
        }
        
        // Create a small square with the legend color for a specific read
        private Icon createLegendIcon(Read read) {
            Color color = ChartManager.getColor(read);
            // The square's side is the smaller icon dimension; a 16×14 icon gives a 14×14 square.
            int size = Math.min(baseIcon.getIconWidth(), baseIcon.getIconHeight());
            BufferedImage image = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
            // Without a color, the new image keeps its default black pixels.
            if (color != null) {
                Graphics2D g = image.createGraphics();
                g.setPaint(color);
                // The fill leaves the last row and column blank, and the outline over 0 to size-1
                // covers them, giving a black border inside the image.
                g.fillRect(0, 0, size - 1, size - 1);
                g.setPaint(Color.BLACK);
                g.drawRect(0, 0, size - 1, size - 1);
            }
            return new ImageIcon(image);
        }
    }
}
