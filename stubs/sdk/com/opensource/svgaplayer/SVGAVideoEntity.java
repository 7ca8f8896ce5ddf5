package com.opensource.svgaplayer;

/** Stand-in for SVGAPlayer's SVGAVideoEntity (not served): names the parsed animation. */
public class SVGAVideoEntity {
    public final String name;

    public SVGAVideoEntity(String name) {
        this.name = name;
    }
}
