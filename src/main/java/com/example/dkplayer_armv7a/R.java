package com.example.dkplayer_armv7a;

/*
* 自动生成的类，应用中所有资源的索引
* 注意：此类由系统生成，故不需要改动里面的任何信息
* */
public final class R {
//    与strings.xml相关联
    public static final class string {
        public static final int app_name = 0x7f0f0027;
    }
}
