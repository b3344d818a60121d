// A disc on the unit circle fan; offset is 0 at the centre and 1 on the rim.
attribute vec4 vertexPosition;
uniform mat4 modelMatrix;
uniform mat4 viewMatrix;
uniform mat4 projectionMatrix;
varying vec2 offset;

void main() {
    offset = vertexPosition.xy;
    gl_Position = projectionMatrix * viewMatrix * modelMatrix * vertexPosition;
}
