// Full-view quad given in clip space, -1 to 1 on both axes. varPosition runs from the top-left
// corner, 0 to unifViewSize, so the fragment shaders work in view units.
uniform vec2 unifViewSize;
attribute vec2 attrPosition;
varying vec2 varPosition;

void main()
{
  varPosition = vec2(0.5 + 0.5 * attrPosition.x, 0.5 - 0.5 * attrPosition.y) * unifViewSize;
  gl_Position = vec4(attrPosition, 0.0, 1.0);
}
