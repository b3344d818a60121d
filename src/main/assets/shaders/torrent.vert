// The -1..1 square, stretched by modelMatrix so that y runs along the teleport path.
attribute vec4 vertexPosition;
uniform mat4 modelMatrix;
uniform mat4 viewMatrix;
uniform mat4 projectionMatrix;
varying vec2 offset;

void main() {
    offset = vertexPosition.xy;
    gl_Position = projectionMatrix * viewMatrix * modelMatrix * vertexPosition;
}
