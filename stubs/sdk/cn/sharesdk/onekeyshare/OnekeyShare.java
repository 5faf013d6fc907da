// Stand-in for cn.sharesdk.onekeyshare.OnekeyShare (ShareSDK one-key share), which no registry
// serves. A plain stand-in: it collects what the app sets and, as no sharing service is here,
// show() only tells the user that sharing is not available.
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

/**
 * 一键分享. 没有分享平台可用, show 时提示"分享功能暂不可用".
 */
public class OnekeyShare {

    private final List<String> hiddenPlatforms = new ArrayList<>();
    private boolean disableSSO;
    private String title;
    private String titleUrl;
    private String text;
    private String imageUrl;
    private String url;
    private String site;

    public void addHiddenPlatform(String platform) {
        hiddenPlatforms.add(platform);
    }

    public void disableSSOWhenAuthorize() {
        disableSSO = true;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleUrl(String titleUrl) {
        this.titleUrl = titleUrl;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setSite(String site) {
        this.site = site;
    }

    public void show(Context context) {
        Toast.makeText(context, "分享功能暂不可用", Toast.LENGTH_SHORT).show();
    }
}
