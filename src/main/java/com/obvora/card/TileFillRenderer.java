/*
 * Holds a shader program built from the Fill.vs and TileFill.fs assets, along with the locations
 * of its position attribute, its view-size uniform and its sampTile sampler. The constructor only
 * reads the sources and allocates room for four 2D short vertices. initialize links the program
 * and looks up the locations with a GL context current, and release deletes the program.
 */
package com.obvora.card;

import android.content.Context;
import android.opengl.GLES20;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ShortBuffer;

public class TileFillRenderer
{
	  private final ShaderProgram program;
	  private int viewSizeLocation;
	  private int tileLocation;
	  private int positionLocation;
	  private final ShortBuffer vertexBuffer;
	  
	  public TileFillRenderer(Context context) throws IOException
	  {
	    String vertexSource = ShaderProgram.readAsset(context, "gls/Fill.vs");
	    String fragmentSource = ShaderProgram.readAsset(context, "gls/TileFill.fs");
	    
	    program = new ShaderProgram(vertexSource, fragmentSource);
	    vertexBuffer = ByteBuffer.allocateDirect(8 * 2).order(ByteOrder.nativeOrder()).asShortBuffer();
	  }
	  
	  public void initialize()
	  {
	    program.link();
	    positionLocation = GLES20.glGetAttribLocation(program.getProgramId(), "attrPosition");
	    viewSizeLocation = GLES20.glGetUniformLocation(program.getProgramId(), "unifViewSize");
	    tileLocation = GLES20.glGetUniformLocation(program.getProgramId(), "sampTile");
	  }

	  
	  public void release()
	  {
	    program.delete();
	  }
}
