/*
 * Represents one entry that is an image, a video or the add tile, with mediaType set by whichever
 * constructor is used. Entries are ordered by index, with the add tile last.
 */
package com.dorratro.studio.model;

public class MediaData  implements Comparable<MediaData>  {
    public MediaType mediaType;
    public ImgData imgData;
    public VideoData videoData;
    public int index;
    public String img;
    /**
     * Constructors that take no index leave it at 0, so such entries compare equal to any other
     * entry at index 0.
     */
    public MediaData(ImgData imgData) {
        this.mediaType = MediaType.img;
        this.imgData = imgData;
    }
    public MediaData(ImgData imgData,int index) {
        this.mediaType = MediaType.img;
        this.imgData = imgData;
        this.index = index;
    }
    public MediaData(ImgData imgData,int index,String img) {
        this.mediaType = MediaType.img;
        this.imgData = imgData;
        this.index = index;
        this.img = img;
    }
    public MediaData(VideoData videoData) {
        this.mediaType = MediaType.video;
        this.videoData = videoData;
    }
    public MediaData(MediaType mediaType) {
        if(mediaType == MediaType.add){
            this.index = 0;
        }
        this.mediaType = mediaType;
    }

    @Override
    public int compareTo(MediaData item) {
        // The add tile sorts after every other entry, so it stays last.
        if (mediaType == MediaType.add || item.mediaType == MediaType.add) {
            // Example: comparing add with an image at index 3 gives Boolean.compare(true, false) =
            // 1, so add sorts after it; two add tiles give 0.
            return Boolean.compare(mediaType == MediaType.add, item.mediaType == MediaType.add);
        }
        return Integer.compare(index, item.index);
    }
}
