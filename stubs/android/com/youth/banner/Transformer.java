// Stand-in for youth Banner 1.4 (not served by any registry here): page animations, given to
// Banner.setBannerAnimation as classes; Banner creates one with its no-argument constructor.
package com.youth.banner;

import android.support.v4.view.ViewPager;
import android.view.View;

public class Transformer {

    /** The plain slide of a ViewPager. */
    public static final Class<? extends ViewPager.PageTransformer> Default = DefaultTransformer.class;

    public static class DefaultTransformer implements ViewPager.PageTransformer {
        @Override
        public void transformPage(View page, float position) {
            page.setAlpha(1f);
            page.setTranslationX(0f);
        }
    }
}
