package syranex;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * used to get {@link android.content.SharedPreferences} key id resource
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Preference {
    /**
     * String resource id whose text is the SharedPreferences key used.
     */
    int id();
}
