/*
 * Holds one SDK video option object, fixed at construction.
 */
package cn.ad.code;

import cn.jy.ad.sdk.model.VideoOption;

public class VideoOptionWrapper {
    public final VideoOption option;

    public VideoOptionWrapper(VideoOption option) {
        this.option = option;
    }
}
