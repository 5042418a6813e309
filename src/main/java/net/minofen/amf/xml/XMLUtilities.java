package net.minofen.amf.xml;

import java.io.File;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * XMLを扱う便利メソッドを提供する．
 */
public class XMLUtilities {

    /**
     * 標準のSAXParserを取得します．
     * @return 標準のSAXParser．
     * @throws ParserConfigurationException パーサーで設定エラーが生じた時．
     * @throws SAXException SAXを扱う時にエラーが生じた時．
     */
    public static SAXParser getSAXParser() throws ParserConfigurationException, SAXException {
        SAXParserFactory spf = SAXParserFactory.newInstance();
        // 外部エンティティを読み込まない
        spf.setFeature("http://xml.org/sax/features/external-general-entities", false);
        // With both external entity features off, a document that declares external entities is
        // parsed without fetching them.
        spf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        return spf.newSAXParser();
    }

    /**
     * XMLファイルを読み込む．
     *
     * @param xmlFile 名前
     * @return Documentオブジェクト
     * @throws XMLException XMLを扱う時にエラーが生じた時．
     */
    public static Document readXML(String xmlFile) throws XMLException {
        // The string is taken as a file path, not as XML text.
        return readXML(new File(xmlFile));
    }

    /**
     * XMLファイルを読み込む．
     *
     * @param xmlFile ファイル
     * @return Documentオブジェクト
     * @throws XMLException XMLを扱う時にエラーが生じた時．
     */
    public static Document readXML(File xmlFile) throws XMLException {
        try {
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            // 外部エンティティを読み込まない
            dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
            dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            DocumentBuilder db = dbf.newDocumentBuilder();
            // Any failure, including a missing file or a feature the parser does not support,
            // surfaces only as XMLException wrapping the original exception.
            return db.parse(xmlFile);
        } catch (Exception e) {
            throw new XMLException(e);
        }
    }

    /**
     * XMLのストリームを読み込む．
     *
     * @param is InputStreamオブジェクト
     * @return Documentオブジェクト
     * @throws XMLException XMLを扱う時にエラーが生じた時．
     */
    public static Document readXML(InputStream is) throws XMLException {
        try {
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            // 外部エンティティを読み込まない
            dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
            dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            DocumentBuilder db = dbf.newDocumentBuilder();
            // The stream is not closed here; the caller keeps ownership of it.
            return db.parse(is);
        } catch (Exception e) {
            throw new XMLException(e);
        }
    }

    /**
     * 子要素の数を取得する．
     *
     * @param parent 親要素
     * @param tag タグ
     * @return 要素数
     */
    public static int getElementCount(Element parent, String tag) {
        // getElementsByTagName searches all descendants, not only direct children, so nested
        // elements with the same tag are counted too.
        NodeList nl = parent.getElementsByTagName(tag);
        return nl.getLength();
    }

    /**
     * 要素を取得します．
     * @param parent 親要素．
     * @param tag 要素のタグ．
     * @param index 要素のインデックス．
     * @return 要素．
     */
    public static Element getElement(Element parent, String tag, int index) {
        NodeList nl = parent.getElementsByTagName(tag);
        // An index out of range gives null rather than an exception, because NodeList.item returns
        // null there.
        return (Element) nl.item(index);
    }

    /**
     * ノードの値を取得する．
     *
     * @param parent 親要素
     * @param tag タグ
     * @return 値
     */
    public static String getNodeValue(Element parent, String tag) {
        return getNodeValue(parent, tag, 0);
    }

    /**
     * ノードの値を取得する．
     *
     * @param parent 親要素
     * @param tag 要素のタグ
     * @param index 要素のインデックス
     * @return 値
     */
    public static String getNodeValue(Element parent, String tag, int index) {
        Element e = getElement(parent, tag, index);
        if (e == null) {
            // A missing element gives an empty string, so callers cannot tell it apart from an
            // element with empty text.
            return "";
        }
        Node n = e.getFirstChild();
        // Only the first child is read, so text split by a comment or a nested element returns
        // just its first part.
        return (n == null) ? "" : n.getNodeValue();

    }

    /**
     * 属性値を取得する．
     *
     * @param parent 親要素
     * @param tag 要素のタグ
     * @param attribute 属性名
     * @return 属性値
     */
    public static String getAttribute(Element parent, String tag, String attribute) {
        return getAttribute(parent, tag, 0, attribute);
    }

    /**
     * 属性値を取得する．
     *
     * @param parent 親要素
     * @param tag 要素のタグ
     * @param index 要素のインデックス
     * @param attribute 属性名
     * @return 属性値
     */
    public static String getAttribute(Element parent, String tag, int index, String attribute) {
        Element e = getElement(parent, tag, index);
        // A missing element or a missing attribute both give an empty string.
        return (e != null) ? e.getAttribute(attribute) : "";
    }
}
