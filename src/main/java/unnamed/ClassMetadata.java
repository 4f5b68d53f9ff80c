package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 记录类原有的 Kotlin 元数据（仅作说明，不被 Kotlin 编译器读取）。
 */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface ClassMetadata {
    String[] d1() default {};

    String[] d2() default {};

    int k() default 1;

    int[] mv() default {};

    int xi() default 0;
}
