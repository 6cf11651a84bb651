// Stand-in for the GDT ad SDK's video options: accepted and ignored, as the placeholder ads play no video.
package com.qq.e.ads.cfg;

public class VideoOption {

    public static final class VideoPlayPolicy {
        public static final int AUTO = 1;
    }

    public static final class VideoADContainerRender {
        public static final int SDK = 2;
    }

    /**
     * These setters discard their values; the SDK builder keeps them in the built options.
     */
    public static class Builder {
        public Builder setAutoPlayPolicy(int policy) {
            return this;
        }

        public Builder setAutoPlayMuted(boolean muted) {
            return this;
        }

        public Builder setDetailPageMuted(boolean muted) {
            return this;
        }

        public Builder setNeedCoverImage(boolean need) {
            return this;
        }

        public Builder setNeedProgressBar(boolean need) {
            return this;
        }

        public Builder setEnableDetailPage(boolean enable) {
            return this;
        }

        public VideoOption build() {
            return new VideoOption();
        }
    }
}
