// Stand-in for the Umeng share SDK's SHARE_MEDIA platforms; MORE is Android's own share sheet.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    MORE
}
