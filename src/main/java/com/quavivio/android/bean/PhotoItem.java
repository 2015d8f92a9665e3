/*
 * Plain record for one photo: its name, path, orientation, thumbnail path and the time it was
 * added.
 */
package com.quavivio.android.bean;

public class PhotoItem {
  public String displayName;

  public String path;

  private String mimeType = null;

  public int orientation;
  public String thumbnailPath;
  public long dateAdded;

  public String getPath() {
    return path;
  }

  public void setDateAdded(long dateAdded) {
    this.dateAdded = dateAdded;
  }
}
