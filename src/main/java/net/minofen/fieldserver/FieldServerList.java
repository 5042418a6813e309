/*
 * Reads a field-server list in XML from the default URL, a given URL or a local file, and keeps
 * the entries in two lists: Field_Server entries become FieldServerData and NetCamera entries
 * become FieldServerImage, each built from its Profile URL and Group text. The constructors parse
 * through the SAX handler, which empties both lists before reading; listFieldServerDOM fills the
 * same lists from a DOM tree. The listing methods gather one or both lists into a new array sorted
 * by FSComparator in the chosen order. Read and parse errors are printed rather than thrown, so a
 * failed load leaves the lists empty or partly filled.
 */
package net.minofen.fieldserver;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.xml.parsers.ParserConfigurationException;

import net.minofen.amf.xml.XMLException;
import net.minofen.amf.xml.XMLUtilities;

import org.w3c.dom.Element;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * <p>フィールドサーバ一覧です．</p>
 *
 * <p>フィールドサーバ一覧のXMLを読み込み，フィールドサーバ一覧を取得します．
 */
public class FieldServerList {
	
	public static final String FIELD_SERVER_DATA = "Field_Server";
	public static final String FIELD_SERVER_IMAGE = "NetCamera";
	public static final String[] ALL = {FIELD_SERVER_DATA, FIELD_SERVER_IMAGE};
	
	protected static final String PROFILE = "Profile";
	protected static final String GROUP = "Group";
	
	public static final String FIELD_SERVER_LIST_URL = "http://fieldservers.example/data1/Field_Server_List.xml";
	
	protected List<FieldServer> fsDataList = new ArrayList<FieldServer>();
	protected List<FieldServer> fsImageList = new ArrayList<FieldServer>();
	
	/**
	 * <p>FieldServerList のオブジェクトを構築します．</p>
	 */
	public FieldServerList() {
		// Any failure is printed here. If the stream cannot be opened, both lists stay empty.
		try {
			listFieldServer((new URL(FIELD_SERVER_LIST_URL)).openStream());
		} catch (Exception e) {e.printStackTrace();}
	}
	
	/**
	 * <p>指定されたURLから FieldServerList のオブジェクトを構築します．</p>
	 */
	public FieldServerList(URL url) {
		// A null URL falls back to the default list URL.
		try {listFieldServer(url != null ? url.openStream() : (new URL(FIELD_SERVER_LIST_URL)).openStream());} catch (IOException e) {e.printStackTrace();}
	}
	
	/**
	 * <p>指定されたローカルファイルから FieldServerList のオブジェクトを構築します．</p>
	 */
	public FieldServerList(File file) {
		// Only a missing file is caught here; parse errors are handled in listFieldServer.
		try {listFieldServer(new FileInputStream(file));} catch (FileNotFoundException e) {e.printStackTrace();}
	}
	
	protected void listFieldServer(InputStream is) {		
		// The stream is closed whether or not parsing succeeds.
		try (InputStream in = is) {listFieldServerSAX(in);} catch (Exception e) {e.printStackTrace();}
	}
	
	/**
	 * <p>与えられた入力ストリームのXMLからフィールドサーバー一覧を取得します．</p>
	 *
	 * @param is 入力ストリーム
	 * @exception XMLException
	 */
	protected void listFieldServerDOM(InputStream is) throws XMLException {
		// Each entry whose Profile is not a valid URL or whose server cannot be built is printed
		// and skipped, so the lists hold only entries that loaded.
		Element e = XMLUtilities.readXML(is).getDocumentElement();
		
		String profile, group;
		Element eCoverage;
		
		fsDataList = new ArrayList<FieldServer>();
		for (int i = 0; i < XMLUtilities.getElementCount(e, FIELD_SERVER_DATA); i++) {
			eCoverage = XMLUtilities.getElement(e, FIELD_SERVER_DATA, i);
			profile = XMLUtilities.getNodeValue(eCoverage, PROFILE);
			group = XMLUtilities.getNodeValue(eCoverage, GROUP);
			try {
				fsDataList.add(new FieldServerData(new URL(profile), group));
			} catch (Exception e2) {System.out.println(e2);}
		}
		
		fsImageList = new ArrayList<FieldServer>();
		for (int i = 0; i < XMLUtilities.getElementCount(e, FIELD_SERVER_IMAGE); i++) {
			eCoverage = XMLUtilities.getElement(e, FIELD_SERVER_IMAGE, i);
			profile = XMLUtilities.getNodeValue(eCoverage, PROFILE);
			group = XMLUtilities.getNodeValue(eCoverage, GROUP);
			try {
				fsImageList.add(new FieldServerImage(new URL(profile), group));
			} catch (Exception e2) {System.out.println(e2);}
		}
	}
	
	/**
	 * <p>与えられた入力ストリームのXMLからフィールドサーバー一覧を取得します．</p>
	 *
	 * @param is 入力ストリーム
	 * @exception ParserConfigurationException
	 * @exception SAXException
	 * @exception IOException
	 */
	protected void listFieldServerSAX(InputStream is) throws ParserConfigurationException,
	SAXException, IOException {
		// The handler constructor resets both lists, so each parse replaces earlier results rather
		// than adding to them.
		XMLUtilities.getSAXParser().parse(is, new FieldServerListHandler(ALL));
	}
	
	/**
	 * Tracks one entry at a time: type is set while inside an entry element, tagName names the
	 * child being read, and profile and group collect child text until the entry's end tag adds a
	 * server.
	 */
	private class FieldServerListHandler extends DefaultHandler {
		
		private Set<String> typeSet;
		
		private String tagName = "";
		
		private String type, profile, group;
		
		/**
		 * True right after a child start tag, so the first text chunk replaces the old value and
		 * later chunks append; SAX may split one text node, and "ab" sent as "a" then "b" still
		 * yields "ab".
		 */
		private boolean bCharacter;
		
		public FieldServerListHandler(String[] type) {
			fsDataList = new ArrayList<FieldServer>();
			fsImageList = new ArrayList<FieldServer>();
			typeSet = new HashSet<String>();
			for (int i = 0; i < type.length; i++) {
				typeSet.add(type[i]);
			}
		}
		
		public void startElement(String uri, String ln, String type, Attributes a)
		throws SAXException {
			// Names come from the qualified-name argument; a child tag is recorded only while an
			// entry is open, so elements outside entries are ignored.
			if (typeSet.contains(type)) this.type = type;
			else if (this.type != null) {
				this.tagName = type;
				bCharacter = true;
			}
		}
		
		public void characters(char[] ch, int start, int length)
		throws SAXException {
			String s = new String(ch, start, length);
			if (type != null) {
				// Text of other children, and whitespace read after tagName was cleared, leaves
				// profile and group untouched.
				if (tagName.equals(PROFILE)) profile = (bCharacter ? "" : profile) + s;
				else if (tagName.equals(GROUP)) group = (bCharacter ? "" : group) + s;
				
				bCharacter = false;
			}
		}
		
		public void endElement(String uri, String ln, String type)
		throws SAXException {
			// Only the entry's own end tag builds the server and closes the entry.
			if (type.equals(this.type)) {
				addFieldServer();
				this.type = null;
			}
			// Cleared on every end tag so text between children is not added to the child just
			// closed.
			tagName = "";
		}
		
		private void addFieldServer() {
			try {
				URL url = new URL(profile);
				if (type.equals(FIELD_SERVER_DATA)) {
					fsDataList.add(new FieldServerData(url, group));
				} else if (type.equals(FIELD_SERVER_IMAGE)) {
					fsImageList.add(new FieldServerImage(url, group));
				}
			} catch (Exception e) {System.out.println(e);}
			// Reset so a missing Profile or Group in the next entry is not filled from this one.
			group = null;
			profile = null;
		}
	}
	
	/**
	 * <p>フィールドサーバ一覧を取得します．</p>
	 * 
	 * @return フィールドサーバ一覧
	 */
	public FieldServer[] listFieldServers() {
		return listFieldServers(FSComparator.NORMAL);
	}
	
	/**
	 * <p>順序（FSComparator の NORMAL, PLACE, GROUP）を指定し，フィールドサーバ一覧を取得します．</p>
	 * 
	 * @param order 順序
	 * @return フィールドサーバ一覧
	 */
	public FieldServer[] listFieldServers(int order) {
		// Both types are merged before sorting, so servers of the two kinds interleave by the
		// comparator.
		FieldServer[] fss = listFieldServers(new String[] {
				FIELD_SERVER_DATA, FIELD_SERVER_IMAGE
		});
		Arrays.sort(fss, new FSComparator(order));
		return fss;
	}
	
	/**
	 * <p>指定したタイプのフィールドサーバ一覧を取得します．</p>
	 * 
	 * @param type タイプ名
	 * @return フィールドサーバ一覧
	 */
	public FieldServer[] listFieldServers(String type) {
		return listFieldServers(type, FSComparator.NORMAL);
	}
	
	/**
	 * <p>指定したタイプのフィールドサーバを順序（FSComparator の NORMAL, PLACE, GROUP）を指定し取得します．</p>
	 * 
	 * @param type タイプ名
	 * @param order 順序
	 * @return 該当フィールドサーバ列
	 */
	public FieldServer[] listFieldServers(String type, int order) {
		List<FieldServer> l = getFieldServerList(type);
		// Sorting a new array leaves the stored list in reading order.
		FieldServer[] fss = l.toArray(new FieldServer[0]);
		Arrays.sort(fss, new FSComparator(order));
		return fss;
	}
	
	/**
	 * <p>指定したタイプのフィールドサーバ一覧を取得します．</p>
	 * 
	 * @param type タイプ名
	 * @return フィールドサーバ一覧
	 */
	public FieldServer[] listFieldServers(String[] type) {
		return listFieldServers(type, FSComparator.NORMAL);
	}
	
	/**
	 * <p>指定したタイプのフィールドサーバを順序（FSComparator の NORMAL, PLACE, GROUP）を指定し取得します．</p>
	 * 
	 * @param type タイプ名
	 * @param order 順序
	 * @return 該当フィールドサーバ列
	 */
	public FieldServer[] listFieldServers(String[] type, int order) {
		List<FieldServer> l = new ArrayList<FieldServer>();
		for (int i = 0; i < type.length; i++) {
			l.addAll(getFieldServerList(type[i]));
		}
		FieldServer[] fss = l.toArray(new FieldServer[0]);
		Arrays.sort(fss, new FSComparator(order));
		return fss;
	}
	
	private List<FieldServer> getFieldServerList(String type) {
		if (type.equals(FIELD_SERVER_DATA)) return fsDataList;
		if (type.equals(FIELD_SERVER_IMAGE)) return fsImageList;
		// An unknown type name yields an empty list, so listing it returns an empty array.
		return new ArrayList<FieldServer>();
	}
}
