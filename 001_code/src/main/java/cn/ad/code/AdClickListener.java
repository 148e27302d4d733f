/*
 * Forwards a click reported by the click handler either to the full-screen ad listener looked up
 * by the controller's request id or, when the click is pending, to AdUtils.handleClick with the
 * controller's ad info.
 */
package cn.ad.code;

import android.view.View;

/**
 * 广告点击监听器实现
 * 实现ClickListener接口，处理广告点击事件的回调逻辑
 */
public class AdClickListener implements ClickListener {
    public final AdController controller;

    
    /**
     * 构造方法
     * 获取广告处理器的引用
     */
    public AdClickListener(AdController controller){
        this.controller = controller;
    }

    /**
     * 广告点击事件处理
     * 根据点击结果触发相应的回调方法
     * @param view 点击的广告视图
     * @param pending 为 true 时交由工具类处理，否则回调点击监听
     */
    @Override
    public void onAdClick(View view, boolean pending) {
        if(!pending) {
            FullScreenAdListener adListener = AdPluginRegistry.getListener(controller.requestId);
            if (adListener != null){
                adListener.onAdClicked();
            }
        }else{
              AdUtils.handleClick(controller.adInfo);
        }
    }
}
