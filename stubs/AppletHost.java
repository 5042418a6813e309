/*
 * EXAMPLE of the applet host's part (no applet host runs here; see README): an AppletStub that
 * answers getParameter from name=value arguments, then init(), and the applet shown in a frame.
 *
 * Run from the project root, after the build:
 *   java -cp target/classes stubs/AppletHost.java list=http://fieldservers.example/data1/Field_Server_List.xml
 */
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JFrame;

import net.minofen.fieldserver.viewer.FieldServerImageViewerMain;

@SuppressWarnings("removal")
public class AppletHost {

    public static void main(String[] args) throws Exception {
        Map<String, String> parameters = new HashMap<>();
        for (String a : args) {
            int i = a.indexOf('=');
            if (i > 0) parameters.put(a.substring(0, i), a.substring(i + 1));
        }
        URL base = new URL("http://fieldservers.example/");
        FieldServerImageViewerMain applet = new FieldServerImageViewerMain();
        applet.setStub(new AppletStub() {
            public boolean isActive() { return true; }
            public URL getDocumentBase() { return base; }
            public URL getCodeBase() { return base; }
            public String getParameter(String name) { return parameters.get(name); }
            public AppletContext getAppletContext() { return null; }
            public void appletResize(int width, int height) { }
        });
        applet.init();

        JFrame frame = new JFrame("FieldServerImageViewerMain (applet)");
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.getContentPane().add(applet);
        frame.pack();
        frame.setVisible(true);
        applet.start();
    }
}
