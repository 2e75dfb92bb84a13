/*
 * JSR-330 qualifier that tells apart injected values of one type, placeable on parameters, methods
 * and fields.
 */
package inject.qualifiers;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

import javax.inject.Qualifier;

@Qualifier
@Target({ElementType.PARAMETER, ElementType.METHOD, ElementType.FIELD})
public @interface ThirdQualifier {
}
