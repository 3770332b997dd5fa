// Repeats the tile over the view; unifViewSize counts in tiles, so 2.5 shows two and a half.
precision mediump float;
uniform sampler2D sampTile;
varying vec2 varPosition;

void main()
{
  gl_FragColor = texture2D(sampTile, fract(varPosition));
}
