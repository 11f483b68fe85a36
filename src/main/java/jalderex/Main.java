package jalderex;

import jalderex.gui.MainFrame;

/**
 * Starts the program by opening its main window.
 */
public class Main {

    /**
     * Open the {@link MainFrame}.
     *
     * @param args Not used.
     * @throws Exception If the bundled data cannot be loaded.
     */
    public static void main(String[] args) throws Exception {
        new MainFrame();
    }
}
