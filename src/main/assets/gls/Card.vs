// A unit quad, 0 to 1 on both axes, placed by unifMatrix; unifTexRect holds the texture
// coordinates of its top-left and bottom-right corners.
uniform mat4 unifMatrix;
uniform vec4 unifTexRect;
attribute vec2 attrPosition;
varying vec2 varTexCoord;
varying vec2 varLocal;

void main()
{
  varLocal = attrPosition;
  varTexCoord = mix(unifTexRect.xy, unifTexRect.zw, attrPosition);
  gl_Position = unifMatrix * vec4(attrPosition, 0.0, 1.0);
}
