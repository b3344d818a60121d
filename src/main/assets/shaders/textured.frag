// World-tiled UVs grow large, so they get high precision where the device has it.
#ifdef GL_FRAGMENT_PRECISION_HIGH
precision highp float;
#else
precision mediump float;
#endif
uniform sampler2D sampler;
uniform vec4 color;
varying vec2 uv;

void main() {
    gl_FragColor = texture2D(sampler, uv) * color;
}
