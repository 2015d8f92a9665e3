/*
 * Holds a named album, its timestamp and its list of gallery photos, and compareTo orders albums
 * newest first when a list is sorted.
 */
package com.quavivio.android.bean;

import android.support.annotation.NonNull;

import java.util.List;

public class PhotoAlbum implements Comparable<PhotoAlbum> {
  private String name;

  private long date;

  /**
   * This is stored as passed in to setPhotos, and getPhotos returns that same reference, which is
   * null until set.
   */
  private List<AllBean.GalleryPhotoBean> photos;

  public List<AllBean.GalleryPhotoBean> getPhotos() {
    return photos;
  }

  public void setDate(long date) {
    this.date = date;
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setPhotos(List<AllBean.GalleryPhotoBean> list) {
    this.photos = list;
  }

  public long getDate() {
    return date;
  }

  @Override public int compareTo(@NonNull PhotoAlbum another) {
    // A later date sorts first; albums with the same date compare as equal.
    return Long.compare(another.getDate(), getDate());
  }
}
