/*
 * Japanese variant of the angle-label bundle: the same nine keys map to Japanese text, so lookups
 * made with a Japanese locale resolve here before the default bundle.
 */
package net.minofen.amf.util.resources;

import java.util.ListResourceBundle;

/**
 * km角に適用されるリソース(日本語)．
 *
 *
 */
public class KAngleResources_ja extends ListResourceBundle {

    /**
     * コンテンツオブジェクトを取得する．
     * 
     * @return コンテンツオブジェクト
     */
    @Override
    public Object[][] getContents() {
        return contents;
    }

    /**
     * リソースのコンテンツ．
     */
    private static final Object[][] contents = {
        {"Latitude", "緯度"},
        {"N.L.", "北緯"},
        {"S.L.", "南緯"},
        {"Longitude", "経度"},
        {"E.L.", "東経"},
        {"W.L.", "西経"},
        {"deg", "度"},
        {"min", "分"},
        {"sec", "秒"}
    };
}
