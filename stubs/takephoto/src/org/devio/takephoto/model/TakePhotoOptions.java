// Stand-in for TakePhoto (not served): pick options (whether the library's own gallery is used).
package org.devio.takephoto.model;

public class TakePhotoOptions {
    private final boolean withOwnGallery;

    private TakePhotoOptions(boolean withOwnGallery) {
        this.withOwnGallery = withOwnGallery;
    }

    public static class Builder {
        private boolean withOwnGallery;

        public Builder setWithOwnGallery(boolean withOwnGallery) {
            this.withOwnGallery = withOwnGallery;
            return this;
        }

        public TakePhotoOptions create() {
            return new TakePhotoOptions(withOwnGallery);
        }
    }
}
