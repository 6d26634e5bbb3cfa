// Firebase Realtime Database's key annotation (PropertyName) under the name the code uses: the key
// under which a field or getter is stored.
package e7;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD, ElementType.METHOD})
public @interface g_2 {
    String value();
}
