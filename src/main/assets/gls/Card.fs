// Draws a texture, or a plain colour when unifTextured is 0, cut to a rounded rectangle.
// unifShape is the quad size in pixels, the corner radius and the width of the soft edge;
// unifColor multiplies the colour (rgb) and the opacity (a). The result has straight alpha, as
// glBlendFunc(GL_SRC_ALPHA, GL_ONE_MINUS_SRC_ALPHA) takes it.
precision mediump float;
uniform sampler2D sampTexture;
uniform vec4 unifColor;
uniform vec4 unifShape;
uniform float unifTextured;
uniform float unifWrap;
varying vec2 varTexCoord;
varying vec2 varLocal;

void main()
{
  vec2 size = unifShape.xy;
  vec2 q = abs(varLocal * size - 0.5 * size) - (0.5 * size - vec2(unifShape.z));
  float d = length(max(q, 0.0)) + min(max(q.x, q.y), 0.0) - unifShape.z;
  // Full cover one half pixel (or half the soft edge) inside the border, none as far outside.
  float coverage = clamp(0.5 - d / max(unifShape.w, 1.0), 0.0, 1.0);
  vec2 coord = mix(varTexCoord, fract(varTexCoord), unifWrap);
  vec4 texel = mix(vec4(1.0), texture2D(sampTexture, coord), unifTextured);
  gl_FragColor = vec4(texel.rgb * unifColor.rgb, texel.a * unifColor.a * coverage);
}
