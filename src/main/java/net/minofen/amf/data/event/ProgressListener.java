package net.minofen.amf.data.event;

import java.util.EventListener;

/**
 * <code>ProgressListener</code>は、データの進捗状況を受け取るリスナです。
 *
 */
public interface ProgressListener extends EventListener {
  /**
   * 進捗状況を通知します。
   *
   * @param e 通知された進捗状況
   */
  public void progressChanged(ProgressEvent e);
}
