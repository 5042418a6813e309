/*
 * Plays back an array of images (Image, File, URL or InputStream) like a silent video player: an
 * ImagePanel shows the current frame and a slider holds its index. Every slider change, whether
 * from dragging, the Prev/Next buttons or the Swing Timer, reaches one listener that loads that
 * frame into the panel and updates the count label. The controls stay disabled until setImageList
 * supplies an array. The compact layout never creates the Prev/Next buttons or speed labels, so
 * code checks bPrev for null to tell which layout is in use.
 */
package net.minofen.image;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Arrays;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.JSpinner;
import javax.swing.JToggleButton;
import javax.swing.SpinnerNumberModel;
import javax.swing.Timer;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import net.minofen.amf.gui.KLayout;
import net.minofen.image.resources.ImagePlayerResources;
import net.minofen.image.resources.ImagePlayerResources_ja;

/**
 * Imageを表示するパネルである。<br>
 * <br>
 * このクラスはImageを1枚表示するパネルのImagePanelを応用し、
 * Imageのコレクション(Image,File,URL,InputStreamの配列)を表示し、
 * 音声を除いたビデオプレーヤーに似た機能を実現する。<br>
 * <br>
 * (<i>注意</i>: 単純なImagePanelとして使用する場合は、ImagePanelを使用すること)<br>
 * <br>
 * 既定の設定では、次の機能を持つ。<br>
 * <br>
 * 1. スライダバーに連動した画像表示(任意の画像を表示可能)<br>
 * 2. オートプレイ再生<br>
 * 3. 繰り返しの有効化(再生終了時、再度再生開始)<br>
 * 4. 再生速度(1秒間に表示させる画像の枚数を指定できる)<br>
 * 5. スキップ枚数(1枚ごとにも表示可能)<br>
 * <br>
 * <i>注意</i>: {@link #setImageList}を呼び出して、Imageの配列を設定する必要がある。<br>
 * <i>(Imageの配列が設定された時に、
 * 初めて画像を表示しコントローラが操作可能となる)</i>
 */
public class ImagePlayer
	extends JPanel
{
	/** 表示する画像 */
	protected Object[] imageList;
	/** 枚数表示形式 */
	protected NumberFormat countFormat;

	/** 画像表示パネル */
	protected ImagePanel imagePanel;
	/** スライダバー(画像のコレクション内位置) */
	protected JSlider slImg;
	/** 再生ボタン */
	protected JToggleButton tbPlay;
	/** 戻るボタン */
	protected JButton bPrev;
	/** 進むボタン */
	protected JButton bNext;
	/** 繰り返しチェックボックス */
	protected JCheckBox cbRepeat;
	/** 再生速度スピンボタン */
	protected JSpinner spPerSec;
	/** スキップ枚数 */
	protected JSpinner spSkip;
	/** 画像の枚数表示 */
	protected JLabel lCount;
	/** 再生速度・スキップ枚数設定の説明ラベル */
	protected JLabel lSpeed1, lSpeed2, lSkip1, lSkip2;

	/** タイマー(再生スレッド)の保持 */
	protected Timer timer;
	/** リソースバンドル */
	protected static final ResourceBundle rb = ResourceBundle
			.getBundle("net.minofen.image.resources.ImagePlayerResources");

	/**
	 * コンストラクタ。
	 */
	public ImagePlayer()
	{
		// Default 640 x 480 image area with the full set of controls.
		this(new Dimension(640, 480));
	}

	/**
	 * 画像表示パネルの大きさを指定し、コンストラクタを呼び出す。<p>
	 *
	 * デフォルトの拡張機能が有効なパネルを生成する。
	 *
	 * @param d 大きさを表すDimension
	 */
	public ImagePlayer(Dimension d)
	{
		this(d, true);
	}

	/**
	 * オプション機能のボタンを追加するか否かを指定して、コンストラクタを呼び出す。
	 *
	 * @param addBtn オプション機能のボタンを追加するならばtrue
	 */
	public ImagePlayer(boolean addBtn)
	{
		this(new Dimension(640, 480), addBtn);
	}

	/**
	 * 画像表示パネルの大きさを指定し、コンストラクタを呼び出す。
	 *
	 * @param d 大きさを表すDimension
	 * @param addBtn オプション機能のボタンを追加するならばtrue
	 */
	public ImagePlayer(Dimension d, boolean addBtn)
	{
		// layoutUI creates the optional controls that addListener registers on, and enabled(false)
		// then greys everything out until an image list arrives.
		initUI(d);
		layoutUI(addBtn);
		addListener(addBtn);
		enabled(false);
	}

	/**
	 * 各コンポーネントを生成
	 *
	 * @param d 画像表示パネルの大きさ
	 */
	protected void initUI(Dimension d)
	{
		imagePanel = createImagePanel(d);
		// 0 to 100 is only an initial range; updateSlideBar sets the maximum to the last index.
		slImg = new JSlider(0, 100, 0);
		tbPlay = new JToggleButton(rb.getString("Play"));

		lCount = new JLabel();
	}

	/**
	 * 画像表示パネルを生成し返す。
	 *
	 * @param d 画像表示パネルの大きさ
	 * @return 生成された画像表示パネル
	 */
	protected ImagePanel createImagePanel(Dimension d)
	{
		ImagePanel ip = new ImagePanel();
		ip.setPreferredSize(d);
		// With no image yet, ImagePanel.setSize only records d as its preferred size; once an
		// image is shown it scales the image to fit instead.
		ip.setSize(d.width, d.height);

		return ip;
	}

	/**
	 * コンポーネントを配置
	 *
	 * @param addBtn オプション機能のボタンを追加するか否か
	 */
	protected void layoutUI(boolean addBtn)
	{
		KLayout kl = new KLayout();

		JPanel p = new JPanel(new GridBagLayout());
		kl.layout(p, imagePanel, 0, 0, 1, 1);
		// The controller sits below the image with a 5 px top inset.
		kl.layout(p, createController(addBtn), 0, 1, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.CENTER, 0.0, 0.0, 5, 0, 0, 0);

		// A left-aligned FlowLayout with no gaps keeps the grid at its preferred size in the
		// top-left corner instead of stretching it.
		setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));
		add(p);
	}

	/**
	 * コントローラを構成し、コントローラのJPanelを返す。
	 *
	 * @param addBtn オプション機能のボタンを追加するか否か
	 * @return コントローラのJPanel
	 */
	protected JPanel createController(boolean addBtn)
	{
		GridBagLayout gbl = new GridBagLayout();

		KLayout kl = new KLayout();
		JPanel p = new JPanel(gbl);

		// Play reads these whatever the layout, so they are created for both.
		cbRepeat = new JCheckBox(rb.getString("Repeat"));
		// 1 to 10 frames per second, starting at 4; getDelay turns this into the timer period.
		spPerSec = new JSpinner(new SpinnerNumberModel(4, 1, 10, 1));
		// The slider moves by 1 to 99 frames per step, starting at 1.
		spSkip   = new JSpinner(new SpinnerNumberModel(1, 1, 99, 1));

		if (addBtn)
		{
			bPrev = new JButton(rb.getString("Prev"));
			bNext = new JButton(rb.getString("Next"));

			lSpeed1 = new JLabel(rb.getString("Speed"));
			lSpeed2 = new JLabel(rb.getString("ImageNumPerSec"));
			lSkip1  = new JLabel(rb.getString("Skip"));
			lSkip2  = new JLabel(rb.getString("ImageSkip"));

			// 再生ボタンの幅を2倍にする
			Dimension d = tbPlay.getPreferredSize();
			tbPlay.setPreferredSize(new Dimension(d.width * 2, d.height));

			JPanel p1 = new JPanel(gbl);
			kl.layout(p1, tbPlay, 0, 0, 1, 1);
			kl.layout(p1, bPrev, 1, 0, 1, 1, 0, 10, 0, 0);
			kl.layout(p1, bNext, 2, 0, 1, 1, 0, 5 , 0, 0);
			kl.layout(p1, cbRepeat, 3, 0, 1, 1, 0, 20, 0, 0);
			// This empty panel takes all spare width (weight 1.0), which pushes the count label to
			// the right edge.
			kl.layout(p1, new JPanel(), 4, 0, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.CENTER, 1.0, 0.0, 0, 0, 0, 0);	// dummy
			kl.layout(p1, lCount, 5, 0, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.EAST, 0.0, 0.0, 0, 20, 0, 0);

			JPanel p2 = new JPanel(gbl);
			kl.layout(p2, lSpeed1, 0, 0, 1, 1, GridBagConstraints.NONE, GridBagConstraints.CENTER, 0.0, 0.0, 0, 0, 0, 0);
			kl.layout(p2, spPerSec, 1, 0, 1, 1, GridBagConstraints.NONE, GridBagConstraints.CENTER, 0.0, 0.0, 0, 5, 0, 0);
			kl.layout(p2, lSpeed2, 2, 0, 1, 1, GridBagConstraints.NONE, GridBagConstraints.CENTER, 0.0, 0.0, 0, 5, 0, 0);
			kl.layout(p2, lSkip1, 3, 0, 1, 1, GridBagConstraints.NONE, GridBagConstraints.CENTER, 0.0, 0.0, 0, 20, 0, 0);
			kl.layout(p2, spSkip, 4, 0, 1, 1, GridBagConstraints.NONE, GridBagConstraints.CENTER, 0.0, 0.0, 0, 5, 0, 0);
			kl.layout(p2, lSkip2, 5, 0, 1, 1, GridBagConstraints.NONE, GridBagConstraints.CENTER, 0.0, 0.0, 0, 5, 0, 0);

			JPanel p3 = new JPanel(gbl);
			kl.layout(p3, p1, 0, 0, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, 1.0, 0.0, 0, 0, 0, 0);	// left
			kl.layout(p3, p2, 0, 1, 1, 1, 5, 0, 0, 0);

			kl.layout(p, slImg, 0, 0, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.CENTER, 1.0, 0.0, 0, 0, 0, 0);
			kl.layout(p, p3, 0, 1, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.CENTER, 1.0, 0.0, 5, 0, 0, 0);
		}
		else
		{
			// Compact layout in one row: play button, a slider taking the spare width, and the
			// count.
			kl.layout(p, tbPlay, 0, 0, 1, 1);
			kl.layout(p, slImg, 1, 0, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.CENTER, 1.0, 0.0, 0, 5, 0, 5);	// center
			kl.layout(p, lCount, 2, 0, 1, 1, GridBagConstraints.NONE, GridBagConstraints.CENTER, 0.0, 0.0, 0, 0, 0, 0);
		}

		return p;
	}

	/**
	 * リスナーを追加する。
	 *
	 * @param addBtn オプション機能のボタンを追加するか否か
	 */
	protected void addListener(boolean addBtn)
	{
		// One listener serves every control and tells them apart by event source.
		ImagePlayACL acl = new ImagePlayACL();

		slImg.addChangeListener(acl);
		tbPlay.addActionListener(acl);

		if (addBtn)
		{
			bPrev.addActionListener(acl);
			bNext.addActionListener(acl);
			// In the compact layout nothing listens to spPerSec, so a setPlaySpeed call takes
			// effect only when playback is next started.
			spPerSec.addChangeListener(acl);
		}
	}

	/**
	 * 各コンポーネントの有効状態を設定する。
	 *
	 * @param tf 有効とするならばtrue
	 */
	protected void enabled(boolean tf)
	{
		slImg.setEnabled(tf);
		tbPlay.setEnabled(tf);
		// A label is greyed by its foreground colour rather than by being disabled.
		lCount.setForeground(tf ? Color.BLACK : Color.GRAY);

		// オプション機能のコンポーネントは追加された場合のみ存在する
		if (bPrev != null)
		{
			bPrev.setEnabled(tf);
			bNext.setEnabled(tf);
			cbRepeat.setEnabled(tf);
			spPerSec.setEnabled(tf);
			spSkip.setEnabled(tf);

			lSpeed1.setForeground(tf ? Color.BLACK : Color.GRAY);
			lSpeed2.setForeground(tf ? Color.BLACK : Color.GRAY);
			lSkip1.setForeground(tf ? Color.BLACK : Color.GRAY);
			lSkip2.setForeground(tf ? Color.BLACK : Color.GRAY);
		}
	}

	/**
	 * 表示する画像を設定する。
	 *
	 * @param list 表示する画像のId
	 */
	public void setImageList(Image[] list)
	{
		// All four overloads go through setImageList_, which stores the array as Object[];
		// setImageIndex then handles each element according to its type.
		setImageList_(list);
	}

	/**
	 * 表示する画像を設定する。
	 *
	 * @param list 表示する画像のId
	 */
	public void setImageList(File[] list)
	{
		setImageList_(list);
	}

	/**
	 * 表示する画像を設定する。
	 *
	 * @param list 表示する画像のId
	 */
	public void setImageList(URL[] list)
	{
		setImageList_(list);
	}

	/**
	 * 表示する画像を設定する。
	 *
	 * @param list 表示する画像のId
	 */
	public void setImageList(InputStream[] list)
	{
		setImageList_(list);
	}

	/**
	 * 表示する画像を設定する。
	 *
	 * @param list 表示する画像のId
	 */
	protected void setImageList_(Object[] list)
	{
		// 有効無効切り替え
		enabled(list != null);

		// 表示する画像は存在しない
		if (list == null)
		{
			// imageList keeps the previous array; only the display is cleared and the controls
			// disabled.
			imagePanel.clearImage();
			return;
		}

		imageList = list;
		// The first frame is loaded directly because setValue(0) in updateSlideBar fires no change
		// event when the slider is already at 0. countFormat must be built before updateSlideBar,
		// because moving the slider back to 0 calls the listener, which formats with it. An empty
		// array shows nothing and the label reads 0.
		setImageIndex(0);

		// 枚数表示形式
		countFormat = new DecimalFormat(createPattern(list.length));

		// スライダバーの更新
		updateSlideBar(list);

		// 枚数表示
		lCount.setText(countFormat.format(list.length > 0 ? 1 : 0));
	}

	/**
	 * 指定されたインデックスの画像を表示する。
	 *
	 * @param index コレクション内インデックス
	 */
	protected void setImageIndex(int index)
	{
		Object imgID;
		// If the element cannot be fetched, for example an out-of-range index or an empty array,
		// the method returns and the display stays unchanged.
		try
		{
			imgID = imageList[index];
		}
		catch (Exception ex)
		{
			return;
		}

		// エラーメッセージを消す
		imagePanel.setMessage(null);

		// Image elements need no IOException handling and are shown directly; an element of any
		// other type matches no branch and leaves the previous frame.
		if (imgID instanceof Image)
		{
			imagePanel.setImage((Image)imgID);
		}
		else
		{
			try
			{
				if (imgID instanceof File)
				{
					imagePanel.setImage((File)imgID);
				}
				else if (imgID instanceof URL)
				{
					imagePanel.setImage((URL)imgID);
				}
				else if (imgID instanceof InputStream)
				{
					imagePanel.setImage((InputStream)imgID);
				}
			}
			catch (IOException ex)
			{
				// 画像が存在しない場合は、メッセージでお知らせ
				imagePanel.clearImage();
				// ImagePanel paints the message only when it has no image, so the image is cleared
				// first.
				imagePanel.setMessage(rb.getString("ImageNotFound"));
			}
		}
	}

	/**
	 * スライダバーの内容を更新する。
	 *
	 * @param list Object配列
	 */
	protected void updateSlideBar(Object[] list)
	{
		// The maximum is the last valid index, and 0 for an empty array.
		slImg.setMaximum(list.length > 0 ? list.length - 1 : 0);
		slImg.setValue(0);
	}

	/**
	 * 枚数表示形式の作成を行う。
	 *
	 * @param count 現在の最大枚数
	 * @return 枚数表示形式
	 */
	protected String createPattern(int count)
	{
		// For 12 images the full layout gives the pattern "0' / 12'", so 1 prints as "1 / 12". The
		// compact layout pads to the digits of the total, "00' / 12'", printing "01 / 12", so the
		// label keeps a fixed width.
		String countS = String.valueOf(count);
		String zero = "0";

		// オプション機能が無い場合は、常に同じ桁数で表示する
		if (bPrev == null)
		{
			char[] space = new char[countS.length()];
			Arrays.fill(space, '0');

			zero = new String(space);
		}

		return zero + "' / " + countS + "'";
	}

	/**
	 * 再生速度を返す。
	 *
	 * @return 再生速度
	 */
	public int getPlaySpeed()
	{
		// The cast holds because the spinner's number model was built from int values and so holds
		// Integer objects.
		return (Integer)spPerSec.getValue();
	}

	/**
	 * 再生速度を設定する。
	 *
	 * @param perSec 再生速度
	 */
	public void setPlaySpeed(int perSec)
	{
		spPerSec.setValue(perSec);
	}

	/**
	 * 再生時のスキップ枚数を返す。
	 *
	 * @return スキップ枚数
	 */
	public int getPlaySkip()
	{
		return (Integer)spSkip.getValue();
	}

	/**
	 * 再生時のスキップ枚数を設定する。
	 *
	 * @param skip スキップ枚数
	 */
	public void setPlaySkip(int skip)
	{
		spSkip.setValue(skip);
	}

	/**
	 * 表示されるImagePanelの大きさを設定する。
	 *
	 * @param d 大きさ
	 */
	public void setImageSize(Dimension d)
	{
		// If an image is shown it is scaled by the smaller of the width and height ratios, so it
		// fits in d and keeps its aspect ratio.
		imagePanel.setSize(d.width, d.height);
	}

	/**
	 * 現在のコレクションに存在する画像数を返す。
	 *
	 * @return コレクション内に存在する画像数
	 */
	public int getImageCount()
	{
		// The length of the array most recently passed to setImageList with a non-null value.
		return imageList.length;
	}

	/**
	 * 各種ボタンの操作を受け付けるインナークラス。<br>
	 * - (<i>再生・停止処理</i>)JToggleButtonでの再生・停止<br>
	 * StopボタンはPlayボタンの表示が変化したもの<br>
	 * - (<i>画像移動</i>) スライダバーの移動に伴う表示移動<br>
	 * - (<i>戻る・進む</i>) スキップに依存した移動<br>
	 * - (<i>再生速度設定</i>) 再生中の速度設定
	 */
	private class ImagePlayACL
		implements ActionListener, ChangeListener
	{
		/**
		 * イベントに応じた処理を行う(JButton系の処理)。
		 *
		 * @param e JButton系のイベント
		 */
		public void actionPerformed(ActionEvent e)
		{
			Object source = e.getSource();
			if (source == tbPlay)
			{
				// isSelected reflects the state after the click, so true means playback starts.
				// Each start creates a new Timer whose period comes from the current speed.
				if (tbPlay.isSelected())
				{
					tbPlay.setText(rb.getString("Stop"));

					timer = new Timer(getDelay(), new ImagePlayTimerAL());
					timer.start();
				}
				else
				{
					// Stopping leaves the timer object in place, so a later speed change still
					// updates it.
					timer.stop();

					tbPlay.setText(rb.getString("Play"));
				}
			}
			else if (source == bPrev)
			{
				// Moves back by the skip count without going below 0; for example value 2 with
				// skip 5 gives 0. Setting the slider fires stateChanged, which shows the frame.
				int value = slImg.getValue() - (Integer)spSkip.getValue();
				if (value < 0)
				{
					value = 0;
				}

				slImg.setValue(value);
			}
			else if (source == bNext)
			{
				// Moves forward by the skip count without passing the last index; for example
				// value 8, skip 3, maximum 9 gives 9.
				int value = slImg.getValue() + (Integer)spSkip.getValue();
				if (value > slImg.getMaximum())
				{
					value = slImg.getMaximum();
				}

				slImg.setValue(value);
			}
		}

		/**
		 * イベントに応じた処理を行う(スライダバーやスピンボタン等の変更)。
		 *
		 * @param e スライダバーやスピンボタン等の変更イベント
		 */
		public void stateChanged(ChangeEvent e)
		{
			Object source = e.getSource();
			if (source == slImg)
			{
				int value = slImg.getValue();
				// With an empty array there is no frame to load, but the label is still updated.
				if (imageList.length > 0)
				{
					setImageIndex(value);
				}
				// The label is 1-based: slider value 0 shows as the first image.
				lCount.setText(countFormat.format(value + 1));
			}
			else if (source == spPerSec)
			{
				if (timer != null)
				{
					// There is no timer before the first play; after that its period is updated at
					// once, even while it runs.
					timer.setDelay(getDelay());
				}
			}
		}
	}

	/**
	 * タイマーの遅延時間(ミリ秒)を返す。
	 *
	 * @return 遅延時間
	 */
	private int getDelay()
	{
		// For example 4 frames per second gives 1000 / 4 = 250 ms; the spinner range of 1 to 10
		// keeps the period between 100 and 1000 ms.
		return 1000 / (Integer)spPerSec.getValue();
	}

	/**
	 * タイマーの指示に基づき、画像を切り替える内部クラス。
	 */
	private class ImagePlayTimerAL
		implements ActionListener
	{
		/**
		 * タイマーの指示に基づく処理を行う。<p>
		 *
		 * 指定されたスキップ枚数ごとの画像切り替えである。
		 * スライダバーが最大値になったら、先頭に戻り、繰り返しの指定が無ければ停止する。
		 *
		 * @param e タイマーからのイベント
		 */
		public void actionPerformed(ActionEvent e)
		{
			// Below the maximum the slider moves on by the skip count. An overshoot is clamped by
			// the slider model, so with maximum 9, value 8 and skip 3 the last frame 9 is shown,
			// and only the next tick wraps to 0.
			int value = slImg.getValue();
			if (value < slImg.getMaximum())
			{
				value += (Integer)spSkip.getValue();

				slImg.setValue(value);
			}
			else
			{
				// The wrap to frame 0 happens on the tick after the last frame has been shown.
				slImg.setValue(0);

				if (!cbRepeat.isSelected())
				{
					// 再生ボタンの復帰
					timer.stop();
					tbPlay.setText(rb.getString("Play"));
					// setSelected fires no ActionEvent, so the button text is reset by hand just
					// before this.
					tbPlay.setSelected(false);
				}
			}
		}
	}

	// JarMaster用ダミーメソッド
	private void jarMasterDummy()
	{
		// Refers to both resource bundle classes directly in code, whereas
		// ResourceBundle.getBundle names them only by a string.
		new ImagePlayerResources();
		new ImagePlayerResources_ja();
	}
}
