// Stand-in for the ads SDK's mediation server parameters: a base class whose fields carry the Attribute annotation.
package app.core;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

public abstract class ParameterBase {

    /** Marks a field filled from the server parameter of this name. */
    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.FIELD)
    public @interface Attribute {
        String name();

        boolean required() default true;
    }
}
