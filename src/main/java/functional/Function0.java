package functional;

import lambda.FunctionBase;

/**
 * Zero-argument function; invoke takes nothing and returns an R.
 */
public interface Function0<R> extends FunctionBase<R> {

    R invoke();
}
