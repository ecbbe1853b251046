/*
 * Immutable pair of a display title and a Typeface, both set in the constructor and read through
 * two getters.
 */
package com.zero.magicshow.stickers;

import android.graphics.Typeface;

/**
 * A typeface with the name shown for it.
 */
public class TypefaceModel {

  private final String title;
  private final Typeface typeface;

  public TypefaceModel(String title, Typeface typeface) {
    this.title = title;
    this.typeface = typeface;
  }

  public String getTitle() {
    return title;
  }

  public Typeface getTypeface() {
    return typeface;
  }
}
