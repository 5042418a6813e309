package net.minofen.amf.text;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

/**
 * This is the comma delimited values parser.
 * The value containing comma is enclosed with double quotation marks (").
 */
public class CSVParser {

	private String[] line;

	/**
	 * Creates an instance of a parser to parse the comma delimited values
	 * in the specified string. Lines are separated by newline characters.
	 * @param line	lines of comma delimited values
	 */
	public CSVParser(String line) {
		this.line = line(line);
	}

	/**
	 * Creates an instance of a parser to parse the comma delimited values
	 * from the specified input stream.
	 * @param in	an input stream containing (a few lines of) comma delimited values
	 * @throws IOException	 if an I/O error occurs in the getting line from the stream
	 */
	public CSVParser(InputStream in) throws IOException {
		this.line = line(in);
	}

	/**
	 * StringTokenizer skips empty tokens, so blank lines vanish here while the stream constructor
	 * keeps them; a "\r" before "\n" stays at the end of each line.
	 */
	private String[] line(String s) {
		StringTokenizer st = new StringTokenizer(s, "\n");
		List<String> v = new ArrayList<String>();
		while (st.hasMoreTokens()) {
			v.add(st.nextToken());
		}
		return v.toArray(new String[0]);
	}

	/**
	 * Reads with the platform default charset and closes the stream when done, so the caller
	 * cannot reuse it.
	 */
	private String[] line(InputStream in) throws IOException {
		List<String> v = new ArrayList<String>();
		BufferedReader br = new BufferedReader(new InputStreamReader(in));
		String s;
		while ((s = br.readLine()) != null) {
			v.add(s);
		}
		br.close();
		return v.toArray(new String[0]);
	}

	/**
	 * Parses the comma delimited values into the string.
	 * @return a string of parsed values
	 */
	public String[][] parseString() {
		// Rows may differ in length; each row has as many cells as its own line has fields.
		String[][] sss = new String[line.length][];
		for (int i = 0; i < line.length; i++) {
			sss[i] = parse(line[i]);
		}
		return sss;
	}

	/**
	 * Parses the comma delimited values into the integer.
	 * @return an integer array of parsed values
	 * @throws NumberFormatException if the value is not a numerical format
	 */
	public int[][] parseInt() throws NumberFormatException {
		// The first cell that is not an integer aborts the whole parse; surrounding spaces also
		// make parseInt fail.
		String[][] sss = parseString();
		int[][] iii = new int[sss.length][];
		for (int i = 0; i < sss.length; i++) {
			iii[i] = new int[sss[i].length];
			for (int j = 0; j < sss[i].length; j++) {
				iii[i][j] = Integer.parseInt(sss[i][j]);
			}
		}
		return iii;
	}

	/**
	 * Parses the comma delimited values into the integer array.
	 * @param emptyValue the value to be put if a value cannot be parsed
	 * @return an integer of parsed values
	 */
	public int[][] parseInt(int emptyValue) {
		// Unparsable cells, including empty ones such as in "1,,3", become emptyValue: with -1
		// that row gives {1, -1, 3}.
		String[][] sss = parseString();
		int[][] iii = new int[sss.length][];
		for (int i = 0; i < sss.length; i++) {
			iii[i] = new int[sss[i].length];
			for (int j = 0; j < sss[i].length; j++) {
				try {
					iii[i][j] = Integer.parseInt(sss[i][j]);
				} catch (NumberFormatException nfe) {
					iii[i][j] = emptyValue;
				}
			}
		}
		return iii;
	}

	/**
	 * Parses the comma delimited values into the double.
	 * @return a double array of parsed values
	 * @throws NumberFormatException if the value is not a numerical format
	 */
	public double[][] parseDouble() throws NumberFormatException {
		// Empty cells throw NumberFormatException here; use parseDouble(double) to tolerate them.
		String[][] sss = parseString();
		double[][] ddd = new double[sss.length][];
		for (int i = 0; i < sss.length; i++) {
			ddd[i] = new double[sss[i].length];
			for (int j = 0; j < sss[i].length; j++) {
				ddd[i][j] = Double.parseDouble(sss[i][j]);
			}
		}
		return ddd;
	}

	/**
	 * Parses the comma delimited values into the double array.
	 * @param emptyValue the value to be put if a value cannot be parsed
	 * @return a double of parsed values
	 */
	public double[][] parseDouble(double emptyValue) {
		String[][] sss = parseString();
		double[][] ddd = new double[sss.length][];
		for (int i = 0; i < sss.length; i++) {
			ddd[i] = new double[sss[i].length];
			for (int j = 0; j < sss[i].length; j++) {
				try {
					ddd[i][j] = Double.parseDouble(sss[i][j]);
				} catch (NumberFormatException nfe) {
					ddd[i][j] = emptyValue;
				}
			}
		}
		return ddd;
	}

	/**
	 * Parses a line of comma delimited values into the string array.
	 * @param line	a line of comma delimited values
	 * @return a string array of parsed values
	 */
	protected String[] parse(String line) {
		// Only one pair of outer quotes is stripped, and doubled quotes inside a field are kept as
		// they stand. An empty line gives an empty array.
		List<String> v = new ArrayList<String>();
		int length = line.length();
		int offset = 0;
		int comma = nextComma(line, offset);
		while (offset < length) {
			String s = line.substring(offset, comma);
			if (s.length() > 0 && s.charAt(0) == '"' && s.charAt(s.length() - 1) == '"') {
				s = s.substring(1, s.length() - 1);
			}
			v.add(s);
			// Steps past the comma; at the end of the line comma equals length, so offset ends up
			// at length + 1 and the loop stops.
			offset = comma + 1;
			comma = nextComma(line, offset);
		}
		// The loop never sees the empty field after a trailing comma, so it is added here: "a,b,"
		// gives {"a", "b", ""}.
		if (length > 0 && line.charAt(length - 1) == ',') {
			v.add("");
		}
		return v.toArray(new String[0]);
	}

	/**
	 * Returns the index of the next comma outside quotes, or the line length if none. An unclosed
	 * quote makes the rest of the line one field.
	 */
	private int nextComma(String line, int i) {
		int k = i;
		int length = line.length();
		boolean q = false;
		while (k < length) {
			char c = line.charAt(k);
			if (!q && c == ',') {
				break;
			} else if (c == '"') {
				q = !q;
			}
			k++;
		}
		return k;
	}
}
