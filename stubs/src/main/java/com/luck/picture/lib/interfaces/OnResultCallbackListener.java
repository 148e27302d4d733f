// Stand-in for the PictureSelector library's names that the app uses (served versions hold other names): the picker's answer.
package com.luck.picture.lib.interfaces;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

public interface OnResultCallbackListener {
    void onResult(List<LocalMedia> result);

    void onCancel();
}
