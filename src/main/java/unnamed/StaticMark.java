package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标记静态方法（对应 Kotlin 的 JvmStatic）。
 */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.METHOD)
public @interface StaticMark {
}
