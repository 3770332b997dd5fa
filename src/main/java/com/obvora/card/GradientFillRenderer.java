/*
 * Draws a radial gradient over the whole viewport with one shader program built from the Fill.vs
 * and GradientFill.fs assets. The constructor only reads the sources. initialize must run with a
 * GL context current to link the program and look up its attribute and uniform locations, and
 * release deletes the program.
 */
package com.obvora.card;

import android.content.Context;
import android.opengl.GLES20;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ShortBuffer;

public class GradientFillRenderer
{
  private final ShaderProgram program;
  private int viewSizeLocation;
  private int centerLocation;
  private int radiusLocation;
  private int colorLocation;
  private int positionLocation;
  private final ShortBuffer vertexBuffer;

  public GradientFillRenderer(Context context) throws IOException
  {
    String vertexSource = ShaderProgram.readAsset(context, "gls/Fill.vs");
    String fragmentSource = ShaderProgram.readAsset(context, "gls/GradientFill.fs");

    program = new ShaderProgram(vertexSource, fragmentSource);
    // 16 bytes hold 8 shorts, enough for four 2D vertices.
    vertexBuffer = ByteBuffer.allocateDirect(8 * 2).order(ByteOrder.nativeOrder()).asShortBuffer();
  }

  public void initialize()
  {
    program.link();
    positionLocation = GLES20.glGetAttribLocation(program.getProgramId(), "attrPosition");
    viewSizeLocation = GLES20.glGetUniformLocation(program.getProgramId(), "unifViewSize");
    centerLocation = GLES20.glGetUniformLocation(program.getProgramId(), "unifCenter");
    radiusLocation = GLES20.glGetUniformLocation(program.getProgramId(), "unifRadius");
    colorLocation = GLES20.glGetUniformLocation(program.getProgramId(), "unifColor");
  }

  public void drawGradient(int width, int height, float centerX, float centerY, float radius, float color[])
  {
    GLES20.glDisable(GLES20.GL_DEPTH_TEST);
    GLES20.glDisable(GLES20.GL_DITHER);

    ((Buffer) vertexBuffer).position(0);
    // Clip-space corners in triangle-strip order, so the four vertices cover the viewport as two
    // triangles.
    vertexBuffer.put((short)-1).put((short)-1);
    vertexBuffer.put((short)-1).put((short)1);
    vertexBuffer.put((short)1).put((short)-1);
    vertexBuffer.put((short)1).put((short)1);
    ((Buffer) vertexBuffer).position(0);
    GLES20.glVertexAttribPointer(positionLocation, 2, GLES20.GL_SHORT, false, 0, vertexBuffer);
    GLES20.glEnableVertexAttribArray(positionLocation);

    GLES20.glUseProgram(program.getProgramId());

    // Lengths are scaled by the larger side: for 1080×1920, viewMaxSize is 1/1920, the view size
    // becomes (0.5625, 1), center (540, 960) becomes (0.28125, 0.5) and radius 960 becomes 0.5.
    float viewMaxSize = 1f / Math.max(width, height);
    GLES20.glUniform2f(viewSizeLocation, viewMaxSize * width, viewMaxSize * height);
    GLES20.glUniform2f(centerLocation, viewMaxSize * centerX, viewMaxSize * centerY);
    GLES20.glUniform1f(radiusLocation, viewMaxSize * radius);
    // Sends two vec4 colors, so color needs at least 8 floats.
    GLES20.glUniform4fv(colorLocation, 2, color, 0);

    GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
  }

  public void release()
  {
    program.delete();
  }
}
