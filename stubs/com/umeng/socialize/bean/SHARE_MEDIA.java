// Stand-in for the Umeng share SDK (com.umeng.socialize.bean): the platforms to share to or log in
// with.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    QQ,
    QZONE,
    SINA,
    WEIXIN,
    WEIXIN_CIRCLE
}
