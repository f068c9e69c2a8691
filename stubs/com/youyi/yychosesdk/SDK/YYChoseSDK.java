// Stand-in for the maker's yychosesdk YYChoseSDK (photo picker / camera: another app and a device).
// Supply: the system property "yychose.image" names the picture file(s) a run or test supplies (several
// separated by File.pathSeparator); camera() and chosePic() hand back those that exist (at most max),
// else they report onCancel(), as when the user backs out.
package com.youyi.yychosesdk.SDK;

import android.content.Context;
import android.text.TextUtils;

import com.youyi.yychosesdk.models.album.entity.Photo;

import java.io.File;
import java.util.ArrayList;

public class YYChoseSDK {
    public static final String PROPERTY = "yychose.image";
    private final Context mContext;

    public interface OnSelectListener {
        void onResult(ArrayList<Photo> photos, boolean isOriginal);

        void onCancel();
    }

    private YYChoseSDK(Context context) {
        mContext = context;
    }

    public static YYChoseSDK getInstance(Context context) {
        return new YYChoseSDK(context);
    }

    public void camera(OnSelectListener listener) {
        deliver(1, listener);
    }

    /**
     * @param showCamera the picker's camera entry (no picker UI here)
     * @param max        most pictures handed back
     */
    public void chosePic(boolean showCamera, int max, OnSelectListener listener) {
        deliver(max, listener);
    }

    private void deliver(int max, OnSelectListener listener) {
        ArrayList<Photo> photos = new ArrayList<>();
        String supplied = System.getProperty(PROPERTY);
        if (!TextUtils.isEmpty(supplied)) {
            for (String path : supplied.split(File.pathSeparator)) {
                if (photos.size() < Math.max(1, max) && new File(path).isFile()) {
                    photos.add(new Photo(path));
                }
            }
        }
        if (photos.isEmpty()) {
            listener.onCancel();
        } else {
            listener.onResult(photos, false);
        }
    }
}
