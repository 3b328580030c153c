precision mediump float;
uniform sampler2D videoFrameY;
uniform sampler2D videoFrameUV;
uniform float imageWidthFactor;
uniform float imageHeightFactor;
uniform float time;
uniform int open;
varying vec2 texCoord;

// NV21: a full-size Y plane, then interleaved V,U pairs uploaded as luminance (V) and alpha (U).
void main() {
	float y = texture2D(videoFrameY, texCoord).r;
	vec4 vu = texture2D(videoFrameUV, texCoord);
	float v = vu.r - 0.5;
	float u = vu.a - 0.5;
	gl_FragColor = vec4(y + 1.402 * v, y - 0.344 * u - 0.714 * v, y + 1.772 * u, 1.0);
}
