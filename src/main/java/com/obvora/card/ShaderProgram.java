/*
 * Compiles and links a GLSL vertex and fragment shader pair held as source strings, and reads
 * shader text from app assets. link must run with a GL context current. Afterwards getProgramId is
 * nonzero only if every step succeeded, since each failure deletes what it made and resets the ids
 * to 0. delete frees whatever is still held.
 */
package com.obvora.card;

import android.content.Context;
import android.opengl.GLES20;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class ShaderProgram
{
  private final String vertexSource;
  private final String fragmentSource;
  private int programId;
  private int vertexShaderId;
  private int fragmentShaderId;

  public ShaderProgram(String vertexSource, String fragmentSource)
  {
    this.vertexSource = vertexSource;
    this.fragmentSource = fragmentSource;
  }

  /**
   * Returns 0 when the shader cannot be created or fails to compile; in the latter case it logs
   * the type and info log and deletes the shader.
   */
  private static int compileShader(int type, String source)
  {
    int shaderId = GLES20.glCreateShader(type);
    if (shaderId != 0) {
      GLES20.glShaderSource(shaderId, source);
      GLES20.glCompileShader(shaderId);
      final int[] compileStatus = new int[1];
      GLES20.glGetShaderiv(shaderId, GLES20.GL_COMPILE_STATUS, compileStatus, 0);
      if (compileStatus[0] == GLES20.GL_FALSE) {
        Log.e("GLSL", "Could not compile shader " + type + ":");
        Log.e("GLSL", GLES20.glGetShaderInfoLog(shaderId));
        GLES20.glDeleteShader(shaderId);
        shaderId = 0;
      }
    }
    return shaderId;
  }

  /**
   * Reads the whole asset one char at a time with the platform's default charset; the stream is
   * closed even if reading throws.
   */
  public static String readAsset(Context context, String filename) throws IOException
  {
    StringBuffer source = new StringBuffer();
    InputStream stream = new BufferedInputStream(context.getAssets().open(filename));
    InputStreamReader reader = new InputStreamReader(stream);
    try {
      int c;
      while ((c = reader.read()) >= 0)
        source.append((char)c);
    }
    finally {
      stream.close();
    }
    return source.toString();
  }

  public int getProgramId() {
    return programId;
  }

  public void link()
  {
    vertexShaderId = compileShader(GLES20.GL_VERTEX_SHADER, vertexSource);
    if (vertexShaderId != 0) {
      fragmentShaderId = compileShader(GLES20.GL_FRAGMENT_SHADER, fragmentSource);
      // Ids are reset to 0 after the deletes below, so a later delete() does not delete them again.
      if (fragmentShaderId == 0) {
        GLES20.glDeleteShader(vertexShaderId);
        vertexShaderId = 0;
      } else {
        // After a successful link both shaders stay attached and their ids are kept, so delete can
        // free them later.
        programId = GLES20.glCreateProgram();
        if (programId == 0) {
          GLES20.glDeleteShader(vertexShaderId);
          GLES20.glDeleteShader(fragmentShaderId);
          vertexShaderId = fragmentShaderId = 0;
        } else {
          GLES20.glAttachShader(programId, vertexShaderId);
          GLES20.glAttachShader(programId, fragmentShaderId);
          GLES20.glLinkProgram(programId);
          final int[] linkStatus = new int[1];
          GLES20.glGetProgramiv(programId, GLES20.GL_LINK_STATUS, linkStatus, 0);
          if (linkStatus[0] != GLES20.GL_TRUE) {
            Log.e("GLSL", "Could not link program: ");
            Log.e("GLSL", GLES20.glGetProgramInfoLog(programId));
            GLES20.glDeleteProgram(programId);
            GLES20.glDeleteShader(vertexShaderId);
            GLES20.glDeleteShader(fragmentShaderId);
            programId = vertexShaderId = fragmentShaderId = 0;
          }
        }
      }
    }
  }

  public void delete()
  {
    // Each id is checked and zeroed, so a second delete, or one after a failed link, does nothing.
    if (programId != 0) {
      // Unbinding first lets the delete take effect now, since GL defers deleting a program that
      // is in use.
      GLES20.glUseProgram(0);
      GLES20.glDeleteProgram(programId);
      programId = 0;
    }
    if (vertexShaderId != 0) {
      GLES20.glDeleteShader(vertexShaderId);
      vertexShaderId = 0;
    }
    if (fragmentShaderId != 0) {
      GLES20.glDeleteShader(fragmentShaderId);
      fragmentShaderId = 0;
    }
  }
}
