package net.minofen.amf.gui;

/**
 * ドリルダウンツリーの項目が持つタイトルを取得します。
 *
 */
public interface Title {

    /**
     * タイトルを返します。
     *
     * @return  タイトル。
     */
    public String getTitle();
}
