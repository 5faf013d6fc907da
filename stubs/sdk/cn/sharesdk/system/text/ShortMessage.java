// Stand-in for cn.sharesdk.system.text.ShortMessage (ShareSDK platform "短信"), which no registry serves.
// Only its platform name, which the app passes to OnekeyShare.addHiddenPlatform.
package cn.sharesdk.system.text;

public class ShortMessage {
    public static final String NAME = "ShortMessage";
}
