package net.minofen.fieldserver;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;

public class FieldServerListTest {

    @Test
    public void serversComeSortedAndAnUnreadableProfileIsLeftOut() throws Exception {
        String site = FieldServerListTest.class.getResource("/site").toString();
        String list = new String(Files.readAllBytes(Paths.get(FieldServerListTest.class.getResource("/site/Field_Server_List.xml").toURI())), "UTF-8");
        File file = File.createTempFile("Field_Server_List", ".xml");
        file.deleteOnExit();
        Files.write(file.toPath(), list.replace("SITE", site).getBytes("UTF-8"));

        FieldServerList fsl = new FieldServerList(file.toURI().toURL());
        assertArrayEquals(new String[]{"Test01", "Test_Cam", "Other_Cam"}, names(fsl.listFieldServers()));
        assertArrayEquals(new String[]{"Test_Cam", "Other_Cam"}, names(fsl.listFieldServers(FieldServerList.FIELD_SERVER_IMAGE)));
    }

    @Test
    public void anUnreadableListGivesNoServers() throws Exception {
        FieldServerList fsl = new FieldServerList(FieldServerListTest.class.getResource("/site").toURI().resolve("missing/List.xml").toURL());
        assertEquals(0, fsl.listFieldServers().length);
    }

    private static String[] names(FieldServer[] servers) {
        String[] names = new String[servers.length];
        for (int i = 0; i < servers.length; i++) names[i] = servers[i].getName();
        return names;
    }
}
