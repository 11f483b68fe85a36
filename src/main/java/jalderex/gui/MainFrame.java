/*
 * Builds and shows the application window: a horizontal split with the navigation tree and a
 * clickable info label on the left, and the chart on the right. The navigation panel is created
 * from the data root category as a field initializer, before the constructor body runs. The chart
 * panel wraps the chart held by the chart manager. The frame makes itself visible at the end of
 * the constructor, so creating it is enough to display it.
 */
package jalderex.gui;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Desktop;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.net.URI;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.WindowConstants;

import org.jfree.chart.ChartPanel;

import jalderex.chart.ChartManager;
import jalderex.data.DataManager;

@SuppressWarnings("serial")
public class MainFrame extends JFrame {
 
    /**
     * Field initializers run before the constructor body, so the tree already exists when its
     * preferred width is read to place the divider.
     */
    private NavigationPanel navigation = new NavigationPanel(DataManager.getRootCategory());
    private ChartPanel chartPanel;
    
    public MainFrame() throws Exception {
        
        // Info label
        String info = "<html>Explication and a version including more recent paper choices can be found at: <a href='http://www.paper-samples.example'>www.paper-samples.example</a> <br /> <br /> Spectral measurements and visualization performed by Alice and Bob Smith respectively.</html>";
        JLabel infoLabel = new JLabel(info);
        infoLabel.setCursor(new Cursor(Cursor.HAND_CURSOR));
        // Hyperlink support
        infoLabel.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent me) {
                try
                {
                    // A click anywhere on the label opens the fixed address in the system browser;
                    // any failure, such as a platform without desktop support, is logged and not
                    // rethrown.
                    Desktop.getDesktop().browse(new URI("http://www.paper-samples.example"));
                } catch (Exception ex)
                {
                    Logger.getLogger(MainFrame.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        });
        
        JPanel leftPanel = new JPanel();
        leftPanel.setLayout(new BorderLayout());
        leftPanel.add(navigation, BorderLayout.CENTER);
        leftPanel.add(infoLabel, BorderLayout.SOUTH);

        chartPanel = new ChartPanel(ChartManager.getChart());
        JSplitPane splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, leftPanel, chartPanel);
        splitPane.setOneTouchExpandable(true);
        // The divider starts at the tree's preferred width so the left side opens just wide enough
        // for it, and the one-touch arrows let the user collapse either side.
        splitPane.setDividerLocation((int)navigation.getPreferredSize().getWidth());
        setContentPane(splitPane);
        
        setTitle("JaldeRex");
        setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
        setSize(800, 600);
        
        // Shown last so the window appears with its content and size already in place.
        setVisible(true);
    }
}
