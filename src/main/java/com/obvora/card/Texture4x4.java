package com.obvora.card;

/**
 * The card faces of one size: A to 10 on one sheet and J, Q, K on another, one row per suit, each
 * card centred in its cell. The sizes are those the sheets were drawn for.
 */
public class Texture4x4
{
  final Texture faces;
  /**
   * royals is null when the set has no J, Q, K sheet, and the methods below skip it.
   */
  final Texture royals;
  final int cardWidth;
  final int cardHeight;

  Texture4x4(Texture faces, Texture royals, int cardWidth, int cardHeight)
  {
    this.faces = faces;
    this.royals = royals;
    this.cardWidth = cardWidth;
    this.cardHeight = cardHeight;
  }

  /**
   * Needs a current GL context; the sheets are decoded again from their resources.
   */
  void upload()
  {
    faces.upload();
    if (royals != null)
      royals.upload();
  }

  /**
   * Deletes the GL textures of both sheets; upload makes them again.
   */
  void deleteTextures()
  {
    faces.deleteTexture();
    if (royals != null)
      royals.deleteTexture();
  }
}
