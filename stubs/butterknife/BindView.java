// Stand-in for ButterKnife's @BindView: marks a field that the class's generated _ViewBinding fills.
package butterknife;

import android.view.View;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Only a marker here: the lookup by id is written out in the _ViewBinding class, which reads no
 * annotation. Some fields carry no id, so the id is optional.
 */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.FIELD)
public @interface BindView {
    int value() default View.NO_ID;
}
