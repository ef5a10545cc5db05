// Stand-in for JPTabBar (not served by any registry here): marks the host activity's static int[]
// field holding the string resource ids of the tab titles; JPTabBar reads it.
package com.jpeng.jptabbar.anno;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Titles {
}
