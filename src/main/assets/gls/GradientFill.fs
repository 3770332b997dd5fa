// Radial gradient from unifColor[0] at unifCenter to unifColor[1] at unifRadius and beyond.
precision mediump float;
uniform vec2 unifCenter;
uniform float unifRadius;
uniform vec4 unifColor[2];
varying vec2 varPosition;

void main()
{
  float t = clamp(distance(varPosition, unifCenter) / unifRadius, 0.0, 1.0);
  vec4 color = mix(unifColor[0], unifColor[1], t);
  // Premultiplied, to match the blending the callers set.
  gl_FragColor = vec4(color.rgb * color.a, color.a);
}
