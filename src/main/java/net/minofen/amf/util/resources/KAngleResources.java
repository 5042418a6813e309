/*
 * Default bundle that maps latitude, longitude, hemisphere and degree, minute and second keys to
 * English labels, used by ResourceBundle when no locale-specific variant matches.
 */
package net.minofen.amf.util.resources;

import java.util.ListResourceBundle;

/**
 * km角に適用されるリソース．
 *
 *
 */
public class KAngleResources extends ListResourceBundle {

    /**
     * コンテンツオブジェクトを取得する．
     * 
     * @return コンテンツオブジェクト
     */
    @Override
    public Object[][] getContents() {
        // Returns the shared static array; every key maps to identical text.
        return contents;
    }

    /**
     * リソースのコンテンツ．
     */
    private static final Object[][] contents = {
        {"Latitude", "Latitude"},
        {"N.L.", "N.L."},
        {"S.L.", "S.L."},
        {"Longitude", "Longitude"},
        {"E.L.", "E.L."},
        {"W.L.", "W.L."},
        {"deg", "deg"},
        {"min", "min"},
        {"sec", "sec"}
    };
}
