package com.opensource.svgaplayer;

/**
 * Stand-in for SVGAPlayer's SVGAParser (not served; the animation renderer is not available
 * here): decoding an asset hands back an entity naming it, at once.
 */
public class SVGAParser {
    public static final Companion Companion = new Companion();
    public static final SVGAParser shared = new SVGAParser();

    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }

    public interface PlayCallback {
        void onPlay(java.util.List<java.io.File> file);
    }

    public static class Companion {
        public SVGAParser shareParser() {
            return shared;
        }
    }

    public void decodeFromAssets(String name, ParseCompletion callback, PlayCallback playCallback) {
        callback.onComplete(new SVGAVideoEntity(name));
    }
}
