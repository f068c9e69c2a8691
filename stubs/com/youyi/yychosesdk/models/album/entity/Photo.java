// Stand-in for the maker's yychosesdk Photo: one picked or taken picture.
package com.youyi.yychosesdk.models.album.entity;

public class Photo {
    public String path;

    public Photo(String path) {
        this.path = path;
    }
}
