// Stand-in for the Tencent IM SDK (not served): in-memory IM, custom message element (data, description, extension bytes).
package com.tencent.imsdk.v2;

public class V2TIMCustomElem extends V2TIMElem {
    private byte[] data = new byte[0];
    private String description = "";
    private byte[] extension = new byte[0];

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data == null ? new byte[0] : data;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public byte[] getExtension() {
        return extension;
    }

    public void setExtension(byte[] extension) {
        this.extension = extension == null ? new byte[0] : extension;
    }
}
