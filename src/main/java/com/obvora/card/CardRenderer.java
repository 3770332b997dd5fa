package com.obvora.card;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.Matrix;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ShortBuffer;

/**
 * Draws cards and textures as quads in pixel coordinates, with the origin at the top-left corner
 * of the viewport. Card faces come from the sheets in a Texture4x4; backs, shadows and slot marks
 * are drawn as plain rounded rectangles by the same shader.
 */
public class CardRenderer
{
  /**
   * Room a card's shadow may take beyond each side of the card, as a share of the card width.
   */
  private static final float SPRITE_MARGIN = 0.12f;

  /**
   * Back colours are picked by backIndex modulo their count, so indices wrap every four. A
   * negative index throws.
   */
  private static final float[][] BACK_COLORS = {
    { 0.12f, 0.25f, 0.60f }, { 0.60f, 0.10f, 0.12f }, { 0.10f, 0.45f, 0.20f }, { 0.40f, 0.15f, 0.50f } };

  /**
   * Face tints are picked by colorIndex modulo three in the same way, so colorIndex must not be
   * negative either.
   */
  private static final float[][] FACE_TINTS = {
    { 1.0f, 1.0f, 1.0f }, { 1.0f, 0.96f, 0.86f }, { 0.90f, 0.94f, 1.0f } };

  private final ShaderProgram program;
  private final int dpi;
  private int matrixLocation;
  private int texRectLocation;
  private int colorLocation;
  private int shapeLocation;
  private int texturedLocation;
  private int wrapLocation;
  private int textureLocation;
  private int positionLocation;
  private final ShortBuffer vertexBuffer;
  private final float[] projection = new float[16];
  private final float[] base = new float[16];
  private final float[] model = new float[16];
  private final float[] matrix = new float[16];
  /**
   * Starts at 1 so that drawSprite never divides by zero before updateProjection has run.
   */
  private int projectionHeight = 1;
  private int viewWidth;
  private int viewHeight;
  private Texture4x4 primary;
  private Texture4x4 primaryHalf;
  private Texture4x4 secondary;
  private Texture4x4 secondaryHalf;

  public CardRenderer(Context context, int dpi) throws IOException
  {
    this.dpi = dpi;
    String vertexSource = ShaderProgram.readAsset(context, "gls/Card.vs");
    String fragmentSource = ShaderProgram.readAsset(context, "gls/Card.fs");
    program = new ShaderProgram(vertexSource, fragmentSource);
    // A unit quad as a triangle strip, two shorts per vertex.
    vertexBuffer = ByteBuffer.allocateDirect(8 * 2).order(ByteOrder.nativeOrder()).asShortBuffer();
    // Vertices in strip order (0,0), (0,1), (1,0), (1,1). The two triangles share the diagonal and
    // together cover the unit square.
    vertexBuffer.put((short)0).put((short)0);
    vertexBuffer.put((short)0).put((short)1);
    vertexBuffer.put((short)1).put((short)0);
    vertexBuffer.put((short)1).put((short)1);
    ((Buffer) vertexBuffer).position(0);
    Matrix.setIdentityM(projection, 0);
  }

  /**
   * Needs a current GL context; also uploads again the card sheets already loaded, as after a lost
   * context.
   */
  public void initGl()
  {
    // The locations below can only be read once the program is linked.
    program.link();
    int id = program.getProgramId();
    positionLocation = GLES20.glGetAttribLocation(id, "attrPosition");
    matrixLocation = GLES20.glGetUniformLocation(id, "unifMatrix");
    texRectLocation = GLES20.glGetUniformLocation(id, "unifTexRect");
    colorLocation = GLES20.glGetUniformLocation(id, "unifColor");
    shapeLocation = GLES20.glGetUniformLocation(id, "unifShape");
    texturedLocation = GLES20.glGetUniformLocation(id, "unifTextured");
    wrapLocation = GLES20.glGetUniformLocation(id, "unifWrap");
    textureLocation = GLES20.glGetUniformLocation(id, "sampTexture");
    // Sets not loaded yet are still null and are skipped. The setters keep these fields current
    // for the next lost context.
    Texture4x4[] sets = { primary, primaryHalf, secondary, secondaryHalf };
    for (int i = 0; i < sets.length; i++)
      if (sets[i] != null)
        sets[i].upload();
  }

  public void releaseResources()
  {
    program.delete();
    Texture4x4[] sets = { primary, primaryHalf, secondary, secondaryHalf };
    for (int i = 0; i < sets.length; i++)
      if (sets[i] != null)
        sets[i].deleteTextures();
  }

  /**
   * Sets the size cards are drawn at.
   */
  public void setViewSize(int width, int height)
  {
    viewWidth = width;
    viewHeight = height;
  }

  /**
   * How far, in pixels, a card's drawing may reach past its edges at the current card size.
   */
  public int getMaxOffset()
  {
    // With a 100 px card this is 12 px.
    return Math.round(viewWidth * SPRITE_MARGIN);
  }

  /**
   * The card width in pixels, which decides which sheets are worth loading.
   */
  public int getTextureSize()
  {
    return viewWidth;
  }

  /**
   * Maps pixel coordinates of a viewport of this size, y growing downwards.
   */
  public void updateProjection(int width, int height)
  {
    // Kept at least 1 because drawSprite divides by it.
    projectionHeight = Math.max(1, height);
    // Top 0 and bottom height make y grow downwards. The wide near and far planes keep cards
    // turned in depth from being clipped.
    Matrix.orthoM(projection, 0, 0, width, height, 0, -10000f, 10000f);
  }

  /**
   * Loads a sheet of A to 10 and a sheet of J, Q, K; the sizes are the card, stack and sprite sizes
   * the sheets were made for. Needs a current GL context.
   */
  public Texture4x4 loadTexture(int facesId, int royalsId, BitmapLoader source, int cardWidth, int cardHeight,
      int stackWidth, int stackHeight, int spriteWidth, int spriteHeight)
  {
    // The sheets are not a power of two in size, so they are filtered without mipmaps.
    Texture faces = new Texture(facesId, source, GLES20.GL_LINEAR, GLES20.GL_LINEAR);
    // A resource id of 0 means the set has no J, Q, K sheet.
    Texture royals = royalsId != 0 ? new Texture(royalsId, source, GLES20.GL_LINEAR, GLES20.GL_LINEAR) : null;
    Texture4x4 textures = new Texture4x4(faces, royals, cardWidth, cardHeight);
    textures.upload();
    return textures;
  }

  /**
   * The full-size and half-size faces for cards drawn with texture set 0; the sets they replace are
   * deleted.
   */
  public void setPrimaryTextures(Texture4x4 full, Texture4x4 half)
  {
    // release skips any set that is passed in again, so handing back the current sets keeps their
    // textures. Old sets are deleted before the fields change.
    release(primary, full, half);
    release(primaryHalf, full, half);
    primary = full;
    primaryHalf = half;
  }

  /**
   * The faces for texture set 1; without them set 1 draws with the primary faces.
   */
  public void setSecondaryTextures(Texture4x4 full, Texture4x4 half)
  {
    release(secondary, full, half);
    release(secondaryHalf, full, half);
    secondary = full;
    secondaryHalf = half;
  }

  /**
   * Deletes old only when it is neither of the new sets; a null old does nothing.
   */
  private static void release(Texture4x4 old, Texture4x4 full, Texture4x4 half)
  {
    if (old != null && old != full && old != half)
      old.deleteTextures();
  }

  /**
   * Repeats the texture from the top-left corner of the rectangle.
   */
  public void drawTiled(Texture texture, int x, int y, int width, int height, float alpha)
  {
    place(x, y);
    // u and v run past 1 by the ratio of quad size to texture size. For example, 300 px over a 128
    // px texture gives 2.34 repeats, and wrap tells the shader to repeat.
    drawQuad(texture, 0, 0, (float)width / texture.getWidth(), (float)height / texture.getHeight(), true,
        width, height, 0, 0, 1, 1, 1, alpha);
  }

  /**
   * Copies the part of the texture at (srcX, srcY) to (x, y), one texel per pixel. A texture drawn
   * into as a render target has its rows bottom up, and is read that way.
   */
  public void drawTexture(int x, int y, Texture texture, int srcX, int srcY, int width, int height, float alpha)
  {
    float textureWidth = texture.getWidth();
    float textureHeight = texture.getHeight();
    float v0 = srcY / textureHeight;
    float v1 = (srcY + height) / textureHeight;
    // A texture without a source is taken as a render target, so v is mirrored. Rows 0 to 10 of a
    // 100 px target read from v = 1 down to 0.9.
    if (!texture.hasSource()) {
      v0 = 1 - v0;
      v1 = 1 - v1;
    }
    place(x, y);
    drawQuad(texture, srcX / textureWidth, v0, (srcX + width) / textureWidth, v1, false,
        width, height, 0, 0, 1, 1, 1, alpha);
  }

  /**
   * Draws a face up card; rank counts from 0 for the ace, and textureSet picks the primary (0) or
   * secondary (1) faces.
   */
  public void drawPrintPart(int x, int y, int suit, int rank, int colorIndex, int textureSet, float shade, float alpha)
  {
    place(x, y);
    drawFace(suit, rank, colorIndex, textureSet, shade, alpha);
  }

  /**
   * Draws a face down card with the back of the given index.
   */
  public void drawPrint(int x, int y, int backIndex, int textureSet, float shade, float alpha)
  {
    place(x, y);
    drawBack(backIndex, shade, alpha);
  }

  /**
   * Marks a card place: 2 highlights it, 3 shows an empty place, 4 a place whose cards are gone.
   */
  public void drawOverlay(int x, int y, int icon, float alpha)
  {
    blend();
    // With a 100 px card the corner radius is 6 px.
    float radius = viewWidth * 0.06f;
    switch (icon) {
    case 2: {
      // The highlight reaches a third of the shadow room past each side. With a 100 px card that
      // is 4 px, giving a 108 px wide quad with a 10 px radius.
      float grow = getMaxOffset() / 3f;
      Matrix.setIdentityM(base, 0);
      Matrix.translateM(base, 0, x - grow, y - grow, 0);
      drawQuad(null, 0, 0, 0, 0, false, viewWidth + grow * 2, viewHeight + grow * 2, radius + grow, 0,
          1.0f, 0.85f, 0.25f, 0.45f * alpha);
      break;
    }
    case 4:
      place(x, y);
      drawQuad(null, 0, 0, 0, 0, false, viewWidth, viewHeight, radius, 0, 0, 0, 0, 0.25f * alpha);
      break;
    // Icon 3 and any other value draw the faint white mark.
    default:
      place(x, y);
      drawQuad(null, 0, 0, 0, 0, false, viewWidth, viewHeight, radius, 0, 1, 1, 1, 0.2f * alpha);
      break;
    }
  }

  /**
   * Draws the soft shadow of a card, made taller by stretch pixels for a run of cards.
   */
  public void drawStretched(int x, int y, int stretch)
  {
    blend();
    // The blur is at least dpi / 80 px (4 px at 320 dpi), otherwise 8 % of the card width. The
    // quad grows by the blur and is moved back by half of it, so the shadow stays centred.
    float blur = Math.max(dpi / 80f, viewWidth * 0.08f);
    Matrix.setIdentityM(base, 0);
    Matrix.translateM(base, 0, x - blur / 2, y - blur / 2, 0);
    drawQuad(null, 0, 0, 0, 0, false, viewWidth + blur, viewHeight + stretch + blur,
        viewWidth * 0.06f + blur / 2, blur, 0, 0, 0, 0.35f);
  }

  /**
   * Draws a card turned by angle degrees about its vertical middle line: its face shows from 270
   * to 90 degrees, its back in between.
   */
  public void drawRotated(int x, int y, float angle, int suit, int rank, int colorIndex, int backIndex,
      float shade, float alpha)
  {
    Matrix.setIdentityM(base, 0);
    // Move to the card centre, turn about the y axis, then move back, so the card turns about its
    // vertical middle line.
    Matrix.translateM(base, 0, x + viewWidth / 2f, y + viewHeight / 2f, 0);
    Matrix.rotateM(base, 0, angle, 0, 1, 0);
    Matrix.translateM(base, 0, -viewWidth / 2f, -viewHeight / 2f, 0);
    // The cosine is non-negative from 270 through 90 degrees, which is where the face is towards
    // the viewer.
    if (Math.cos(Math.toRadians(angle)) >= 0)
      drawFace(suit, rank, colorIndex, 0, shade, alpha);
    else
      drawBack(backIndex, shade, alpha);
  }

  /**
   * Draws a card centred on (x, y) and turned by rotation; z lifts it towards the viewer, which
   * makes it larger. The face shows while the turned card still faces the viewer.
   */
  public void drawSprite(float x, float y, float z, float[] rotation, int suit, int rank, int colorIndex,
      int textureSet, int backIndex, float shade, float scale)
  {
    // z enlarges the card relative to the viewport height: z of half the height with scale 1 gives
    // size 1.5.
    float size = scale * (1 + z / projectionHeight);
    Matrix.setIdentityM(matrix, 0);
    Matrix.translateM(matrix, 0, x, y, 0);
    Matrix.scaleM(matrix, 0, size, size, 1);
    // The order is translate, scale, turn, then centre offset, so the card turns about its own
    // centre placed at (x, y).
    Matrix.multiplyMM(base, 0, matrix, 0, rotation, 0);
    Matrix.translateM(base, 0, -viewWidth / 2f, -viewHeight / 2f, 0);
    // rotation[10] is the z part of the turned card's normal in this column-major matrix. At or
    // above 0, the face is towards the viewer.
    if (rotation[10] >= 0)
      drawFace(suit, rank, colorIndex, textureSet, shade, 1.0f);
    else
      drawBack(backIndex, shade, 1.0f);
  }

  /**
   * Sets the card frame to start at (x, y) without turning.
   */
  private void place(float x, float y)
  {
    Matrix.setIdentityM(base, 0);
    Matrix.translateM(base, 0, x, y, 0);
  }

  /**
   * Cards, shadows and slot marks are drawn over what lies under them; the shader's output has
   * straight alpha.
   */
  private static void blend()
  {
    GLES20.glEnable(GLES20.GL_BLEND);
    GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
  }

  private void drawFace(int suit, int rank, int colorIndex, int textureSet, float shade, float alpha)
  {
    blend();
    // Set 1 falls back to the primary faces when it has neither secondary set.
    Texture4x4 textures = textureSet == 1 && (secondary != null || secondaryHalf != null)
        ? pick(secondary, secondaryHalf) : pick(primary, primaryHalf);
    float[] tint = FACE_TINTS[colorIndex % FACE_TINTS.length];
    // Until the sheets are loaded a card shows as a blank face.
    if (textures == null) {
      drawQuad(null, 0, 0, 0, 0, false, viewWidth, viewHeight, viewWidth * 0.06f, 0,
          tint[0] * shade, tint[1] * shade, tint[2] * shade, alpha);
      return;
    }
    // The A to 10 sheet has ten columns, the J, Q, K sheet three; both have a row per suit.
    Texture sheet = rank < 10 ? textures.faces : textures.royals;
    int column = rank < 10 ? rank : rank - 10;
    int columns = rank < 10 ? 10 : 3;
    float sheetWidth = sheet.getWidth();
    float sheetHeight = sheet.getHeight();
    float cellWidth = sheetWidth / columns;
    float cellHeight = sheetHeight / 4;
    // Cards are centred in their cells. A 1000 px sheet with ten columns has 100 px cells, so a 90
    // px card of rank 3 starts at 305.
    float left = column * cellWidth + (cellWidth - textures.cardWidth) / 2;
    float top = suit * cellHeight + (cellHeight - textures.cardHeight) / 2;
    // Sheet pixels become 0 to 1 coordinates, and the face is stretched to the current card size,
    // whatever size the sheet was made for.
    drawQuad(sheet, left / sheetWidth, top / sheetHeight, (left + textures.cardWidth) / sheetWidth,
        (top + textures.cardHeight) / sheetHeight, false, viewWidth, viewHeight, 0, 0,
        tint[0] * shade, tint[1] * shade, tint[2] * shade, alpha);
  }

  private void drawBack(int backIndex, float shade, float alpha)
  {
    blend();
    float radius = viewWidth * 0.06f;
    // The border is at least 2 px. With a 100 px card it is 6 px, which leaves an 88 px inner
    // panel with a 3 px radius.
    float border = Math.max(2, viewWidth * 0.06f);
    float[] color = BACK_COLORS[backIndex % BACK_COLORS.length];
    drawQuad(null, 0, 0, 0, 0, false, viewWidth, viewHeight, radius, 0, shade, shade, shade, alpha);
    // This moves base itself, so the outer frame has to be drawn before it.
    Matrix.translateM(base, 0, border, border, 0);
    drawQuad(null, 0, 0, 0, 0, false, viewWidth - border * 2, viewHeight - border * 2, Math.max(0, radius - border / 2), 0,
        color[0] * shade, color[1] * shade, color[2] * shade, alpha);
  }

  /**
   * The half-size faces serve cards no larger than they are; otherwise the full-size faces.
   */
  private Texture4x4 pick(Texture4x4 full, Texture4x4 half)
  {
    // A half set alone serves every size. When both sets exist, the half set is used only up to
    // its own card width.
    if (half != null && (full == null || viewWidth <= half.cardWidth))
      return half;
    return full;
  }

  /**
   * Draws a width by height quad at the card frame in base; a null texture draws plain colour.
   */
  private void drawQuad(Texture texture, float u0, float v0, float u1, float v1, boolean wrap,
      float width, float height, float radius, float softness, float red, float green, float blue, float alpha)
  {
    // Scales the unit quad into model and leaves base untouched, so one frame can serve several
    // quads in turn.
    Matrix.scaleM(model, 0, base, 0, width, height, 1);
    Matrix.multiplyMM(matrix, 0, projection, 0, model, 0);

    // Program and attribute are bound for every quad, so nothing is assumed from an earlier draw.
    GLES20.glUseProgram(program.getProgramId());
    GLES20.glVertexAttribPointer(positionLocation, 2, GLES20.GL_SHORT, false, 0, vertexBuffer);
    GLES20.glEnableVertexAttribArray(positionLocation);
    GLES20.glUniformMatrix4fv(matrixLocation, 1, false, matrix, 0);
    GLES20.glUniform4f(texRectLocation, u0, v0, u1, v1);
    GLES20.glUniform4f(colorLocation, red, green, blue, alpha);
    // The shader gets the quad's pixel size, corner radius and edge softness; textured faces pass
    // radius 0.
    GLES20.glUniform4f(shapeLocation, width, height, radius, softness);
    GLES20.glUniform1f(texturedLocation, texture != null ? 1 : 0);
    GLES20.glUniform1f(wrapLocation, wrap ? 1 : 0);
    // Texture unit 0 is bound only for textured quads; plain quads leave the binding as it was.
    if (texture != null) {
      GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
      GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture.getHandle());
      GLES20.glUniform1i(textureLocation, 0);
    }
    GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
  }
}
