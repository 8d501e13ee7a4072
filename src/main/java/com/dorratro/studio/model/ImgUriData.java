/*
 * Holds an image by its Uri plus an index, a thumbnail url and a failure flag. The transient Uri
 * is saved as a string by writeObject and parsed back by readObject. It compares against ImgData,
 * not its own type.
 */
package com.dorratro.studio.model;

import android.net.Uri;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class ImgUriData implements Comparable<com.dorratro.studio.model.ImgData>, Serializable {

    public transient Uri url;
    public int index;
    public String url_thumb_s;
    public String object;

    public boolean loadFailed;

    public ImgUriData() {
    }

    public ImgUriData(Uri url, int index) {
        this.url = url;
        this.index = index;
    }

    public ImgUriData(Uri url) {
        this.url = url;
    }

    public Uri getUrl() {
        return url;
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        out.defaultWriteObject();
        out.writeObject(url == null ? null : url.toString());
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        String s = (String) in.readObject();
        url = s == null ? null : Uri.parse(s);
    }

    @Override
    public int compareTo(com.dorratro.studio.model.ImgData imgData) {
        // Index difference, e.g. 1 against an ImgData with index 4 gives -3; the ImgData url,
        // including "add", is ignored.
        return index - imgData.index;
    }
}
