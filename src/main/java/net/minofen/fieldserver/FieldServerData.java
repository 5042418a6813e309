/*
 * Field server whose profile also carries an Inner_Param section listing sensors, each with a
 * title and a unit. Its SAX handler extends the base one: it takes the first element inside
 * Inner_Param, and each element after a sensor closes, as a sensor name, collects Title and Unit
 * beneath it, and hands everything else to the base handler. endDocument first lets the base
 * handler finish the common fields, then publishes the sensors. Current data is a page named after
 * the server, and one day's data is an XML file under a month folder.
 */
package net.minofen.fieldserver;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import net.minofen.amf.xml.XMLUtilities;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * フィールドサーバ(データ)のクラスです。
 *
 * プロフィール情報（パラメータ、基本データ、センサ仕様）を読み込みます。
 */
public class FieldServerData extends FieldServer {

    /**
     * Section whose child elements are sensors; each child's tag name is used as the sensor name.
     */
    protected static final String INNER_PARAM = "Inner_Param";

    protected static final String TITLE = "Title";
    protected static final String UNIT = "Unit";

    /**
     * Set only by parsing; stays null if no parse reaches endDocument or innerparam.
     */
    private FieldServerSensor[] sensor;


    //=============================================================================
    // コンストラクタ

    public FieldServerData(URL url, String group) throws IOException {
        super(url, group);
    }

    public FieldServerData(File file, String group) throws IOException {
        super(file, group);
    }

    //=============================================================================
    // プロファイルを読み込みます。

    protected void readProfileDOM(InputStream is) {
        // Returns early on a null stream; any parse failure is printed rather than thrown, unlike
        // the base DOM method.
        if (is == null) {
            System.out.println("InputStream is = null.");
            return;
        }

        try {
            Element root = XMLUtilities.readXML(is).getDocumentElement();

            // Same order as the base: parameter before basicdata, so the name is set when
            // setInterval builds the data list URL.
            parameter(XMLUtilities.getElement(root, PARAMETER, 0));
            basicdata(XMLUtilities.getElement(root, BASIC_DATA, 0));
            innerparam(XMLUtilities.getElement(root, INNER_PARAM, 0));
        } catch (Exception e) { //XMLException, IOException,
            System.out.println(e);
        }
    }

    protected void innerparam(Element el) {
        // センサ関係
        NodeList nl = el.getChildNodes();

        List<FieldServerSensor> list = new ArrayList<FieldServerSensor>();
        for (int i = 0; i < nl.getLength(); i++) {
            Node node = nl.item(i);
            // Child nodes with content are taken as sensors; whitespace text nodes and empty
            // elements are skipped.
            if (node.hasChildNodes()) { // TEXTノードなどを省く
                String sensorName = node.getNodeName();
                list.add(sensor(el, sensorName));
            }
        }
        sensor = list.toArray(new FieldServerSensor[0]);
    }

    private FieldServerSensor sensor(Element el, String sensorName) {
        // Looks up the first child with this tag, so two sensors sharing a tag name both read the
        // first one's Title and Unit.
        el = XMLUtilities.getElement(el, sensorName, 0);
        String title = XMLUtilities.getNodeValue(el, TITLE); // タイトル
        String unit = XMLUtilities.getNodeValue(el, UNIT); // 単位

        return new FieldServerSensor(sensorName, title, unit);
    }

    protected DefaultHandler createFieldServerProfileHandler() {
        return new FieldServerProfileHandlerFS();
    }

    protected class FieldServerProfileHandlerFS extends FieldServerProfileHandler {

        /**
         * bInnerParam marks the sensor section; bFirst means the next start tag names a sensor.
         */
        private boolean bInnerParam;
        private boolean bFirst;

        /**
         * Shadows the outer name; the base handler's parameter method still writes the outer
         * field.
         */
        private String name = ""; // センサーの名称
        private String title = ""; // タイトル
        private String unit = ""; // 単位

        private List<FieldServerSensor> sensor = new ArrayList<FieldServerSensor>();

        /**
         * The handler is created from readProfile in the superclass constructor; endDocument sets
         * sensor, which has no initializer so that the value set there is kept.
         */
        protected FieldServerProfileHandlerFS() {
            super();
        }

        //-------------------------------------------------------------------------
        // 開始/終了タグ間

        // 開始タグ
        public void startElement(String uri, String sName, String qName, Attributes attrs) throws SAXException {
            // Sensor name tags are not passed to the base handler, so tagName keeps its value
            // until a Title or Unit tag sets it.
            if (qName.equals(INNER_PARAM)) {
                bInnerParam = true;
                bFirst = true; // 次の要素をセンサーの名称とする
            } else if (bFirst) { // センサーの名称
                name = qName;
                bFirst = false;
            } else {
                super.startElement(uri, sName, qName, attrs);
            }
        }

        protected void characters(String str) {
            // Inside Inner_Param, text goes only to title and unit; bCharacter is cleared here
            // because the base characters method is skipped.
            if (bInnerParam) {
                innerparam(str);
                bCharacter = false;
            } else {
                super.characters(str);
            }
        }

        // 終了タグ
        public void endElement(String uri, String sName, String qName) throws SAXException {
            if (qName.equals(INNER_PARAM)) {
                bInnerParam = false;
                bFirst = false;
            } else if (qName.equals(name)) {
                sensor.add(new FieldServerSensor(name, title, unit));

                bFirst = true;
                name = "";
                title = "";
                unit = "";
            } else {
                super.endElement(uri, sName, qName);
            }
        }

        //-------------------------------------------------------------------------
        // startDocument()の後に呼び込まれる

        public void endDocument() throws SAXException {
            // The base conversion runs first; the collected list is then copied to the outer
            // field, so a profile without Inner_Param gives an empty array.
            super.endDocument();

            FieldServerData.this.sensor = sensor.toArray(new FieldServerSensor[0]);
        }

        //-------------------------------------------------------------------------
        // その他

        protected void innerparam(String str) {
            // Title and Unit follow the same replace-then-append rule for split text as the base
            // setters.
            if (tagName.equals(TITLE)) {
                title = (bCharacter ? "" : title) + str;
            } else if (tagName.equals(UNIT)) {
                unit = (bCharacter ? "" : unit) + str;
            }
        }
    }

    /**
     * Returns the stored array itself, or null when no parse has set it.
     */
    public FieldServerSensor[] listSensors() {
        return sensor;
    }

    /**
     * CurrentDataのURLを取得します。
     */
    public URL getCurrentDataURL() {
        String url = "";
        try {
            // Resolves <base><name>_now.htm against the profile directory; returns null if the URL
            // is malformed.
            url = getBaseURL() + getName() + "_now.htm";
            return new URL(url);
        } catch (MalformedURLException e) {
            System.out.println(e + "URL:" + url);
        }
        return null;
    }

    /**
     * OneDayDataのURLを取得します。
     */
    public URL getOneDayDataURL(Calendar cal) {
        String url = "";
        try {
            // The pattern yields a month folder and a day file, so the URL is
            // <base>yyyyMM/yyyyMMdd.xml for the calendar's instant formatted in the default time
            // zone.
            DateFormat df1 = new SimpleDateFormat("yyyyMM/yyyyMMdd");
            String filename = df1.format(cal.getTime());
            url = getBaseURL() + filename + ".xml";
            return new URL(url);
        } catch (MalformedURLException e) {
            System.out.println(e + "URL:" + url);
        }
        return null;
    }
}
