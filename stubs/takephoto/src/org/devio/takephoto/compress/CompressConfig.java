// Stand-in for TakePhoto (not served): the largest size (bytes) a picked photo is compressed to.
package org.devio.takephoto.compress;

/**
 * Only the byte limit is kept in this stub; the library's pixel limit is absent.
 */
public class CompressConfig {
    private final int maxSize;

    private CompressConfig(int maxSize) {
        this.maxSize = maxSize;
    }

    public int getMaxSize() {
        return maxSize;
    }

    public static class Builder {
        private int maxSize = 100 * 1024;

        public Builder setMaxSize(int maxSize) {
            this.maxSize = maxSize;
            return this;
        }

        public CompressConfig create() {
            return new CompressConfig(maxSize);
        }
    }
}
