/*
 * Runtime annotation on message fields holding text of what each field means, readable through
 * reflection.
 */
package tw.com.pelvotix.apsmground.mavlink.Messages;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * What a message field holds.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Description {
    String value();
}
