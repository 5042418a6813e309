/*
 * English labels for the field server selector: a loading message shown while the list is fetched,
 * plus one description per site, keyed by a site identifier. Each description follows a "country,
 * place" pattern, so the site entries sort together by country. The Japanese subclass replaces
 * these values for Japanese locales.
 */
package net.minofen.fieldserver.resources;

import java.util.ListResourceBundle;

public class FSSelectorResources extends ListResourceBundle {
  
  public Object[][] getContents() {
    return contents;
  }
	
  /**
   * Identifiers mix upper and lower case ("NARC", "memuro", "fs-kona") and are matched exactly.
   * ResourceBundle.getString throws MissingResourceException for an identifier that appears in no
   * table of the chain.
   */
  private final static Object[][] contents =  {
    { "FieldServerListLoading", "Loading the List of FieldServers" }, 
    { "NARCHR", "Japan, NARCHR Sapporo" }, 
    { "memuro", "Japan, NARCHR Memuro" }, 
    { "yamagata", "Japan, Yamagata" }, 
    { "fuku", "Japan, Kunimi Fukushima, Peach Farm" }, 
    { "azuma", "Japan, Tsukuba Ibaraki" }, 
    { "NARC", "Japan, NARC" }, 
    { "yawara", "Japan, Yawara" }, 
    { "chiba", "Japan, Chiba, CARC, Pear Farm" }, 
    { "ichikawa", "Japan, Chiba Ichikawa, Pear Farm" }, 
    { "Mie", "Japan, Mie Univ." },
    { "arida", "Japan, Wakayama, Arida Orange Farm" },
    { "marudori", "Japan, Wakayama, Marudori Orange Farm" },
    { "etc", "Japan, etc." }, 
    

    { "KMA", "Korea, KMA" }, 

    { "CAAS", "China, Beijing, CAAS" }, 
    { "Yurin", "China, Yurin" }, 
    { "NCHU", "Taiwan, Taichung Univ." }, 
    { "NECTEC", "Thai, Bangkok, NECTEC" },
    { "fs-kona", "US, Hawaii Kona, UCC Farm" }
  };
}
