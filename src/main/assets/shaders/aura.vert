// A glow on the unit circle fan. modelMatrix only moves it, so the size comes from scale, and
// time (a sine, -1..1) makes it pulse.
attribute vec4 vertexPosition;
uniform mat4 modelMatrix;
uniform mat4 viewMatrix;
uniform mat4 projectionMatrix;
uniform float scale;
uniform float time;
varying vec2 offset;

void main() {
    offset = vertexPosition.xy;
    vec4 position = vec4(vertexPosition.xy * scale * (1.0 + 0.1 * time), 0.0, 1.0);
    gl_Position = projectionMatrix * viewMatrix * modelMatrix * position;
}
