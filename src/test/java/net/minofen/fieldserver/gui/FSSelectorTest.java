package net.minofen.fieldserver.gui;

import static org.junit.Assert.assertSame;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.util.concurrent.CountDownLatch;

import net.minofen.fieldserver.FSImageListTest;
import net.minofen.fieldserver.FieldServer;
import net.minofen.fieldserver.FieldServerImage;
import net.minofen.fieldserver.FieldServerList;

import org.junit.Test;

public class FSSelectorTest {

    @Test
    public void aListSetWhileLoadingTakesTheNextSelection() throws Exception {
        // A list URL whose reading never ends, so the loader is still running.
        URL list = new URL(null, "waiting:list", new URLStreamHandler() {
            protected URLConnection openConnection(URL u) {
                return new URLConnection(u) {
                    public void connect() {}
                    public InputStream getInputStream() throws java.io.IOException {
                        try {
                            new CountDownLatch(1).await();
                        } catch (InterruptedException e) {}
                        throw new java.io.IOException("stopped");
                    }
                };
            }
        });
        FSSelector selector = new FSSelector(list, FieldServerList.FIELD_SERVER_IMAGE);
        FieldServer[] servers = {FSImageListTest.camera(),
                new FieldServerImage(FSImageListTest.class.getResource("/site/other/Other_Cam_Profile.xml"), "other")};
        selector.setFieldServers(servers);
        // The new list selects its first server; the other one is picked next.
        FieldServer next = selector.getSelectedFieldServer() == servers[0] ? servers[1] : servers[0];
        selector.setSelectedFieldServer(next);
        assertSame(next, selector.getSelectedFieldServer());
    }
}
