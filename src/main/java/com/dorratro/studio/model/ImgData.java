/*
 * Describes one image slot: a server url, an optional device Uri, a thumbnail url, an order index
 * and a load-failed flag. The Uri field is transient, so writeObject adds it as a string after the
 * default fields, and readObject reads that string back from the same position and parses it.
 * compareTo orders by index, except that an "add" entry compares as equal to anything.
 */
package com.dorratro.studio.model;

import android.net.Uri;

import com.dorratro.doctor.application.Session;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class ImgData implements Comparable<ImgData>, Serializable {
    public String url;
    public transient Uri uri;
    public int sort;
    public String url_thumb_s;
    public int index;
    public String object;
    /** Path of the picked file on the device, shown until the upload gives a url. */
    public String local_url;

    public boolean loadFailed;

    public ImgData() {
    }

    public ImgData(String url,Uri uri) {
        this.url = url;
        this.uri = uri;
    }

    public ImgData(String url) {
        this.url = url;
        if ("add".equals(url)) {
            // Only this constructor sets sort, to 1000 for the "add" url; every other path leaves
            // it 0.
            sort = 1000;
        }
    }

    public ImgData(String url, int index) {
        this.url = url;
        this.index = index;
    }

    /**
     * Returns the url passed through Session's getResourceBaseUrl, not the raw field; code needing
     * the stored value reads url directly.
     */
    public String getUrl() {
        //图片域名整合
        return Session.getInstance().getResourceBaseUrl(url);
    }

    public Uri getUri() {
        return uri;
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        out.defaultWriteObject();
        out.writeObject(uri != null ? uri.toString() : null);
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        String uriString = (String) in.readObject();
        uri = uriString != null ? Uri.parse(uriString) : null;
    }

    @Override
    public int compareTo(ImgData imgData) {
        // When this item's url is "add", the result is 0 whatever the other item is. Otherwise it
        // is the index difference, e.g. 2 against 5 gives -3, putting index 2 first.
        if (!"add".equals(url)) {
            return index - imgData.index;
        } else {
            return 0;
        }
    }

    @Override
    public String toString() {
        return "ImgData{" +
                "object='" + object + '\'' +
                ", url='" + url + '\'' +
                ", url_thumb_s='" + url_thumb_s + '\'' +
                ", loadFailed=" + loadFailed +
                ", index=" + index +
                ", uri=" + uri +
                '}';
    }
}
