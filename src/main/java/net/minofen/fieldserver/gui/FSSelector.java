package net.minofen.fieldserver.gui;

import java.awt.Window;
import java.net.URL;
import java.util.Arrays;
import java.util.ResourceBundle;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.SwingUtilities;

import net.minofen.fieldserver.FieldServer;
import net.minofen.fieldserver.FieldServerList;
import net.minofen.fieldserver.resources.FSSelectorResources;
import net.minofen.fieldserver.resources.FSSelectorResources_ja;

/**
 * Combo box of FieldServers; constructors that are not given an array load the list on a
 * background thread and show a loading message until it finishes.
 */
public class FSSelector extends JComboBox {
  
  private FieldServer[] fsList;
  private FieldServerListLoader listLoader;

  public FSSelector() {
    fieldServerListLoader(null,FieldServerList.ALL);
  }

  public FSSelector(String type) {
    fieldServerListLoader(null,new String[]{type});
  }

  public FSSelector(String[] type) {
    fieldServerListLoader(null,type);
  }
  
  public FSSelector(URL profileURL, String type) {
    fieldServerListLoader(profileURL,new String[]{type});
  }

  public FSSelector(URL profileURL, String[] type) {
    fieldServerListLoader(profileURL,type);
  }
  
  /**
   * FieldServerの配列の入ったFSSelectorを作成します。
   */
  public FSSelector(FieldServer[] fsList) {
    setRenderer(new FSListCellRenderer());
    setFieldServers(fsList);
  }
  
  /**
   * 設定されたFieldServerリストを返します。
   */
  public FieldServer[] listFieldServers() {
    // Waits for the loader thread so callers never get the list before it has loaded.
    if (listLoader != null) {
      try {
        listLoader.join();
      }
      catch (InterruptedException ie) {
        ie.printStackTrace();
        return new FieldServer[0];
      }
    }
    return fsList;
  }
  
  /**
   * 選択可能なFieldServerを設定します。
   */
  public void setFieldServers(FieldServer[] fsList) {
    // Stops an active loader so it cannot overwrite the list that is set explicitly here; later
    // selections then go straight to the list.
    if (listLoader != null) {
      listLoader.stop();
      listLoader = null;
    }
    setFieldServers_(fsList);
  }
  
  private void setFieldServers_(FieldServer[] fsList) {
    // Sorts a copy, so the caller's array keeps its order.
    this.fsList = fsList.clone();
    Arrays.sort(this.fsList);
    
    super.setModel(new DefaultComboBoxModel(this.fsList));
  }
  
  /**
   * 選択したFieldServerを返します。
   */
  public FieldServer getSelectedFieldServer() {
    Object item = getSelectedItem();
    return (item instanceof FieldServer) ? (FieldServer)item : null;
  }

  /**
   * 引数のFieldServerを選択します。
   */
  public synchronized void setSelectedFieldServer(FieldServer fs) {
    // While the loader is still running, the choice is stored and applied after the list is
    // loaded, since the item does not yet exist in the model. The loader marks itself finished
    // under the same lock, so a choice is either stored before it reads it or applied here.
    if (listLoader != null && !listLoader.isFinished()) {
      listLoader.setSelectedFieldServer(fs);
    }
    else {
      setSelectedFieldServer_(fs);
    }
  }
  
  private void setSelectedFieldServer_(FieldServer fs) {
    setSelectedItem(fs);
  }
  
  private void fieldServerListLoader(URL profileURL, String[] type) {
    ResourceBundle rb = ResourceBundle.getBundle("net.minofen.fieldserver.resources.FSSelectorResources");
    addItem(rb.getString("FieldServerListLoading"));
    setRenderer(new FSListCellRenderer());
    listLoader = new FieldServerListLoader(profileURL,type);
    listLoader.start();
  }
  
  private class FieldServerListLoader extends Thread {
    private URL profileURL;
    private String[] type;
    private FieldServer selectedFS;
    private boolean bFinish;
    
    public FieldServerListLoader(URL profileURL, String[] type) {
      this.profileURL = profileURL;
      this.type = type;
    }
    
    /**
     * Keeps the box disabled during loading, then applies any selection stored in the meantime and
     * resizes the window to fit the new entries. The box and the window are changed on the event
     * thread; the list is kept at once, so listFieldServers has it when this thread ends.
     */
    public void run() {
      bFinish = false;
      SwingUtilities.invokeLater(new Runnable() {
        public void run() {
          setEnabled(false);
        }
      });
      FieldServerList fsl = new FieldServerList(profileURL);
      final FieldServer[] fsList = fsl.listFieldServers(type);
      Arrays.sort(fsList);
      FSSelector.this.fsList = fsList;
      SwingUtilities.invokeLater(new Runnable() {
        public void run() {
          // A list set by setFieldServers since then is kept.
          if (listLoader != FieldServerListLoader.this) return;
          setFieldServers_(fsList);
          setEnabled(true);
          synchronized (FSSelector.this) {
            bFinish = true;
          }
          setSelectedFieldServer_(selectedFS);
          Window sw = SwingUtilities.getWindowAncestor(FSSelector.this);
          if (sw != null) sw.pack();
        }
      });
    }
    
    public boolean isFinished() {
      return bFinish;
    }
    
    public void setSelectedFieldServer(FieldServer fs) {
      selectedFS = fs;
    }
  }
  
  
  /**
   * Refers to both resource classes directly, so a jar built by following class dependencies
   * includes them for the bundle lookup.
   */
  private void jarMasterDummy() {
    new FSSelectorResources();
    new FSSelectorResources_ja();
  }
  
}
