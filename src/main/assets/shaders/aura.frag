precision mediump float;
uniform vec4 color;
varying vec2 offset;

void main() {
    float glow = max(1.0 - length(offset), 0.0);
    gl_FragColor = vec4(color.rgb, color.a * glow * glow);
}
