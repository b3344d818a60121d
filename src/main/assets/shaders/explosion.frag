// innerColor at the centre shades into outerColor at the rim, with ripples running outwards over
// time. d is the width of the soft rim as a fraction of the radius; lifetime fades it all out.
precision mediump float;
uniform vec4 innerColor;
uniform vec4 outerColor;
uniform float lifetime;
uniform float d;
uniform float time;
varying vec2 offset;

void main() {
    float r = length(offset);
    float edge = clamp((1.0 - r) / max(d, 0.001), 0.0, 1.0);
    vec4 color = mix(innerColor, outerColor, clamp(r + 0.1 * sin(10.0 * r - time), 0.0, 1.0));
    gl_FragColor = vec4(color.rgb, color.a * edge * clamp(lifetime, 0.0, 1.0));
}
