/*
 * Loads a field server's XML profile from a URL and exposes its name, observation interval, data
 * period, installation place and condition, along with URLs derived from where the profile lives.
 * Constructing an object parses the profile at once, by default through the SAX handler, whose
 * endDocument converts the collected text into field values; the DOM methods do the same from a
 * parsed tree. While parsing, setInterval fetches the data list document next to the profile, so
 * the name must already be known and one construction can read two documents. Subclasses supply
 * the current and one-day data URLs and may replace the handler.
 */
package net.minofen.fieldserver;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;

import net.minofen.amf.data.DataNotFoundException;
import net.minofen.amf.xml.XMLException;
import net.minofen.amf.xml.XMLUtilities;
import net.minofen.physical.Duration;
import net.minofen.physical.DurationUnit;
import net.minofen.physical.Interval;
import net.minofen.physical.Period;

import org.w3c.dom.Element;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * フィールドサーバの抽象クラスです。
 *
 * プロファイルを読み込み、名称や観測間隔、期間、設置場所などを解析します。
 */
public abstract class FieldServer implements Comparable<FieldServer>, Serializable {

    /**
     * Top-level section tags; the SAX handler switches modes on these, and the DOM path reads the
     * first element of each.
     */
    protected static final String PARAMETER = "Parameter";
    protected static final String BASIC_DATA = "Basic_Data";

    protected static final String NAME = "Name";
    protected static final String INTERVAL = "Interval";
    protected static final String START_DATE = "Start_Date";
    protected static final String END_DATE = "End_Date";
    protected static final String STANDARD_TIME = "Standard_Time";

    /**
     * Child tags of Location: ja and en hold the facility names, ja2 and en2 the addresses.
     */
    protected static final String JA = "ja";
    protected static final String JA2 = "ja2";
    protected static final String EN = "en";
    protected static final String EN2 = "en2";

    /**
     * Latitude and Longitude take precedence; GPS_N and GPS_E are read only as fallbacks.
     */
    protected static final String LATITUDE = "Latitude";
    protected static final String GPS_N = "GPS_N";
    protected static final String LONGITUDE = "Longitude";
    protected static final String GPS_E = "GPS_E";

    protected static final String CONDITION = "Condition";

    protected static final String ADMIN_NAME = "Name";
    protected static final String ADMIN_EMAIL = "E-mail";

    /**
     * Element name of each entry in the data list document.
     */
    protected static final String FILE = "File";

    protected URL profileURL;  // フィールドサーバ プロファイルのURL
    protected String group;  // 分類フォルダ

    // Parameter部分
    protected String name = ""; // 名称
    /**
     * Stays one hour when the profile has no usable Interval value.
     */
    protected Duration duration = Duration.ONE_HOUR; // データ観測時間間隔
    // Basic_Data部分
    protected Period interval = new Interval(new Date(), new Date()); // 期間
    /**
     * Starts as an empty place rather than null because toString and compareTo read it even when
     * no Location was parsed.
     */
    protected FieldServerPlace place = new FieldServerPlace("", "", 0.0, 0.0, "", ""); // 設置場所
    protected String placeState = ""; // 施設の状態

    protected String adminName = ""; // 管理者の名前
    protected String adminEmail = ""; // 管理者のE-mail

    //=============================================================================
    // コンストラクタ


    protected FieldServer() {
    }

    /**
     * The profile is parsed during construction; an IOException from opening or reading it
     * propagates, while other parser errors only leave defaults in place.
     */
    protected FieldServer(URL url, String group) throws IOException {
        this.group = group == null ? "" : group;
        profileURL = url;
        readProfile();
    }

    /**
     * Same as the URL constructor, with the file converted to a URL first.
     */
    protected FieldServer(File file, String group) throws IOException {
        this.group = group == null ? "" : group;
        try {
            profileURL = file.toURL();
        } catch (MalformedURLException e) {
            System.out.println(e);
        }
        readProfile();
    }

    //=============================================================================
    // プロファイルを読み込みます。

    protected void readProfile() throws IOException {
        // try-with-resources closes the stream whether or not parsing succeeds.
        try (InputStream is = profileURL.openStream()) {
            readProfileSAX(is);
        } catch (IOException e) {
            // I/O failures are rethrown so the constructors fail; any other exception, such as a
            // SAX or parser configuration error, is printed and the fields keep whatever values
            // were set before the failure.
            throw e;
        } catch (Exception e) {
            System.out.println(e + ": " + profileURL);
        }
    }

    /**
     * parameter must run before basicdata, because basicdata calls setInterval, which builds the
     * data list URL from the name.
     */
    protected void readProfileDOM(InputStream is) throws XMLException, IOException {
        Element root = XMLUtilities.readXML(is).getDocumentElement();

        parameter(XMLUtilities.getElement(root, PARAMETER, 0));
        basicdata(XMLUtilities.getElement(root, BASIC_DATA, 0));
    }

    /**
     * Interval holds seconds, so a value of 600 becomes a ten-minute Duration; a value that does
     * not parse as a number leaves duration unchanged.
     */
    protected void parameter(Element el) {
        name = XMLUtilities.getNodeValue(el, NAME); // 名称
        // データ観測時間間隔：秒を取得
        try {
            String val = XMLUtilities.getNodeValue(el, INTERVAL);
            duration = new Duration(Double.parseDouble(val), DurationUnit.SECOND);
        } catch (NumberFormatException e) {
        }
    }

    protected void basicdata(Element el) {
        // Profile dates use slashes, unlike the yyyyMMdd stamps on data file names; an unparseable
        // date stays null and setInterval then relies on the file list for that bound.
        DateFormat df = new SimpleDateFormat("yyyy/MM/dd");
        Date start = null;
        Date end = null;
        try {
            start = df.parse(XMLUtilities.getNodeValue(el, START_DATE));
        } catch (ParseException e) {
        }
        try {
            end = df.parse(XMLUtilities.getNodeValue(el, END_DATE));
        } catch (ParseException e) {
        }
        setInterval(start, end); // 期間

        // 設置場所
        Element location = XMLUtilities.getElement(el, "Location", 0);
        // Without a Location element the place set at construction or by an earlier parse is kept,
        // but placeState is still overwritten below.
        if (location != null) {
            String ja = XMLUtilities.getNodeValue(location, JA); // 施設名(日本語)
            String en = XMLUtilities.getNodeValue(location, EN); // 施設名(英語)
            String ja2 = XMLUtilities.getNodeValue(location, JA2); // 住所(日本語)
            String en2 = XMLUtilities.getNodeValue(location, EN2); // 住所(英語)
            double latitude; // 緯度
            // angle throws NumberFormatException only from its decimal branch, so GPS_N is tried
            // only when Latitude has three or more digits after its first dot and still fails to
            // parse; if both fail, latitude is 0.
            try {
                // 緯度：度分秒形式の場合があるのでdouble型に変換
                latitude = angle(XMLUtilities.getNodeValue(location, LATITUDE));
            } catch (NumberFormatException e) {
                try {
                    latitude = angle(XMLUtilities.getNodeValue(location, GPS_N));
                } catch (NumberFormatException ex) {
                    latitude = 0;
                }
            }
            double longitude; // 経度
            try {
                // Same fallback order as latitude, using GPS_E and then 0.
                longitude = angle(XMLUtilities.getNodeValue(location, LONGITUDE));
            } catch (NumberFormatException e) {
                try {
                    longitude = angle(XMLUtilities.getNodeValue(location, GPS_E));
                } catch (NumberFormatException ex) {
                    longitude = 0;
                }
            }
            // FieldServerPlace takes the English value before the Japanese one, for both the name
            // and the address.
            place = new FieldServerPlace(en, ja, latitude, longitude, en2, ja2);
        }

        placeState = XMLUtilities.getNodeValue(el, CONDITION); // 施設の状態
    }

    /**
     * 度分秒形式の角度を度に変換して返します。
     */
    public static double angle(String deg) {
        // Splits on dots into at most four parts, each part after the first being a further
        // base-60 fraction of the one before; with the limit, a fourth part keeps any further dots
        // and then fails to parse.
        String[] arr = deg.split("\\.", 4);

        // 小数点以下が3桁以上なら10進数の度とみなす
        if (arr.length >= 2 && arr[1].length() > 2) {
            // For example, 35.6917 is returned as is, while 35.5 is read as 35 degrees 5 minutes.
            return Double.parseDouble(deg);
        }

        int[] num = new int[arr.length];
        for (int i = 0; i < arr.length; i++) {
            // A part that is not an integer counts as 0 instead of throwing.
            try { num[i] = Integer.parseInt(arr[i]); } catch (NumberFormatException e) { }
        }

        double val = 0;
        // Folds from the last part: for 35.41.30 the parts are 35, 41 and 30, giving 30, then 41 +
        // 30/60 = 41.5, then 35 + 41.5/60 ≈ 35.6917.
        for (int i = num.length-1; i >= 0; i--) {
            val = num[i] + val / 60;
        }

        return val;
    }

    /**
     * パーサを実行します。(SAX)
     */
    protected void readProfileSAX(InputStream is) throws ParserConfigurationException, SAXException, IOException {
        // The parse drives whatever createFieldServerProfileHandler returns, so subclasses change
        // what is collected by overriding that factory.
        SAXParser parser = XMLUtilities.getSAXParser();
        parser.parse(is, createFieldServerProfileHandler());
    }

    protected DefaultHandler createFieldServerProfileHandler() {
        return new FieldServerProfileHandler();
    }

    /**
     * Collects text per tag while parsing and converts it in endDocument, except name and
     * placeState, which it writes straight into the outer fields.
     */
    protected class FieldServerProfileHandler extends DefaultHandler {

        /**
         * bParameter and bBasicData mark which section is open; bCharacter is true from a start
         * tag until the first text chunk after it.
         */
        protected boolean bParameter;
        protected boolean bBasicData;
        protected boolean bCharacter;

        /**
         * Tag of the innermost open element other than the two section tags; inner end tags reset
         * it to empty so text between elements is ignored.
         */
        protected String tagName = "";

        /**
         * Raw strings held until endDocument; coordinates stay null when absent so that the
         * fallback tags can be detected.
         */
        private String interval; // Period
        private String start, end;
        private String placeNameJA = "", placeNameEN = "";
        private String placeAddressJA = "", placeAddressEN = "";
        private String gpsN;
        private String gpsE;
        private String latitude;
        private String longitude;

        // 開始タグ
        public void startElement(String uri, String sName, String qName, Attributes attrs) throws SAXException {
            // Parameter and Basic_Data only toggle modes and leave tagName as it is; every other
            // tag becomes the current field and arms bCharacter.
            if (qName.equals(PARAMETER)) {
                bParameter = true;
            } else if (qName.equals(BASIC_DATA)) {
                bBasicData = true;
            } else {
                tagName = qName;
                bCharacter = true;
            }
        }

        // 開始/終了タグ間
        public void characters(char[] ch, int start, int length) throws SAXException {
            characters(new String(ch, start, length));
        }
        /**
         * SAX may deliver one element's text in several chunks: the first chunk after a start tag
         * replaces the stored value and later chunks append, which each setter below does with its
         * bCharacter test.
         */
        protected void characters(String str) {
            if (bParameter) {
                parameter(str);
            } else if (bBasicData) {
                basicdata(str);
            }
            // Cleared after every chunk, even outside both sections, so only the first chunk after
            // a start tag resets a value.
            bCharacter = false;
        }

        protected void parameter(String str) {
            if (tagName.equals(NAME)) {
                // Writes the outer name field, not a handler field.
                name = (bCharacter ? "" : name) + str;
            } else if (tagName.equals(INTERVAL)) {
                interval = (bCharacter ? "" : interval) + str;
            }
        }

        protected void basicdata(String str) {
            if (tagName.equals(START_DATE)) {
                start = (bCharacter ? "" : start) + str;
            } else if (tagName.equals(END_DATE)) {
                end = (bCharacter ? "" : end) + str;
            } else if (tagName.equals(JA)) {
                placeNameJA = (bCharacter ? "" : placeNameJA) + str;
            } else if (tagName.equals(JA2)) {
                placeAddressJA = (bCharacter ? "" : placeAddressJA) + str;
            } else if (tagName.equals(EN)) {
                placeNameEN = (bCharacter ? "" : placeNameEN) + str;
            } else if (tagName.equals(EN2)) {
                placeAddressEN = (bCharacter ? "" : placeAddressEN) + str;
            } else if (tagName.equals(GPS_N)) {
                gpsN = (bCharacter ? "" : gpsN) + str;
            } else if (tagName.equals(GPS_E)) {
                gpsE = (bCharacter ? "" : gpsE) + str;
            } else if (tagName.equals(LATITUDE)) {
                latitude = (bCharacter ? "" : latitude) + str;
            } else if (tagName.equals(LONGITUDE)) {
                longitude = (bCharacter ? "" : longitude) + str;
            } else if (tagName.equals(CONDITION)) {
                placeState = (bCharacter ? "" : placeState) + str;
            }
        }

        // 終了タグ
        public void endElement(String uri, String sName, String qName) throws SAXException {
            // Section end tags do not touch tagName; the inner end tags have already reset it.
            if (qName.equals(PARAMETER)) {
                bParameter = false;
            } else if (qName.equals(BASIC_DATA)) {
                bBasicData = false;
            } else {
                tagName = "";
            }
        }

        /**
         * Runs once after the whole profile, so every value's text is complete before conversion;
         * an unparseable interval leaves duration unchanged.
         */
        public void endDocument() throws SAXException {
            // データ観測時間間隔
            try {
                if (interval != null)
                    duration = new Duration(Double.parseDouble(interval), DurationUnit.SECOND);
            } catch (NumberFormatException e) { }

            // 期間
            Date startDate = null;
            Date endDate = null;
            DateFormat df = new SimpleDateFormat("yyyy/MM/dd");
            try {
                if (start != null) startDate = df.parse(start);
            } catch (ParseException e) {
            }
            try {
                if (end != null) endDate = df.parse(end);
            } catch (ParseException e) {
            }
            // Called only after name has been collected, since setInterval fetches the data list
            // through a URL built from the name.
            setInterval(startDate, endDate);

            // 緯度経度
            double lat = 0, lng = 0;
            try {
                // Latitude wins over GPS_N when both are present; when neither is present the
                // value is 0, and a NumberFormatException also leaves 0.
                lat = latitude != null ? angle(latitude) :
                      gpsN != null ? angle(gpsN) : 0;
            } catch (NumberFormatException e) { }
            try {
                lng = longitude != null ? angle(longitude) :
                      gpsE != null ? angle(gpsE) : 0;
            } catch (NumberFormatException e) { }

            // 場所
            place = new FieldServerPlace(placeNameEN, placeNameJA, lat, lng, 
                    placeAddressEN, placeAddressJA);
        }
    }

    //=============================================================================
    // アクセッサ

    public String getName() {
        return name;
    }

    public String getGroup() {
        return group;
    }

    /**
     * Observation interval from the profile, one hour by default.
     */
    public Duration getResolution() {
        return duration;
     }

    /**
     * May be null when neither the data list nor the profile yields a start date.
     */
    public Period getInterval() {
        return interval;
    }

    /**
     * intervalを取得して設定します。
     */
    protected void setInterval(Date start, Date end) {
        // XMLデータファイルのリストからデータ存在期間を取得
        String[] list;
        try {
            // The list comes back sorted, so entry 0 is the earliest file and the last entry the
            // latest; any failure to fetch or parse it is treated as an empty list.
            list = listDataFilenames();
        } catch (DataNotFoundException e) {
            list = new String[0];
        }

        DateFormat df = new SimpleDateFormat("yyyyMMdd");
        Date first = null;
        Date last = null;
        if (list.length > 0) {
            try {
                // Each name must start with an eight-character yyyyMMdd stamp; a stamp that does
                // not parse leaves the bound unset.
                first = df.parse(list[0].substring(0, 8));
            } catch (ParseException e) {
            }
        }
        first = (first != null) ? first : start; // ファイル名から取得できなければプロファイルの開始日

        // The end is taken from the files only when there are at least two; with one file, last
        // stays null and the profile end date is used.
        if (list.length > 1) {
            try {
                last = df.parse(list[list.length-1].substring(0, 8));
            } catch (ParseException e) {
            }
        }

        if (last != null) {
            Calendar now = Calendar.getInstance();
            Calendar lastCal = (Calendar)now.clone();
            lastCal.setTime(last);
            // A latest file stamped with today's date clears last, so the period below is built
            // without an end.
            if ((now.get(Calendar.YEAR) == lastCal.get(Calendar.YEAR))
                && (now.get(Calendar.MONTH) == lastCal.get(Calendar.MONTH))
                && (now.get(Calendar.DATE) == lastCal.get(Calendar.DATE))) {
                last = null;
            }
        } else {
            // Without a usable file stamp the profile end date is used, which may itself be null.
            last = end;
        }

        // 期間を設定
        if (first == null) interval = null;
        else if (last == null) interval = new Period(first, true);
        else interval = new Interval(first, last);
    }

    public FieldServerPlace getPlace() {
        return place;
    }

    public String getPlaceState() {
        return placeState;
    }

    /**
     * プロファイルURLからbaseURLを取得して返します。
     */
    protected String getBaseURL() {
        // Keeps everything up to and including the last slash, so a profile at .../a/b/X.xml gives
        // .../a/b/; the web page, data list and current-data URLs are resolved against it.
        String url = profileURL.toString();
        return url.substring(0, url.lastIndexOf("/") + 1);
    }

    public URL getProfileURL() {
        return profileURL;
    }

    public abstract URL getCurrentDataURL();
    public abstract URL getOneDayDataURL(Calendar date);


    /**
     * サムネイルのURLを取得します。
     */
    public URL getImageURL() {
        // Goes one directory above the base: .../a/b/ becomes .../a/b and then .../a/, giving
        // .../a/jpg/s_<name>.jpg; returns null if that is not a valid URL.
        String baseUrl = getBaseURL();
        String path = baseUrl.substring(0, baseUrl.lastIndexOf("/"));
        baseUrl = path.substring(0, path.lastIndexOf("/") + 1); // 1階層さかのぼる
        String url = baseUrl + "jpg/s_" + name + ".jpg";
        URL imageURL = null;
        try {
            imageURL = new URL(url);
        } catch (MalformedURLException e) {
            System.out.println(e + "URL:" + url);
        }
        return imageURL;
    }

    public URL getWebURL() {
        // Returns <base><name>.htm, or null when the URL is malformed.
        String url = "";
        try {
            url = getBaseURL() + name + ".htm";
            return new URL(url);
        } catch (MalformedURLException e) {
            System.out.println(e + "URL:" + url);
        }
        return null;
    }

    public URL getDataListURL() {
        String name = this.name;
        // The search is case-insensitive and cuts at the first match, so Foo_Cam2 and Foo both
        // look up Foo_List.xml.
        int n = name.toLowerCase().indexOf("_cam"); // カメラの場合
        if (n >= 0) {
            name = name.substring(0, n);
        }
        String url = getBaseURL() + name + "_List.xml";
        try {
            return new URL(url);
        } catch (MalformedURLException e) {
            System.out.println(e + "URL:" + url);
        }
        return null;
    }

    //=============================================================================
    // その他

    public String toString() {
        // Renders as [group] name (place).
        StringBuffer sb = new StringBuffer();
        sb.append("[").append(group).append("] ")
          .append(name).append(" (").append(place.toString()).append(")");
        return sb.toString();
    }

    /**
     * 比較しやすくするためのメソッドです。
     * ソートがかかりやすいようにします。
     */
    public int compareTo(FieldServer fs) {
        // Orders by concrete class name first, then by place using its own compareTo, then by
        // group and name.
        int val = getClass().getName().compareTo(fs.getClass().getName());
        if (val == 0) val = place.compareTo(fs.getPlace());
        if (val == 0) val = group.compareTo(fs.getGroup());
        if (val == 0) val = name.compareTo(fs.getName());
        return val;
    }

    /**
     * 読み込んだプロファイルのDataListから全てのデータファイルのファイル名のリストを
     * 取得して返します。
     */
    public String[] listDataFilenames() throws DataNotFoundException {
        // Fails with DataNotFoundException when no data list URL can be built.
        URL url = getDataListURL();
        if (url == null) {
            throw new DataNotFoundException("url = null");
        }

        try (InputStream is = url.openStream()) {

            String[] list = readDataListSAX(is);

            // Lexicographic order; for names beginning with yyyyMMdd this is date order, which
            // setInterval relies on.
            Arrays.sort(list);
            return list;
        } catch (DataNotFoundException e) {
            // A DataNotFoundException passes through unchanged; any other failure, including I/O
            // and parse errors, is wrapped in one.
            throw e;
        } catch (Exception e) {
            throw new DataNotFoundException(e);
        }
    }

    /**
     * DataListからXMLデータファイル名を取得します。(DOM)
     */
    private String[] readDataListDOM(InputStream is) throws DataNotFoundException {
        // Gives the same result as readDataListSAX from a DOM tree: one entry per File element, in
        // document order.
        try {
            Element el = XMLUtilities.readXML(is).getDocumentElement();
            String[] list = new String[XMLUtilities.getElementCount(el, FILE)];
            for (int i = 0; i < list.length; i++) {
                String path = XMLUtilities.getNodeValue(el, FILE, i);
                // A path dir/name.xml becomes name.xml; a value without a slash is kept whole.
                list[i] = path.substring(path.lastIndexOf("/") + 1);
            }
            return list;
        } catch (Exception e) { //XMLException, IOException
            throw new DataNotFoundException(e);
        }
    }

    /**
     * DataListからXMLデータファイル名を取得します。(SAX)
     */
    private String[] readDataListSAX(InputStream is) throws DataNotFoundException {
        try {
            SAXParser parser = XMLUtilities.getSAXParser();
            DataListHandler handler = new DataListHandler();
            parser.parse(is, handler);
            return handler.getDataList();
        } catch (Exception e) { //ParserConfigurationException, SAXException, IOException
            throw new DataNotFoundException(e);
        }
    }

    /**
     * Accumulates the text of each File element and, at its end tag, stores the part after the
     * last slash.
     */
    private class DataListHandler extends DefaultHandler {

        private List<String> list = new ArrayList<String>();

        private boolean bFile;
        private boolean bCharacter;
        private String filename = "";

        // 開始タグ
        public void startElement(String uri, String sName, String qName, Attributes attrs) throws SAXException {
            // Only File elements are tracked; text elsewhere is ignored because bFile is false
            // outside them.
            if (qName.equals(FILE)) {
                bFile = true;
                bCharacter = true;
            }
        }

        // 開始/終了タグ間
        public void characters(char[] ch, int start, int length) throws SAXException {
            String str = new String(ch, start, length);
            if (bFile) {
                // The first chunk after the start tag replaces filename, and later chunks of the
                // same element append to it.
                filename = (bCharacter ? "" : filename) + str;
                bCharacter = false;
            }
        }

        // 終了タグ
        public void endElement(String uri, String sName, String qName) throws SAXException {
            if (qName.equals(FILE)) {
                // bFile is cleared here so text between File elements is not collected into the
                // next name.
                list.add(filename.substring(filename.lastIndexOf("/") + 1));
                filename = "";
                bFile = false;
            }
        }

        /**
         * Names are in document order; listDataFilenames sorts them afterwards.
         */
        public String[] getDataList() {
            return list.toArray(new String[0]);
        }
    }

    public boolean equals(Object obj) {
        if (obj != null && obj instanceof FieldServer) {
            FieldServer fs = (FieldServer)obj;
            // Equality is by profile URL only and throws NullPointerException if this profileURL
            // is null; hashCode matches it.
            return profileURL.equals(fs.getProfileURL());
        }
        return false;
    }

    /**
     * Null-safe hash of the profile URL, consistent with equals.
     */
    public int hashCode() {
        return Objects.hashCode(profileURL);
    }

    /**
     * Compares two values of any kind: null matches only null, a Duration uses compareTo, two
     * Periods match when their starts are equal and their ends are equal or both absent, and
     * anything else uses equals.
     */
    private boolean equals(Object o1, Object o2) {
        if (o1 != null) {
            if (o1 instanceof Duration) {
                return ((Duration)o1).compareTo(o2) == 0;
            } else if (o1 instanceof Period && o2 instanceof Period) {
                Period p1 = (Period)o1;
                Period p2 = (Period)o2;
                Date day1 = p1.hasEnd() ? p1.getEnd() : null;
                Date day2 = p2.hasEnd() ? p2.getEnd() : null;

                return p1.getStart().equals(p2.getStart())
                       && ((day1 == null && day2 == null) || (day1 != null && day1.equals(day2)));
            } else {
                return o1.equals(o2);
            }
        } else {
            return o2 == null;
        }
    }
}
