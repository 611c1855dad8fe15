// A working replacement of com.quant.titlebar's @Title, written from its readers: string/drawable/colour
// values for the title bar, -1 = unset.
package com.quant.titlebar.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Title {
    int value() default -1;

    int center() default -1;

    int drawable() default -1;

    int statusBar() default -1;
}
