attribute vec3 vertexPosition;
attribute vec3 vertexNormal;
attribute vec2 vertexTexCoord;
uniform mat4 modelViewProjectionMatrix;
varying vec2 texCoord;

void main() {
	texCoord = vertexTexCoord;
	gl_Position = modelViewProjectionMatrix * vec4(vertexPosition, 1.0);
}
