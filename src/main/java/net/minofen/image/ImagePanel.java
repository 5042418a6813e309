package net.minofen.image;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.font.FontRenderContext;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.awt.image.AffineTransformOp;
import java.awt.image.BufferedImage;
import java.awt.image.BufferedImageOp;
import java.awt.image.FilteredImageSource;
import java.awt.image.ImageFilter;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.URL;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.JPanel;

/**
 * Imageを表示するパネルである。<br>
 * <br>
 * 表示に双線形補間を用いる。<br>
 * <br>
 * シリアライズ時には、表示中のImageもImageIconとして保存する。
 */
public class ImagePanel
	extends JPanel
{
	/** 表示されるImage */
	private transient BufferedImage bimg;
	/** 表示倍率等 */
	private AffineTransform at;
	/** AffineTransformの表示への適用方法 */
	private transient BufferedImageOp biOp;
	/** Imageに代わって表示するメッセージ */
	private String message;
	/** Imageへのフィルタ */
	private ImageFilter filter;

	/**
	 * コンストラクタ。
	 */
	public ImagePanel()
	{
		init();
	}

	/**
	 * 表示するImageを指定し、コンストラクタを呼び出す。
	 *
	 * @param img 表示するImage
	 */
	public ImagePanel(Image img)
	{
		this();

		setImage(img);
	}

	/**
	 * 表示するImageを指定し、コンストラクタを呼び出す。
	 *
	 * @param img 表示するImage
	 * @throws IOException
	 */
	public ImagePanel(File img) throws IOException
	{
		this();

		setImage(img);
	}

	/**
	 * 表示するImageを指定し、コンストラクタを呼び出す。
	 *
	 * @param img 表示するImage
	 * @throws IOException
	 */
	public ImagePanel(URL img) throws IOException
	{
		this();

		setImage(img);
	}

	/**
	 * 表示するImageを指定し、コンストラクタを呼び出す。
	 *
	 * @param is 表示するImageのInputStream
	 * @throws IOException
	 */
	public ImagePanel(InputStream is) throws IOException
	{
		this();

		setImage(is);
	}

	/**
	 * AffineTransformを作成する。
	 */
	private void init()
	{
		// The check keeps a transform restored by deserialization, so a saved zoom survives; only
		// the transient op is rebuilt.
		if (at == null)
		{
			at = new AffineTransform();
		}

		biOp = new AffineTransformOp(at, AffineTransformOp.TYPE_BILINEAR);
	}

	/**
	 * 表示を更新する。
	 *
	 * @param img 表示するImage
	 */
	public void setImage(Image img)
	{
		// The old image's resources are released before it is replaced.
		if (bimg != null)
		{
			bimg.flush();
		}

		// An image still loading is waited for, so that it reports its size. The size is read
		// before filtering, since the filtered image is built asynchronously and may not report a
		// size yet.
		img = new ImageIcon(img).getImage();
		int width  = img.getWidth(this);
		int height = img.getHeight(this);

		Image filtered = imageFilter(img);

		if (filtered instanceof BufferedImage)
		{
			bimg = (BufferedImage)filtered;
		}
		else
		{
			// Filtered or non-buffered images are copied into an RGB buffer so the
			// AffineTransformOp in drawImage can be applied; any alpha is lost.
			bimg = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
			Graphics2D g = bimg.createGraphics();
			g.drawImage(filtered, 0, 0, this);
			g.dispose();
		}

		// The preferred size follows the current zoom; for example, 640x480 at scale 0.5 gives
		// 320x240.
		setPreferredSize(new Dimension((int)(width * at.getScaleX()), (int)(height * at.getScaleY())));

		repaint();
	}

	/**
	 * 表示を更新する。
	 *
	 * @param img 表示するImage
	 * @throws IOException
	 */
	public void setImage(File img) throws IOException
	{
		BufferedImage bi = ImageIO.read(img);
		if (bi == null)
		{
			// ImageIO.read returns null when no reader accepts the format; that is turned into an
			// IOException so callers can show a message.
			throw new IOException();
		}
		else
		{
			setImage(bi);
		}
	}

	/**
	 * 表示を更新する。
	 *
	 * @param img 表示するImage
	 * @throws IOException
	 */
	public void setImage(URL img) throws IOException
	{
		BufferedImage bi = ImageIO.read(img);
		if (bi == null)
		{
			throw new IOException();
		}
		else
		{
			setImage(bi);
		}
	}

	/**
	 * 表示を更新する。
	 *
	 * @param is 表示するImageのInputStream
	 * @throws IOException
	 */
	public void setImage(InputStream is) throws IOException
	{
		BufferedImage bi = ImageIO.read(is);
		if (bi == null)
		{
			throw new IOException();
		}
		else
		{
			setImage(bi);
		}
	}

	/**
	 * 表示を消去する。
	 */
	public void clearImage()
	{
		// Leaves the message in place, so paintComponent falls back to drawing any message that is
		// set.
		bimg = null;
		repaint();
	}

	/**
	 * JPanelの描画から呼び出される。<p>
	 *
	 * 表示を描画する。<br>
	 * 次の順序で描画を試みる。<br>
	 * <br>
	 * 1. Imageが存在する場合は、Imageを描画する。<br>
	 * 2. Messageが存在する場合は、Messageを描画する。<br>
	 *
	 * @param g 描画に使用するGraphicsオブジェクト
	 */
	public void paintComponent(Graphics g)
	{
		super.paintComponent(g);

		if (bimg != null)
		{
			drawImage(g, bimg);
		}
		else if (message != null)
		{
			drawText(g, message);
		}
	}

	/**
	 * Imageを描画する。
	 *
	 * @param g 描画に使用するGraphicsオブジェクト
	 * @param img 描画するImage
	 */
	protected void drawImage(Graphics g, Image img)
	{
		((Graphics2D)g).drawImage(bimg, biOp, 0, 0);
	}

	/**
	 * テキストを描画する。
	 *
	 * @param g 描画に使用するGraphicsオブジェクト
	 * @param str 描画するテキスト
	 */
	protected void drawText(Graphics g, String str)
	{
		if (str == null)
		{
			return;
		}

		Font font = g.getFont();
		Rectangle2D r = font.getStringBounds(str, new FontRenderContext(font.getTransform(), false, false));

		// The text is centred. When it is wider or taller than the panel, it is clamped to the
		// top-left corner.
		int w = (int)r.getWidth();
		int h = (int)r.getHeight();

		Dimension d = getSize();
		int x = (d.width  - w) / 2;
		int y = (d.height - h) / 2;

		// Subtracting the bounds' y, which is negative (the ascent), turns the top-edge position
		// into a baseline.
		g.drawString(str, ((x < 0) ? 0 : x), ((y < 0) ? 0 : y) - (int)r.getY());
	}

	public String toString()
	{
		if (bimg == null)
		{
			return "Image Size: no image";
		}
		return "Image Size: width=" + String.valueOf(bimg.getWidth(this)) +
			", height=" + String.valueOf(bimg.getHeight(this));
	}

	/**
	 * 表示されているImageを返す。
	 *
	 * @return Image
	 */
	public BufferedImage getImage()
	{
		return bimg;
	}

	/**
	 * パネルの大きさを変更する。
	 * Imageが存在する場合は、指定されたサイズ内にフィットするように表示を拡大縮小する。
	 *
	 * @param width 幅
	 * @param height 高さ
	 */
	public void setSize(int width, int height)
	{
		super.setSize(width, height);

		if (bimg != null)
		{
			// Uses the smaller ratio so the whole image fits while keeping its aspect ratio; for
			// example, a 200x100 box with a 400x100 image gives zoom 0.5.
			setZoom(Math.min(
				((double)width)  / bimg.getWidth(this),
				((double)height) / bimg.getHeight(this)
			));
		}
		else
		{
			setPreferredSize(new Dimension(width, height));
		}
	}

	/**
	 * 現在表示されている表示倍率を返す。
	 *
	 * @return 現在の表示倍率
	 */
	public double getZoom()
	{
		return at.getScaleX();
	}

	/**
	 * 表示倍率を設定する。
	 *
	 * @param m Imageの表示倍率
	 */
	public void setZoom(double m)
	{
		// Needs an image to be set; a new transform replaces the old one rather than composing
		// with it.
		setPreferredSize(new Dimension((int)(bimg.getWidth(this) * m), (int)(bimg.getHeight(this) * m)));

		// Imageの表示拡大縮小
		at = AffineTransform.getScaleInstance(m, m);
		biOp = new AffineTransformOp(at, AffineTransformOp.TYPE_BILINEAR);

		// Imageの再描画
		repaint();
	}

	/**
	 * Messageを返す。
	 *
	 * @return Message
	 * @see #setMessage
	 */
	public String getMessage()
	{
		return message;
	}

	/**
	 * Messageを設定する。
	 *
	 * @param msg Message
	 * @see #getMessage
	 */
	public void setMessage(String msg)
	{
		message = msg;
	}

	/**
	 * Imageに対するImageFilterを設定する。
	 *
	 * @param filter 設定するImageFilter
	 */
	public void setImageFilter(ImageFilter filter)
	{
		this.filter = filter;

		if (bimg != null)
		{
			// Setting the image again applies the new filter at once, but the filter then runs on
			// the buffer already filtered, so filters stack.
			setImage(bimg);
		}
	}

	/**
	 * ImageFilterを適用して返す。
	 * ImageFilterが設定されていない場合は、Imageを返す。
	 */
	private Image imageFilter(Image img)
	{
		if (filter == null)
		{
			return img;
		}
		else
		{
			return createImage(new FilteredImageSource(img.getSource(), filter));
		}
	}

	/**
	 * BufferedImage is not serializable, so the image is written as an ImageIcon after the default
	 * fields, or null when there is no image.
	 */
	private void writeObject(ObjectOutputStream stream) throws IOException
	{
		stream.defaultWriteObject();

		stream.writeObject(bimg == null ? null : new ImageIcon(bimg));
	}

	private void readObject(ObjectInputStream stream) throws IOException, ClassNotFoundException
	{
		stream.defaultReadObject();

		// Rebuilds the transient op from the deserialized transform before setImage uses the zoom.
		init();

		ImageIcon icon = (ImageIcon)stream.readObject();
		if (icon != null)
		{
			// The stored image is already filtered, so the filter is not applied again.
			ImageFilter f = filter;
			filter = null;
			setImage(icon.getImage());
			filter = f;
		}
	}
}
