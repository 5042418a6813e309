/*
 * Starts the field-server image viewer as an application and builds its main component from three
 * parameters: a field-server list URL, a profile URL and a group. createModel picks the viewer
 * class from which of these are present and usable.
 */
package net.minofen.fieldserver.viewer;

import java.awt.Component;
import java.net.MalformedURLException;
import java.net.URL;

import net.minofen.amf.gui.AppMain;
import net.minofen.fieldserver.FieldServerImage;

/**
 * FieldServerの画像ビューアのメインクラスであるため、
 * 本スーパークラスである{@link AppMain}のJavaDocを参照されたい。<p>
 *
 * 次のパラメータを持つ。<br>
 * <br>
 * list : FieldServerのリストを示すURL<br>
 * profile : 初期表示するFieldServerを示すURL<br>
 * group : 初期表示するFieldServerのグループ<br>
 *
 * @see AppMain
 */
public class FieldServerImageViewerMain
	extends AppMain
{
	/**
	 * メインメソッド。
	 *
	 * @param args 起動時引数
	 */
	public static void main(String[] args)
	{
		// AppMain drives the application and calls createModel to get the component to show.
		application(new FieldServerImageViewerMain(), args);
	}

	/**
	 * パラメータから表示用コンポーネントを作成する。<p>
	 *
	 * <i>list</i>, <i>profile</i>, <i>group</i>の順で取得する。
	 *
	 * @return 画像ビューアのコンポーネント
	 */
	protected Component createModel()
	{
		// FieldServer profile
		String list = parameter.getProperty("list");
		String profile = parameter.getProperty("profile");
		String group = parameter.getProperty("group");

		// A bad or failing profile only prints its stack trace and leaves fsData null, so a viewer
		// is still built.
		FieldServerImage fsData = null;
		if (profile != null && !profile.isEmpty())
		{
			try
			{
				fsData = new FieldServerImage(new URL(profile), group);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}

		// With a list, the extended viewer gets both the list and the starting profile, which may
		// be null.
		if (list != null && !list.isEmpty())
		{
			try
			{
				URL url = new URL(list);
				return new FieldServerImageViewer2(url, fsData);
			}
			catch (MalformedURLException e)
			{
				// A malformed list URL falls through to the empty extended viewer at the end.
				System.out.println(e);
			}
		}
		else if (fsData != null)
		{
			// With a profile but no list, the plain viewer is used, since there is no list to
			// select from.
			return new FieldServerImageViewer(fsData);
		}

		// Reached with no usable parameters or a malformed list URL.
		return new FieldServerImageViewer2();
	}

	/**
	 * このメソッドは空である。
	 */
	protected void setParameters()
	{
	}

	/**
	 * The three parameter names that createModel reads.
	 */
	protected String[] getKeys()
	{
		return new String[]{
			"list", "profile", "group"
		};
	}
}
